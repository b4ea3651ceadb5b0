/*
 * Runs one question at a time for a stored test. onCreate loads every test, picks the one named by
 * the "testName" extra and resolves its question, option and answer arrays; initContent then
 * redraws the screen for currentTest.testPosition with radio, checkbox, text, picture-grid or no
 * input, chosen from typesOfInput. Answers go straight into the shared Test object: prices or
 * scores in testChosenAnswers, and typed text, "_N_" checkbox tokens and "_h"/"_+_" markers in
 * testTextAnswears. DataUtils.saveData persists that object on pause and before results open.
 * Forward, back and timer expiry change testPosition, rebuild the view under a delayed transition,
 * and hand off to TestResultsActivity past the last question. Some named tests get countdowns per
 * block of questions, and MKB_name hides and reveals later questions from earlier answers, locking
 * the results button until every question is answered or hidden.
 */
package com.quabeNia.psychotests.TestingAndResults;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActivityOptions;
import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.quabeNia.psychotests.AdditionalHelpers.PopUp;
import com.quabeNia.psychotests.History.HistoryActivity;
import com.quabeNia.psychotests.R;
import com.quabeNia.psychotests.data.Data;
import com.quabeNia.psychotests.data.DataUtils;
import com.quabeNia.psychotests.data.database.Test;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class QuestionActivity extends AppCompatActivity {
    private static final String TAG = QuestionActivity.class.getSimpleName();
    private ImageButton backButton;
    private Test currentTest;
    private String testNameExtra;
    private EditText testAnswear;
    private TextView questionTextView;
    private RadioGroup radioGroup;
    /**
     * Id of the radio button last checked; initRadioInput sets it to the option's price, and -1
     * means no choice. onButtonForwardClicked reads it to decide whether a radio question is
     * answered, and initForNapr resets it to -1 when it unchecks an option it disables.
     */
    private Integer selectedOption = -1;
    private ImageView testImage;
    /**
     * Every stored test as returned by DataUtils.loadData. currentTest is looked up from it by
     * name, and its size and pass counts feed only the ad decision in onCreate.
     */
    private ArrayList<Test> mTests;
    private ProgressBar progressBar;
    private ImageButton forwardButton;
    private RecyclerView picturesRecycler;
    /**
     * Question texts resolved from currentTest.testQuestionsResID and indexed by testPosition;
     * initContent shows the entry for the current position.
     */
    private String[] testQuestionsStrings;
    /**
     * Correct answer per question, or null when the test names no correct-answer array. Null hides
     * the show-correct menu item and button. The TextWatcher stores and scores typed text only
     * when this array and its entry for the position are non-null.
     */
    private String[] correctAnswearsStrings;
    /**
     * One row of option strings per question, resolved in onCreate from
     * testAnswerOptionsNamesResID in the same order. A row's length sets how many radio buttons,
     * checkboxes or picture cards are built for that question.
     */
    private String[][] answearOptionsStrings;
    /**
     * Counts of passed tests and completed categories, computed once in onCreate and used only by
     * the ad rule there.
     */
    private int numOfCompTests, numOfCompCategories;
    private AdView adView;
    private Button pass, buttonOpenResult;
    private ConstraintLayout upperButtonsLayout;
    private ScrollView mScrollView;
    private TextView timer;
    /**
     * The one countdown shared by every timed test. Each start path cancels the previous instance
     * before replacing it, and onStop cancels it so it does not tick while the screen is stopped.
     */
    private CountDownTimer mainCountdown;
    /**
     * The background the results button currently shows, so hidingOpenResultButtonJob plays a
     * cross-fade only when the enabled state actually flips.
     */
    private boolean isbuttonOpenResultEnabled = true;
    /**
     * Set by disableTimerRightNow. Once true, initNewIQTimer and
     * initIQTimerForAMT_InsideInitContent start nothing. As an instance field it starts out false
     * again in each new instance of this activity.
     */
    public boolean userDisabledTimer = false;
    /**
     * Three results returned by the MKB checkbox helpers. HIDDEN is -1, so a rule written as "==
     * FALSE" or "== TRUE" does nothing when the question it inspects is itself hidden.
     */
    public static int HIDDEN = -1;
    public static int TRUE = 1;
    public static int FALSE = 0;
    /**
     * True until the first initContent call, which sets the progress bar directly; later calls
     * animate it instead.
     */
    boolean isJustOpened = true;
    /**
     * Set before opening results or history so that onStop finishes this activity once it is
     * covered.
     */
    public boolean shoudFinish = false;

    /**
     * Stops the countdown whenever the screen is stopped, since its callbacks update views and
     * write answers; onStart rebuilds the right countdown for the current position. When
     * shoudFinish is set, the activity is finished here instead of staying behind the screen it
     * opened.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mainCountdown != null) mainCountdown.cancel();
        if (shoudFinish) {
            finish();
        }
    }

    /**
     * Leaves with a shared-element return animation. The arrow buttons' content and the scroll
     * view are hidden at once so only the mapped elements animate, the return mapping is replaced,
     * and finishAfterTransition runs the exit.
     */
    @Override
    public void onBackPressed() {

        DataUtils.imageButtonQuickContentInvisible(backButton);
        DataUtils.imageButtonQuickContentInvisible(forwardButton);

        DataUtils.viewsQuickInvisible(new View[]{mScrollView});

        // Replaces whatever the framework matched with fixed names: the frame above the ad, the
        // forward button, the progress bar and, past the first question, the back button. The back
        // button is left out at position 0 to match initContent, which makes it INVISIBLE there.
        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                super.onMapSharedElements(names, sharedElements);
                View aboveAd = findViewById(R.id.frameAboveAdInQuestions);
                // clear() drops any automatic matches, so only the names put below take part in
                // the return animation.
                sharedElements.clear();
                sharedElements.put("mainViewTransitionNew", aboveAd);
                sharedElements.put("redButtonForwardTransitionNew", forwardButton);
                if (currentTest.testPosition != 0) {
                    sharedElements.put("redButtonBackTransitionNew", backButton);
                }
                sharedElements.put("questionProgressBarTransitionNew", progressBar);
            }
        });
        // Plays the return transition with the mapping above before the activity finishes.
        finishAfterTransition();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.report_iq_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Runs each time the menu is about to show, so item state follows the current question. The
     * show-correct check mark mirrors the saved preference, and the item is hidden for tests
     * without correct answers. Insert-space is visible only when the current question takes text
     * or numeric text.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_show_correct);
        item.setChecked(DataUtils.loadShowCorrect(this));

        if (correctAnswearsStrings == null) {
            item.setVisible(false);
        }

        MenuItem itemInsertSpace = menu.findItem(R.id.menu_item_insert_space);

        // Visibility needs both the typesOfInput array and its entry for this position; a null at
        // either level hides the item, as does any other input type.
        if (currentTest.typesOfInput != null) {
            if (currentTest.typesOfInput[currentTest.testPosition] != null) {
                int inType = currentTest.typesOfInput[currentTest.testPosition];
                if (inType == Test.INPUT_TYPE_TEXT || inType == Test.INPUT_TYPE_TEXT_NUM) {
                    itemInsertSpace.setVisible(true);
                } else itemInsertSpace.setVisible(false);
            } else itemInsertSpace.setVisible(false);
        } else itemInsertSpace.setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar up arrow leaves exactly like onBackPressed, with the same
            // shared-element mapping; keep the two blocks in step if the names change.
            case android.R.id.home:
                DataUtils.imageButtonQuickContentInvisible(backButton);
                DataUtils.imageButtonQuickContentInvisible(forwardButton);

                DataUtils.viewsQuickInvisible(new View[]{mScrollView});

                setEnterSharedElementCallback(new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                        super.onMapSharedElements(names, sharedElements);
                        View aboveAd = findViewById(R.id.frameAboveAdInQuestions);
                        sharedElements.clear();
                        sharedElements.put("mainViewTransitionNew", aboveAd);
                        sharedElements.put("redButtonForwardTransitionNew", forwardButton);
                        if (currentTest.testPosition != 0) {
                            sharedElements.put("redButtonBackTransitionNew", backButton);
                        }
                        sharedElements.put("questionProgressBarTransitionNew", progressBar);
                    }
                });
                finishAfterTransition();
                return true;

            // Toggles the persisted show-correct preference. Turning it off hides both the reveal
            // button and any answer already revealed; turning it on shows only the button, so the
            // answer stays hidden until tapped. ChangeBounds animates the frame's resulting layout
            // change.
            case R.id.menu_show_correct:
                if (item.isChecked()) {
                    item.setChecked(false);
                    DataUtils.saveShowCorrect(false, this);

                    ((Button) findViewById(R.id.button_show_correct)).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.correct)).setVisibility(View.GONE);

                    ConstraintLayout aboveAd = findViewById(R.id.frameAboveAdInQuestions);
                    TransitionSet transition = new TransitionSet().addTransition(new ChangeBounds());
                    TransitionManager.beginDelayedTransition(aboveAd, transition);
                } else {
                    item.setChecked(true);
                    DataUtils.saveShowCorrect(true, this);

                    ((Button) findViewById(R.id.button_show_correct)).setVisibility(View.VISIBLE);

                    ConstraintLayout aboveAd = findViewById(R.id.frameAboveAdInQuestions);
                    TransitionSet transition = new TransitionSet().addTransition(new ChangeBounds());
                    TransitionManager.beginDelayedTransition(aboveAd, transition);
                }
                return true;

            case R.id.menu_item_insert_space:
                // Appending goes through the EditText, so the TextWatcher stores and scores the
                // answer again with the added space. When the field is hidden, only a toast is
                // shown.
                if (testAnswear.getVisibility() == View.VISIBLE) {
                    testAnswear.append(" ");
                    Toast.makeText(QuestionActivity.this, R.string.spaceInserted, Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(QuestionActivity.this, R.string.canNotInsertSpace, Toast.LENGTH_SHORT).show();
                // break rather than return, so the result of this case comes from
                // super.onOptionsItemSelected.
                break;

            // Builds a plain-text report: test title, 1-based question number, question text and,
            // when options are shown, each option numbered by its child index plus one, e.g. "2)
            // text" for the second child. DataUtils.printTestsSelectedAnswers appends the stored
            // answers before PopUp.reportTypo shows it.
            case R.id.menu_item_report_typo: {
                StringBuilder report = new StringBuilder();
                report.append(getString(R.string.report_testName) + DataUtils.getStringByIdName(this, testNameExtra));
                report.append("\n\n");
                report.append(getString(R.string.report_testNumOfQuestion) + (currentTest.testPosition + 1));
                report.append("\n\n");
                report.append(getString(R.string.report_testQuestion) + questionTextView.getText().toString());
                report.append("\n\n");
                if (radioGroup.getVisibility() == View.VISIBLE) {
                    for (int i = 0; i < radioGroup.getChildCount(); i++) {
                        // Options are RadioButtons or CheckBoxes depending on the input type; both
                        // checks run, and a child of any other kind adds nothing to the report.
                        if (radioGroup.getChildAt(i) instanceof RadioButton) {
                            report.append(i + 1 + ") " + ((RadioButton) radioGroup.getChildAt(i)).getText().toString());
                            report.append("\n");
                        }
                        if (radioGroup.getChildAt(i) instanceof CheckBox) {
                            report.append(i + 1 + ") " + ((CheckBox) radioGroup.getChildAt(i)).getText().toString());
                            report.append("\n");
                        }
                    }
                }
                PopUp.reportTypo(questionTextView, this, report.toString() + DataUtils.printTestsSelectedAnswers(currentTest), getString(R.string.reportTypo_infoString_inQuestionActivity));
                return true;
            }

            // Same report as the typo entry, handed to DataUtils.sendEmailToDeveloper instead of a
            // popup.
            case R.id.menu_item_connect_to_developer: {
                StringBuilder report = new StringBuilder();
                report.append(getString(R.string.report_testName) + DataUtils.getStringByIdName(this, testNameExtra));
                report.append("\n\n");
                report.append(getString(R.string.report_testNumOfQuestion) + (currentTest.testPosition + 1));
                report.append("\n\n");
                report.append(getString(R.string.report_testQuestion) + questionTextView.getText().toString());
                report.append("\n\n");
                if (radioGroup.getVisibility() == View.VISIBLE) {
                    for (int i = 0; i < radioGroup.getChildCount(); i++) {
                        if (radioGroup.getChildAt(i) instanceof RadioButton) {
                            report.append(i + 1 + ") " + ((RadioButton) radioGroup.getChildAt(i)).getText().toString());
                            report.append("\n");
                        }
                        if (radioGroup.getChildAt(i) instanceof CheckBox) {
                            report.append(i + 1 + ") " + ((CheckBox) radioGroup.getChildAt(i)).getText().toString());
                            report.append("\n");
                        }
                    }
                }
                DataUtils.sendEmailToDeveloper(this, report.toString() + DataUtils.printTestsSelectedAnswers(currentTest));
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Scores plain text answers: true when the trimmed, lowercased input contains the trimmed,
     * lowercased correct answer anywhere. For input "  Paris, France " and answer "Paris" the
     * check is "paris, france".contains("paris"), so true. A correct answer that trims to empty
     * matches any input.
     */
    private boolean regularAnswearIsCorrect(String input, String fullCorrectAnsw) {
        if (input.toLowerCase().trim().contains(fullCorrectAnsw.trim().toLowerCase())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Scores iq1–iq4 text answers as 1 or 0. Only the stored answer's text before its first
     * newline counts; the rest is ignored here, though the show-correct button displays it in
     * full. That first line may hold alternatives joined by a fixed separator literal, and the
     * input matches if it contains any one of them.
     */
    private boolean IQAnswearIsCorrect(String input, String fullCorrectAnsw) {
        // Empty input scores 0 before any parsing.
        if (input.isEmpty()) return false;

        // Requires a newline in the stored answer: without one indexOf returns -1 and substring(0,
        // -1) throws.
        String correctAnswearOnlyFirstWord = fullCorrectAnsw.substring(0, fullCorrectAnsw.indexOf("\n"));
        boolean correctAnswearContainsInput = false;

        // The input is lowercased and trimmed, but the alternatives and the single first line are
        // used exactly as stored, so they need to be lowercase to ever match.
        if (correctAnswearOnlyFirstWord.contains(" или ")) {
            String[] splitCorrectAnsw = correctAnswearOnlyFirstWord.split(" или ");
            for (String alternative : splitCorrectAnsw) {
                if (input.toLowerCase().trim().contains(alternative)) {
                    correctAnswearContainsInput = true;
                }
            }
        } else {
            // Example: first line "7" and input " 7 " gives "7".contains("7"), so true; input "17"
            // would also match, because this is a containment test.
            if (input.toLowerCase().trim().contains(correctAnswearOnlyFirstWord)) {
                correctAnswearContainsInput = true;
            }
        }
        return correctAnswearContainsInput;
    }

    /**
     * Scores iqamt_name text answers with 0, 1 or 2 points. A multi-line answer lists two-point
     * keywords on its first line and one-point keywords on its second, each after the first colon
     * and separated by commas. The first keyword the input contains wins, with the two-point words
     * tried first. A single-line answer scores 1 when the input contains it whole.
     */
    private int IQAnswearIsCorrectIQAmt(String input, String fullCorrectAnsw) {
        if (input.isEmpty()) return 0;

        int returnresponseForNumOfPoint = 0;
        // Lowercasing the answer once lets every keyword test compare lowercased input with
        // lowercased text. Trimming first removes leading and trailing newlines, so a multi-line
        // answer still splits into at least two lines and response[1] exists.
        String lowercaseAnsw = fullCorrectAnsw.trim().toLowerCase();

        // TWO - POINT - QUESTIONS
        if (lowercaseAnsw.contains("\n")) {
            String[] response = lowercaseAnsw.split("\n");
            System.out.println("STAGE1:" + response[0] + "[split]" + response[1]);
            // Drops everything up to and including the first colon; a line without a colon is kept
            // whole, because indexOf returns -1 and substring(0) is the full line. Example: "2:
            // dog, cat\n1: animal" gives " dog, cat" and " animal".
            response[0] = response[0].substring(response[0].indexOf(":") + 1);
            response[1] = response[1].substring(response[1].indexOf(":") + 1);
            System.out.println("STAGE2:" + response[0] + "[split]" + response[1]);

            //two points
            String[] pointTwroSplitges = response[0].trim().split(",");
            // Two-point keywords are tried first, so an input that matches words on both lines
            // scores 2.
            for (String word : pointTwroSplitges) {
                System.out.println("STAGE3 2 points:" + word.trim());
                if (input.trim().toLowerCase().contains(word.trim())) {
                    // Skips empty keywords, which a trailing or doubled comma produces;
                    // contains("") is true for any string, so without this check every input would
                    // score. Input "A Dog" finds "dog" and scores 2; "animals" misses both
                    // two-point words and then finds "animal" on the next line, scoring 1.
                    if (!word.trim().equals("")) {
                        returnresponseForNumOfPoint = 2;
                        return returnresponseForNumOfPoint;
                    }
                }
            }

            //one point
            String[] pointOneSplitges = response[1].trim().split(",");
            for (String word : pointOneSplitges) {
                System.out.println("STAGE3 1 point:" + word.trim());
                if (input.trim().toLowerCase().contains(word.trim())) {
                    if (!word.trim().equals("")) {
                        returnresponseForNumOfPoint = 1;
                        return returnresponseForNumOfPoint;
                    }
                }
            }
        }

        // SINGLE - POINT - QUESTIONS
        else {
            // A single-line answer needs the whole lowercased answer inside the input, e.g. answer
            // "12" matches input "about 12".
            if (input.trim().toLowerCase().contains(lowercaseAnsw)) {
                returnresponseForNumOfPoint = 1;
            }
            return returnresponseForNumOfPoint;
        }

        // Reached only when a multi-line answer matched no keyword; the value is still 0.
        return returnresponseForNumOfPoint;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // State is saved on every pause; the countdown keeps running until onStop cancels it,
        // and onStart rebuilds it.
        DataUtils.saveData(currentTest, this);
    }

    /**
     * Rebuilds the countdown for the current position each time the screen becomes visible, since
     * onStop cancelled it. testNameResID picks the scheme: an elapsed-time counter for got_name,
     * one 30-minute span over questions 1–40 for iq1–iq4, 30 minutes over questions 1–60 for
     * raven_name, and per-block limits for iqamt_name and sq_name.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // The got_name counter is restarted here; its total lives in the test, so the time between
        // onStop and onStart is not counted.
        if (currentTest.testNameResID.equals("got_name")) initGOTTimer();
        if (currentTest.testNameResID.equals("iq1_name") ||
                currentTest.testNameResID.equals("iq2_name") ||
                currentTest.testNameResID.equals("iq3_name") ||
                currentTest.testNameResID.equals("iq4_name")) {
            timer.setVisibility(View.VISIBLE);
            // Start 0 and end 40 cover questions 1–40 as 41 shares of 1800 seconds, about 43.9
            // seconds each. At the first question 40 − 0 = 40 questions remain, so the countdown
            // is floor(40 × 43.9) + 1 = 1757 seconds.
            initNewIQTimer(true, 0, 40, 30);
        }

        if (currentTest.testNameResID.equals("raven_name")) {
            //Рейвен
            timer.setVisibility(View.VISIBLE);
            // Same scheme over questions 1–60 with 1800 / 61 ≈ 29.5 seconds each; at the first
            // question floor(60 × 29.5) + 1 gives 1771 seconds.
            initNewIQTimer(true, 0, 60, 30);
        }

        if (currentTest.testNameResID.equals("iqamt_name")) {

            // Numbers here are 1-based (testPosition + 1). Listed questions are untimed, so the
            // timer is hidden and stopped. Questions 185 and 186 also lie inside the blocks
            // started below (185–185 and 186–205), so for them the matching call shows the timer
            // again.
            if (currentTest.testPosition + 1 >= 1 && currentTest.testPosition + 1 <= 4
                    || currentTest.testPosition + 1 >= 25 && currentTest.testPosition + 1 <= 27
                    || currentTest.testPosition + 1 >= 48 && currentTest.testPosition + 1 <= 50
                    || currentTest.testPosition + 1 >= 71 && currentTest.testPosition + 1 <= 73
                    || currentTest.testPosition + 1 >= 90 && currentTest.testPosition + 1 <= 92
                    || currentTest.testPosition + 1 >= 113 && currentTest.testPosition + 1 <= 115
                    || currentTest.testPosition + 1 >= 136 && currentTest.testPosition + 1 <= 138
                    || currentTest.testPosition + 1 >= 159 && currentTest.testPosition + 1 <= 161
                    || currentTest.testPosition + 1 >= 182 && currentTest.testPosition + 1 <= 184
                    || currentTest.testPosition + 1 == 185 || currentTest.testPosition + 1 == 186
                    || currentTest.testPosition + 1 == 206) {

                //skipping timer if on needed treshheold
                timer.setVisibility(View.GONE);
                // Only cancels; a block call below may start a fresh countdown if this question
                // also lies in a block.
                if (mainCountdown != null) mainCountdown.cancel();
            }

            // One call per block with its minutes; the blocks do not overlap, so only the one
            // containing the current question starts. onStop has already cancelled the countdown,
            // so isOnCreate true rebuilds it here.
            initNewIQTimer(true, 5, 24, 6);
            initNewIQTimer(true, 28, 47, 6);
            initNewIQTimer(true, 51, 70, 7);
            initNewIQTimer(true, 74, 89, 8);
            initNewIQTimer(true, 93, 112, 10);
            initNewIQTimer(true, 116, 135, 7);
            initNewIQTimer(true, 139, 158, 9);
            initNewIQTimer(true, 162, 181, 10);
            // A one-question block: 3 minutes for question 185, which at position 184 gives 180 +
            // 1 = 181 seconds. Its expiry calls passThroveQuestions(185), and index 185 is
            // question 186, the start of the next block.
            initNewIQTimer(true, 185, 185, 3);
            initNewIQTimer(true, 186, 205, 6);
        }
        if (currentTest.testNameResID.equals("sq_name")) {

            // sq_name follows the same scheme; questions 1–2, 17–18, 34–35 and 48–49 are untimed
            // and fall outside all four blocks below.
            if (currentTest.testPosition + 1 >= 1 && currentTest.testPosition + 1 <= 2
                    || currentTest.testPosition + 1 >= 17 && currentTest.testPosition + 1 <= 18
                    || currentTest.testPosition + 1 >= 34 && currentTest.testPosition + 1 <= 35
                    || currentTest.testPosition + 1 >= 48 && currentTest.testPosition + 1 <= 49) {
                //skipping timer if on needed treshheold
                timer.setVisibility(View.GONE);
                if (mainCountdown != null) mainCountdown.cancel();
            }

            // Block 3–16 allows 6 minutes for 14 questions, about 25.7 seconds each. When it runs
            // out, passThroveQuestions(16) jumps to index 16, which is question 17 and untimed.
            initNewIQTimer(true, 3, 16, 6);
            initNewIQTimer(true, 19, 33, 7);
            initNewIQTimer(true, 36, 47, 5);
            initNewIQTimer(true, 50, 63, 10);
        }
    }

    /**
     * Order matters here: the theme is applied before super.onCreate and setContentView so
     * inflated views use it, the test is resolved before its arrays are read, and the views the
     * listeners touch are looked up before initContent draws the first question.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(DataUtils.getStyleForTheme(DataUtils.getTheme(this)));
        super.onCreate(savedInstanceState);
        DataUtils.fixTopBar(this);
        setContentView(R.layout.question_activity);
        upperButtonsLayout = findViewById(R.id.upperButtons);

        buttonOpenResult = findViewById(R.id.open_result_button);
        Button buttonOpenHistory = findViewById(R.id.open_history_button);
        // Loads every test and picks the one named by the "testName" extra. currentTest is the
        // object all later reads and writes go through, and the same object is what
        // DataUtils.saveData persists.
        mTests = DataUtils.loadData(this);
        testNameExtra = getIntent().getStringExtra("testName");
        String testNameActionBar = DataUtils.getStringByIdName(this, testNameExtra);
        setTitle(testNameActionBar);

        currentTest = DataUtils.getTestFromTestName(testNameExtra, mTests, this);
        // Resolved by resource name; every later question lookup indexes this array by
        // testPosition.
        testQuestionsStrings = DataUtils.getArrayByIdName(this, currentTest.testQuestionsResID);

        backButton = findViewById(R.id.button_back);
        forwardButton = findViewById(R.id.button_forward);

        pass = findViewById(R.id.buttonPass);

        // Shared by the delayed transitions this screen starts: setClickable(false) on the inputs,
        // the upper button bar and both arrows when a transition starts, and back to true when it
        // ends. Cancel, pause and resume leave the flags as they are. The fields it touches are
        // assigned later in onCreate and in initContent, before any transition uses this listener.
        transitionListenerTouchTemporalDisabler = new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
                picturesRecycler.setClickable(false);
                radioGroup.setClickable(false);
                testAnswear.setClickable(false);
                upperButtonsLayout.setClickable(false);
                backButton.setClickable(false);
                forwardButton.setClickable(false);
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                picturesRecycler.setClickable(true);
                radioGroup.setClickable(true);
                testAnswear.setClickable(true);
                upperButtonsLayout.setClickable(true);
                backButton.setClickable(true);
                forwardButton.setClickable(true);
            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }
        };

        numOfCompTests = DataUtils.getPassedTestsCount(mTests);
        numOfCompCategories = DataUtils.checkNumOfCategoriesCompliated(mTests, Data.getInstance().getCategories(), this);
        adView = findViewById(R.id.adViewInQuestions);
        AdRequest request = new AdRequest.Builder().build();
        // The banner loads only when three things hold: ads are not blocked, either no category is
        // completed or DataUtils.testNumIsEven is false for this test, and fewer than half the
        // tests are passed. With 20 tests and 10 passed, 10 < 20 / 2 is false, so it is hidden.
        // Every other path hides the view.
        if (!DataUtils.loadIsAdsBlocked(this)) {
            if (numOfCompCategories < 1
                    || !DataUtils.testNumIsEven(mTests, currentTest)) {
                if (numOfCompTests < mTests.size() / 2) {
                    adView.loadAd(request);
                } else adView.setVisibility(View.GONE);
            } else adView.setVisibility(View.GONE);
        } else adView.setVisibility(View.GONE);

        mScrollView = findViewById(R.id.scrollViewInQuestions);

        // Dumps every string and string-array resource, sorted by field name, as entries of the
        // form "name" = "value"; separated by blank lines, into a file named "new All_Strings.txt"
        // in a "tests" folder under internal storage, then shows a toast on success.
        pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context mctx = QuestionActivity.this;
                StringBuilder sb = new StringBuilder();
                Resources res = QuestionActivity.this.getResources();

                // Resource ids are read from the R.string fields by reflection; for a static field
                // getInt ignores its argument. A field that cannot be read or resolved is skipped
                // by the empty catch.
                Field[] fields = R.string.class.getFields();
                // Sorting by field name keeps the entries in the same order from one dump to the
                // next.
                Arrays.sort(fields, (f1, f2) -> f1.getName().compareTo(f2.getName()));
                for (Field f : Arrays.asList(fields)) {
                    try {
                        int resId = f.getInt(R.string.class);
                        sb.append("\"");
                        sb.append(f.getName());
                        sb.append("\" = \"");
                        String s = res.getString(resId);
                        sb.append(s);
                        sb.append("\";");
                        sb.append("\n\n");
                    } catch (Exception e) {
                    }
                }

                // Arrays are written the same way, with each item on its own indented <item> line
                // between the quotes.
                Field[] arrayFields = R.array.class.getFields();
                Arrays.sort(arrayFields, (f1, f2) -> f1.getName().compareTo(f2.getName()));
                for (Field f : Arrays.asList(arrayFields)) {
                    try {
                        int resId = f.getInt(R.array.class);
                        sb.append("\"");
                        sb.append(f.getName());
                        sb.append("\" = \"");
                        sb.append("\n");
                        for (String s : res.getStringArray(resId)) {
                            sb.append("   ");
                            sb.append("<item>");
                            sb.append(s);
                            sb.append("</item>");
                            sb.append("\n");
                        }
                        sb.append("\";");
                        sb.append("\n\n");
                    } catch (Exception e) {
                    }
                }
                String content = sb.toString();

                // mkdir creates only this last folder level inside the files directory. FileWriter
                // opened this way overwrites any earlier dump of the same name.
                File folder = new File(mctx.getFilesDir(), "tests");
                if (!folder.exists()) {
                    folder.mkdir();
                }

                try {
                    File stringsFile = new File(folder, "new " + "All_Strings" + ".txt");
                    FileWriter writer = new FileWriter(stringsFile);
                    writer.append(content);
                    writer.close();
                    // The toast appears only after the writer closes without error; any exception
                    // is printed and no toast is shown.
                    Toast.makeText(getBaseContext(), "File saved successfully!", Toast.LENGTH_SHORT).show();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Correct answers are optional; when the test names none, correctAnswearsStrings stays
        // null and the show-correct controls and text scoring stay off.
        if (currentTest.correctAnswearsResID != null) {
            correctAnswearsStrings = DataUtils.getArrayByIdName(this, currentTest.correctAnswearsResID);
        }

        // Each option-array name becomes one row, keeping the order of testAnswerOptionsNamesResID
        // so row k belongs to question k.
        answearOptionsStrings = new String[currentTest.testAnswerOptionsNamesResID.length][];
        int k = 0;
        for (String optionsArrayName : currentTest.testAnswerOptionsNamesResID) {
            answearOptionsStrings[k] = DataUtils.getArrayByIdName(this, optionsArrayName);
            k++;
        }
        radioGroup = findViewById(R.id.question_radio_group);
        radioGroup.setShowDividers(RadioGroup.SHOW_DIVIDER_MIDDLE);
        radioGroup.setDividerDrawable(getResources().getDrawable(android.R.drawable.divider_horizontal_textfield));

        // Interim listener: the first initContent replaces it in initRadioInput or clears it in
        // the checkbox builders.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Until then, a check records the button id as the answer at the current position.
                selectedOption = checkedId;
                currentTest.testChosenAnswers[currentTest.testPosition] = checkedId;
                System.out.println("Selected price: " + checkedId);
            }
        });

        testImage = findViewById(R.id.questionImageView);

        testAnswear = findViewById(R.id.questionTextInsertion);

        // Stores and scores text answers on each text change, including text restored by
        // initTextInput and spaces appended from the menu. The score goes into testChosenAnswers
        // at the current position: 1 or 0 for iq1–iq4 and for other tests, 0 to 2 points for
        // iqamt_name.
        testAnswear.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Without a non-null text slot and a correct answer for this position, neither the
                // text nor a score is saved.
                if (currentTest.testTextAnswears != null && currentTest.testTextAnswears[currentTest.testPosition] != null) {
                    if (correctAnswearsStrings != null && correctAnswearsStrings[currentTest.testPosition] != null) {

                        // The raw text is kept so initTextInput can show it again; the score below
                        // is stored separately in testChosenAnswers.
                        currentTest.testTextAnswears[currentTest.testPosition] = s.toString();

                        if (currentTest.testNameResID.equals("iq1_name") ||
                                currentTest.testNameResID.equals("iq2_name") ||
                                currentTest.testNameResID.equals("iq3_name") ||
                                currentTest.testNameResID.equals("iq4_name")) {

                            if (IQAnswearIsCorrect(s.toString(), correctAnswearsStrings[currentTest.testPosition])) {
                                currentTest.testChosenAnswers[currentTest.testPosition] = 1;
                                System.out.println(s.toString().toLowerCase() + " Writing: CORRECT");
                            } else {
                                currentTest.testChosenAnswers[currentTest.testPosition] = 0;
                                System.out.println(s.toString().toLowerCase() + " Writing: WRONG");
                            }
                        }

                        else if (currentTest.testNameResID.equals("iqamt_name")) {
                            // Zero from IQAnswearIsCorrectIQAmt means no keyword matched; 1 or 2
                            // is stored as the points earned.
                            final int weightedResult = IQAnswearIsCorrectIQAmt(s.toString(), correctAnswearsStrings[currentTest.testPosition]);
                            if (weightedResult != 0) {
                                currentTest.testChosenAnswers[currentTest.testPosition] = weightedResult;
                                System.out.println(s.toString().toLowerCase() + " Writing: CORRECT " + weightedResult);
                            } else {
                                currentTest.testChosenAnswers[currentTest.testPosition] = 0;
                                System.out.println(s.toString().toLowerCase() + " Writing: WRONG");
                            }
                        }

                        else {
                            if (regularAnswearIsCorrect(s.toString(), correctAnswearsStrings[currentTest.testPosition])) {
                                currentTest.testChosenAnswers[currentTest.testPosition] = 1;
                            } else {
                                currentTest.testChosenAnswers[currentTest.testPosition] = 0;
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The keyboard's Done action runs the forward button's click, with its completeness check
        // and navigation.
        testAnswear.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true marks Done as handled; other actions return false and keep their
                // default behaviour.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    forwardButton.performClick();
                    return true;
                }
                return false;
            }
        });

        progressBar = findViewById(R.id.questionProgressBar);
        timer = findViewById(R.id.timer);
        // Tapping the visible countdown opens PopUp.timeDisabler; disableTimerRightNow is the
        // public method here that stops the timer.
        timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timer.getVisibility() == View.VISIBLE) {
                    PopUp.timeDisabler(QuestionActivity.this, v);
                }
            }
        });

        // Opens results from any question. The test is saved before starting results so the stored
        // copy holds the latest answers, and shoudFinish makes onStop close this screen. For
        // MKB_name, hidingOpenResultButtonJob replaces this listener.
        buttonOpenResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                shoudFinish = true;
                DataUtils.saveData(currentTest, QuestionActivity.this);
                Intent intent = new Intent(QuestionActivity.this, TestResultsActivity.class);
                intent.putExtra("testName", testNameExtra);

                View layout = findViewById(R.id.frameAboveAdInQuestions);
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(QuestionActivity.this,
                        Pair.create(layout, "mainViewTransitionNew"),
                        Pair.create(forwardButton, "redButtonForwardTransitionNew")
                );

                // A user setting; with transition animations off, results open without shared
                // elements.
                if (DataUtils.loadTransitionAnimations(QuestionActivity.this)) {
                    startActivity(intent, options.toBundle());
                } else {
                    startActivity(intent);
                }
            }
        });

        // History opens without an explicit save; onPause saves currentTest when this screen is
        // covered.
        buttonOpenHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                shoudFinish = true;
                Intent intent = new Intent(QuestionActivity.this, HistoryActivity.class);
                intent.putExtra("testName", testNameExtra);

                View layout = findViewById(R.id.frameAboveAdInQuestions);
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(QuestionActivity.this,
                        Pair.create(layout, "mainViewTransitionNew"),
                        Pair.create(questionTextView, "questionTransitionNew"),
                        Pair.create(progressBar, "questionProgressBarTransitionNew")
                );

                if (DataUtils.loadTransitionAnimations(QuestionActivity.this)) {
                    startActivity(intent, options.toBundle());
                } else {
                    startActivity(intent);
                }
            }
        });

        // The results and history buttons exist only for tests that allow editing history, which
        // are also the tests initNewIQTimer starts no countdown for.
        if (!currentTest.testHistoryRedactingAllowed) {
            upperButtonsLayout.setVisibility(View.GONE);
        } else {
            upperButtonsLayout.setVisibility(View.VISIBLE);

            // Starting at alpha 0 and animating to 1 fades the bar in over 500 ms.
            upperButtonsLayout.setAlpha(0f);
            upperButtonsLayout.animate()
                    .alpha(1f)
                    .setDuration(500)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }
                    });
        }

        // Draws the question at the stored testPosition, which may be mid-test when a test is
        // resumed.
        initContent();
    }

    /**
     * Redraws the screen for currentTest.testPosition and is the common end of forward, back,
     * timer expiry and the MKB jump popup. Callers that animate call beginDelayedTransition first,
     * so the view changes made here become the transition's end state.
     */
    private void initContent() {
        // Also records the position separately through DataUtils.saveLastKnownTestPos.
        DataUtils.saveLastKnownTestPos(currentTest.testPosition, this);
        mScrollView.fullScroll(View.FOCUS_UP);

        // INVISIBLE on the first question keeps the back button's layout space while hiding it.
        if (currentTest.testPosition == 0) {
            backButton.setVisibility(View.INVISIBLE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }

        final Button showCorrectButton = findViewById(R.id.button_show_correct);
        final TextView correct = findViewById(R.id.correct);
        // The reveal button follows the saved preference, and any answer revealed on the previous
        // question is hidden again on each redraw.
        if (correctAnswearsStrings != null) {
            if (DataUtils.loadShowCorrect(this)) {
                showCorrectButton.setVisibility(View.VISIBLE);
            } else {
                showCorrectButton.setVisibility(View.GONE);
            }
            correct.setVisibility(View.GONE);
            showCorrectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (correctAnswearsStrings != null) {
                        // The text is set at tap time from the position current then, so it
                        // matches the question on screen.
                        correct.setText(correctAnswearsStrings[currentTest.testPosition]);
                    }
                    showCorrectButton.setVisibility(View.GONE);
                    correct.setVisibility(View.VISIBLE);

                    ConstraintLayout aboveAd = findViewById(R.id.frameAboveAdInQuestions);
                    // AutoTransition animates the button leaving and the answer appearing, with
                    // the shared listener toggling clickability meanwhile.
                    TransitionSet transition = new TransitionSet().addTransition(new AutoTransition());
                    transition.addListener(transitionListenerTouchTemporalDisabler);
                    TransitionManager.beginDelayedTransition(aboveAd, transition);
                }
            });

        }
        TextView tw = findViewById(R.id.questionsCounter);
        // Shows the 1-based number against the total, e.g. "3 / 40" at testPosition 2 of 40.
        tw.setText(Integer.toString(currentTest.testPosition + 1) + " / " + Integer.toString(currentTest.getTestQuestionsCount()));

        if (isJustOpened) {
            // Progress is scaled by 1000 so the animated step between questions has fine steps:
            // with 40 questions the max is 40000 and question 3 (position 2) sits at 2000. Later
            // draws animate to the new value over 425 ms.
            progressBar.setMax(currentTest.getTestQuestionsCount() * 1000);
            progressBar.setProgress(currentTest.testPosition * 1000);
            isJustOpened = false;
        } else {
            // ObjectAnimator drives the "progress" property through ProgressBar.setProgress;
            // DecelerateInterpolator slows it toward the end.
            ObjectAnimator anim = ObjectAnimator.ofInt(progressBar, "progress", currentTest.testPosition * 1000).setDuration(425);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.start();
        }

        questionTextView = findViewById(R.id.question_text_view);
        questionTextView.setText(testQuestionsStrings[currentTest.testPosition]);

        picturesRecycler = findViewById(R.id.imagesRecyclerView);

        // Order matters: initForNapr and the MKB step below act on the option views that
        // initInputType_versionTwo has just rebuilt, so they run after it.
        initImage(currentTest, currentTest.testPosition, testImage, this);
        initInputType_versionTwo(currentTest, currentTest.testPosition, answearOptionsStrings, picturesRecycler, this);
        initIQTimerForAMT_InsideInitContent();

        if (testNameExtra.equals("napr_name")) {
            initForNapr();
        }
        if (testNameExtra.equals("MKB_name")) {
            // For MKB_name, the "_+_" marker in testTextAnswears means the question counts as
            // answered. Non-radio questions get it simply by being shown; radio questions keep it
            // only while a choice is stored. This needs typesOfInput and the text slot for the
            // position to be non-null.
            if (currentTest.typesOfInput[currentTest.testPosition] != Test.INPUT_TYPE_RADIO) {
                if (!currentTest.testTextAnswears[currentTest.testPosition].contains("_+_")) {
                    currentTest.testTextAnswears[currentTest.testPosition] = currentTest.testTextAnswears[currentTest.testPosition] + "_+_";
                }
            } else {
                // -1 is the stored value for "no choice", so the marker is removed for an
                // unanswered radio question.
                if (currentTest.testChosenAnswers[currentTest.testPosition] != -1) {
                    if (!currentTest.testTextAnswears[currentTest.testPosition].contains("_+_")) {
                        currentTest.testTextAnswears[currentTest.testPosition] = currentTest.testTextAnswears[currentTest.testPosition] + "_+_";
                    }
                } else {
                    currentTest.testTextAnswears[currentTest.testPosition] = currentTest.testTextAnswears[currentTest.testPosition].replace("_+_", "");
                }
            }

            // Re-applies the hiding rules for this question, which also refreshes the results
            // button.
            tryToHideSomeQuestionsForMKBTest();
        }
    }

    /**
     * Pairs questions by position (0–1, 2–3, ...) so the two of a pair cannot pick the same
     * option. The second of a pair looks at the first's stored choice and the first looks at the
     * second's. A value of 1, 2 or 3 disables the option at child index value − 1, unchecks it if
     * checked and greys its text; other values disable nothing.
     */
    private void initForNapr() {
        if (currentTest.testPosition % 2 != 0) {
            // Odd positions always have a partner at position − 1.
            int previousState = currentTest.testChosenAnswers[currentTest.testPosition - 1];
            if (previousState == 1) {
                // Unchecking the option and resetting selectedOption leave this question
                // unanswered for the forward check.
                if (((RadioButton) radioGroup.getChildAt(0)).isChecked()) {
                    ((RadioButton) radioGroup.getChildAt(0)).setChecked(false);
                    selectedOption = -1;
                }
                // Disabled and greyed with dark_gray, so the option stays visible but cannot be
                // chosen.
                radioGroup.getChildAt(0).setEnabled(false);
                ((RadioButton) radioGroup.getChildAt(0)).setTextColor(ContextCompat.getColorStateList(this, R.color.dark_gray));
            }
            if (previousState == 2) {
                if (((RadioButton) radioGroup.getChildAt(1)).isChecked()) {
                    ((RadioButton) radioGroup.getChildAt(1)).setChecked(false);
                    selectedOption = -1;
                }

                radioGroup.getChildAt(1).setEnabled(false);
                ((RadioButton) radioGroup.getChildAt(1)).setTextColor(ContextCompat.getColorStateList(this, R.color.dark_gray));
            }
            if (previousState == 3) {
                if (((RadioButton) radioGroup.getChildAt(2)).isChecked()) {
                    ((RadioButton) radioGroup.getChildAt(2)).setChecked(false);
                    selectedOption = -1;
                }
                radioGroup.getChildAt(2).setEnabled(false);
                ((RadioButton) radioGroup.getChildAt(2)).setTextColor(ContextCompat.getColorStateList(this, R.color.dark_gray));
            }
        }

        if (currentTest.testPosition % 2 != 1) {
            // Even positions read position + 1, so the test needs an even number of questions for
            // the last one to have a partner.
            int nextState = currentTest.testChosenAnswers[currentTest.testPosition + 1];
            if (nextState == 1) {
                if (((RadioButton) radioGroup.getChildAt(0)).isChecked()) {
                    ((RadioButton) radioGroup.getChildAt(0)).setChecked(false);
                    selectedOption = -1;
                }
                radioGroup.getChildAt(0).setEnabled(false);
                ((RadioButton) radioGroup.getChildAt(0)).setTextColor(ContextCompat.getColorStateList(this, R.color.dark_gray));
            }
            if (nextState == 2) {
                if (((RadioButton) radioGroup.getChildAt(1)).isChecked()) {
                    ((RadioButton) radioGroup.getChildAt(1)).setChecked(false);
                    selectedOption = -1;
                }
                radioGroup.getChildAt(1).setEnabled(false);
                ((RadioButton) radioGroup.getChildAt(1)).setTextColor(ContextCompat.getColorStateList(this, R.color.dark_gray));
            }
            if (nextState == 3) {
                if (((RadioButton) radioGroup.getChildAt(2)).isChecked()) {
                    ((RadioButton) radioGroup.getChildAt(2)).setChecked(false);
                    selectedOption = -1;
                }
                radioGroup.getChildAt(2).setEnabled(false);
                ((RadioButton) radioGroup.getChildAt(2)).setTextColor(ContextCompat.getColorStateList(this, R.color.dark_gray));
            }
        }
    }

    public void disableTimerRightNow() {
        // Lasts for this activity instance: the flag makes later timer calls start nothing, and
        // the current countdown is cancelled and hidden right away.
        userDisabledTimer = true;
        timer.setVisibility(View.GONE);
        if (mainCountdown != null) mainCountdown.cancel();
    }

    /**
     * Starts the countdown for one block of 1-based questions startingTestPos..endingTestPos
     * sharing testTimeInMinutes, but only when the current question is inside the block. Callers
     * list every block in turn, and the blocks do not overlap, so at most one matches. With
     * isOnCreate true it restarts the countdown; with false it starts only if the timer is hidden,
     * so a countdown already running for the block is left alone.
     */
    private void initNewIQTimer(boolean isOnCreate, int startingTestPos, final int endingTestPos, int testTimeInMinutes) {

        // Nothing starts for tests that allow editing history or after the user has turned the
        // timer off.
        if (!currentTest.testHistoryRedactingAllowed && !userDisabledTimer) {

            // Seconds per question spread evenly over the block: block 19–33 of sq_name has 15
            // questions and 7 minutes, so 420 / 15 = 28 seconds each.
            int questionsAmt = endingTestPos - startingTestPos + 1;
            float timePerQuestion = (float) 60 * testTimeInMinutes / questionsAmt;

            // Both ends are inclusive 1-based question numbers.
            if (currentTest.testPosition + 1 >= startingTestPos && currentTest.testPosition + 1 <= endingTestPos) {
                //не прерывать уже идущий таймер, если вызов не из onStart
                if (isOnCreate || timer.getVisibility() == View.GONE) {

                    timer.setVisibility(View.VISIBLE);

                    // Cancelled before replacement so two countdowns never run at once.
                    if (mainCountdown != null) mainCountdown.cancel();

                    // (questionsAmt − testPosition) + (startingTestPos − 1) reduces to
                    // endingTestPos − testPosition, the questions left in the block counting the
                    // current one. At question 19 of block 19–33 (testPosition 18) that is 15,
                    // giving floor(15 × 28) + 1 = 421 seconds, shown as 7:01.
                    long countdownMillis = (long) (Math.floor((double) ((questionsAmt - currentTest.testPosition) + (startingTestPos - 1)) * timePerQuestion) + 1) * 1000;

                    mainCountdown = new CountDownTimer(countdownMillis, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Converts remaining milliseconds into minutes and zero-padded
                            // seconds, e.g. 65000 ms gives 65 seconds and the text "1:05".
                            int seconds = (int) (millisUntilFinished / 1000);
                            int minutes = seconds / 60;
                            seconds = seconds % 60;
                            timer.setText(String.format("%d:%02d", minutes, seconds));
                        }

                        @Override
                        public void onFinish() {
                            // A fixed time-up text replaces the count, then passThroveQuestions
                            // jumps to index endingTestPos. Since endingTestPos is a 1-based
                            // number, that index is the first question after the block: block 5–24
                            // ends on question 25.
                            timer.setText("Время вышло");
                            passThroveQuestions(endingTestPos);
                        }
                    }.start();
                }
            }
        }
    }

    /**
     * Measures time spent on got_name instead of limiting it. From the fifth question on (position
     * 4 and later), a two-hour countdown adds 1 to testChosenAnswers[0] each tick. It runs from
     * onStart and again from initContent on every question, cancelling any earlier countdown
     * first; history editing turns it off.
     */
    private void initGOTTimer() {

        if (currentTest.testHistoryRedactingAllowed) {
            return;
        }

        // Cancelled first, so repeated calls replace the running counter instead of adding a
        // second one.
        if (mainCountdown != null) mainCountdown.cancel();

        // The first four questions are not timed; the cancel above still stops the counter when
        // moving back to them.
        if (currentTest.testPosition < 4) return;

        // counts elapsed seconds into the first answer slot
        mainCountdown = new CountDownTimer(2 * 60 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The total survives stops and restarts because it lives in the saved test, not in
                // this timer; after two hours of one run the timer ends and counting stops until
                // the next restart.
                currentTest.testChosenAnswers[0]++;
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    /**
     * Moves straight to index targetPosition. At or past the end it bumps the position once more,
     * saves and opens results. Otherwise it redraws with the same id swap as the forward button,
     * without the colour reveal.
     */
    private void passThroveQuestions(int targetPosition) {
        currentTest.setTestPosition(targetPosition);

        // getTestQuestionsCount() is the number of questions, so an index equal to it or above is
        // past the end. When a block's end number equals the question count, as with questions
        // 1–40 on a 40-question test, expiry takes this branch and opens results.
        if (currentTest.getTestPosition() >= currentTest.getTestQuestionsCount()) {
            shoudFinish = true;
            currentTest.setTestPosition(currentTest.getTestPosition() + 1);
            Intent intent = new Intent(QuestionActivity.this, TestResultsActivity.class);
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(QuestionActivity.this,
                    Pair.create(findViewById(R.id.frameAboveAdInQuestions), "mainViewTransitionNew"),
                    Pair.create(forwardButton, "redButtonForwardTransitionNew")
            );
            intent.putExtra("testName", testNameExtra);
            DataUtils.saveData(currentTest, QuestionActivity.this);

            if (DataUtils.loadTransitionAnimations(QuestionActivity.this)) {
                startActivity(intent, options.toBundle());
            } else {
                startActivity(intent);
            }
        } else {
            // AutoTransition fades and moves views, ChangeBounds only moves them; iq1–iq4,
            // raven_name and any position with a price row use ChangeBounds.
            TransitionSet transition = new AutoTransition();
            if (currentTest.testNameResID.equals("iq1_name") ||
                    currentTest.testNameResID.equals("iq2_name") ||
                    currentTest.testNameResID.equals("iq3_name") ||
                    currentTest.testNameResID.equals("iq4_name") ||
                    currentTest.testNameResID.equals("raven_name")) {
                transition = new TransitionSet().addTransition(new ChangeBounds());
            }

            // The guard keeps the index within testAnswerOptionsPrices; positions past its end
            // skip the id swap.
            if (currentTest.testPosition < currentTest.getTestAnswerOptionsPrices().length) {
                transition = new TransitionSet().addTransition(new ChangeBounds());

                {
                    System.out.println("-----shuffle radio buttons to fix \"too much\" anims-----");
                    int[] array = currentTest.testAnswerOptionsPrices[currentTest.testPosition];
                    ArrayList<Integer> idsWas = new ArrayList<>();

                    for (int i = 0; i < radioGroup.getChildCount(); i++) {
                        idsWas.add(radioGroup.getChildAt(i).getId());
                    }

                    System.out.println("was: " + idsWas);
                    System.out.println("next: " + Arrays.toString(array));

                    // Gives the current buttons the ids that the rebuilt radio buttons will take
                    // from the next question's prices. Transitions can pair start and end views by
                    // id, so each button moves into place instead of one set fading out and
                    // another in. Example: ids [3, 1, 2] with next prices [2, 5, 1, 4] become [2,
                    // 5, 1]; buttons beyond the price row get k + 1.
                    for (int k = 0; k < radioGroup.getChildCount(); k++) {
                        if (k < array.length) {
                            radioGroup.getChildAt(k).setId(array[k]);
                        } else {
                            radioGroup.getChildAt(k).setId(k + 1);
                        }
                    }

                    ArrayList<Integer> idsBecame = new ArrayList<>();

                    for (int i = 0; i < radioGroup.getChildCount(); i++) {
                        idsBecame.add(radioGroup.getChildAt(i).getId());
                    }

                    System.out.println("became: " + idsBecame);
                }
            }
            // Leaves the picture grid out of the animation.
            transition.excludeTarget(picturesRecycler, true);

            // The shared listener toggles clickability on the inputs and buttons while this
            // transition runs.
            transition.addListener(transitionListenerTouchTemporalDisabler);

            View layout = findViewById(R.id.frameAboveAdInQuestions);
            TransitionManager.beginDelayedTransition((ConstraintLayout) layout, transition);

            // The redraw comes after beginDelayedTransition so its view changes are captured as
            // the transition's end state.
            initContent();
        }
    }

    /**
     * Rebuilds the options as radio buttons for the current question. Each button's id is that
     * option's price from getTestAnswerOptionsPrices(), so the checked id written to
     * testChosenAnswers is the price itself. The button whose id equals the stored price is
     * checked again.
     */
    public void initRadioInput() {
        radioGroup.removeAllViews();

        // The listener is removed before clearCheck because clearCheck reports id -1, which would
        // overwrite the stored answer with "no choice" before it is restored below.
        radioGroup.setOnCheckedChangeListener(null);
        radioGroup.clearCheck();

        // Installed before the buttons are added, so restoring a stored choice with check() runs
        // it too: the button is bolded, the same price is written again and, for MKB_name, the
        // hiding rules run again.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Casts every child to RadioButton; the group holds only the buttons built below.
                for (int i = 0; i < group.getChildCount(); i++) {
                    RadioButton view = (RadioButton) group.getChildAt(i);
                    if (view.getId() == checkedId) {
                        view.setTypeface(null, Typeface.BOLD);
                    } else {
                        view.setTypeface(null, Typeface.NORMAL);
                    }
                }

                // checkedId is the checked button's price, stored as this question's answer.
                selectedOption = checkedId;
                currentTest.testChosenAnswers[currentTest.testPosition] = selectedOption;
                System.out.println("Selected price: " + selectedOption);

                View layout = findViewById(R.id.frameAboveAdInQuestions);
                TransitionSet transition = new TransitionSet().addTransition(new ChangeBounds());
                transition.addListener(transitionListenerTouchTemporalDisabler);
                // A 100 ms ChangeBounds animates any layout change from the new typeface.
                transition.setDuration(100);
                TransitionManager.beginDelayedTransition((ConstraintLayout) layout, transition);

                // A stored choice marks the MKB question answered with "_+_", and a report of -1
                // removes the marker. The marker is written before the hiding rules run below, so
                // they see it.
                if (testNameExtra.equals("MKB_name")) {
                    if (currentTest.testChosenAnswers[currentTest.testPosition] != -1) {
                        if (!currentTest.testTextAnswears[currentTest.testPosition].contains("_+_")) {
                            currentTest.testTextAnswears[currentTest.testPosition] = currentTest.testTextAnswears[currentTest.testPosition] + "_+_";
                        }
                    } else {
                        currentTest.testTextAnswears[currentTest.testPosition] = currentTest.testTextAnswears[currentTest.testPosition].replace("_+_", "");
                    }
                }

                if (testNameExtra.equals("MKB_name")) {
                    tryToHideSomeQuestionsForMKBTest();
                }
            }
        });

        selectedOption = -1;
        // The stored price to restore, and the price row that supplies the button ids.
        int selectedPrice = currentTest.testChosenAnswers[currentTest.testPosition];
        int[] array = currentTest.getTestAnswerOptionsPrices()[currentTest.testPosition];

        // Builds nothing when the price row is shorter than the option row, since each button
        // needs a price for its id; the group stays empty and selectedOption stays -1.
        if (array.length < answearOptionsStrings[currentTest.testPosition].length) return;
        for (
                int i = 0; i < answearOptionsStrings[currentTest.testPosition].length; i++) {
            RadioButton rbn = new RadioButton(getApplicationContext());

            rbn.setPadding(DataUtils.dpToPx(this, 6), DataUtils.dpToPx(this, 6), DataUtils.dpToPx(this, 6), DataUtils.dpToPx(this, 6));

            rbn.setButtonTintList(ColorStateList.valueOf(DataUtils.getColor(R.attr.colorAccentCus, this)));
            rbn.setText(answearOptionsStrings[currentTest.testPosition][i]);
            rbn.setTextSize(20);
            rbn.setTextColor(DataUtils.getColor(R.attr.colorBlackCus, this));

            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT, 1
            );

            // Prices double as view ids, so the prices in one row need to be distinct and none may
            // be -1, the value RadioGroup uses for no selection.
            int rbID = array[i];

            rbn.setId(rbID);

            radioGroup.addView(rbn, params);
            // check(rbID) runs the listener installed above, so a restored answer is bolded and
            // counts for the forward check without a new tap.
            if (rbID == selectedPrice) {
                radioGroup.check(rbID);
                selectedOption = selectedPrice;
            }
        }
    }

    /**
     * Rebuilds the options as checkboxes and keeps the selection in testTextAnswears rather than
     * testChosenAnswers: each checked option adds a token "_N_" with its 1-based number. Checking
     * options 1 and 3 gives "_1__3_", alongside any "_+_" or "_hK_" markers the MKB rules add. The
     * isCheckbox... helpers read these tokens.
     */
    public void initCheckboxInput() {
        radioGroup.removeAllViews();

        // No group-level listener is kept; each checkbox gets its own listener below.
        radioGroup.setOnCheckedChangeListener(null);
        radioGroup.clearCheck();

        // Read once for restoring; checkbox questions need a non-null text slot, since contains is
        // called on it.
        String answearDatas = currentTest.testTextAnswears[currentTest.testPosition];

        selectedOption = -1;
        // i is advanced inside the loop body, so checkbox ids start from 1
        for (
                int i = 0; i < answearOptionsStrings[currentTest.testPosition].length; ) {
            final CheckBox cbn = new CheckBox(getApplicationContext());

            cbn.setPadding(DataUtils.dpToPx(this, 6), DataUtils.dpToPx(this, 6), DataUtils.dpToPx(this, 6), DataUtils.dpToPx(this, 6));

            cbn.setButtonTintList(ColorStateList.valueOf(DataUtils.getColor(R.attr.colorAccentCus, this)));
            cbn.setText(answearOptionsStrings[currentTest.testPosition][i]);
            cbn.setTextSize(20);
            cbn.setTextColor(DataUtils.getColor(R.attr.colorBlackCus, this));

            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT, 1
            );


            i++;
            int rbID = i;
            cbn.setId(rbID);

            // Restoring happens before the listener is attached, so it writes nothing and the bold
            // typeface is set by hand. The underscores keep "_1_" from matching inside "_11_".
            if (answearDatas.contains("_" + i + "_")) {
                cbn.setChecked(true);
                cbn.setTypeface(null, Typeface.BOLD);
            }

            cbn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        cbn.setTypeface(null, Typeface.BOLD);
                        // The contains check keeps a token from being added twice; unchecking
                        // removes every copy through replace.
                        if (!currentTest.testTextAnswears[currentTest.testPosition].contains("_" + cbn.getId() + "_")) {
                            currentTest.testTextAnswears[currentTest.testPosition] = currentTest.testTextAnswears[currentTest.testPosition] + "_" + cbn.getId() + "_";
                        }
                    } else {
                        cbn.setTypeface(null, Typeface.NORMAL);
                        if (currentTest.testTextAnswears[currentTest.testPosition].contains("_" + cbn.getId() + "_")) {
                            currentTest.testTextAnswears[currentTest.testPosition] = currentTest.testTextAnswears[currentTest.testPosition].replace("_" + cbn.getId() + "_", "");
                        }
                    }

                    View layout = findViewById(R.id.frameAboveAdInQuestions);
                    TransitionSet transition = new TransitionSet().addTransition(new ChangeBounds());
                    transition.addListener(transitionListenerTouchTemporalDisabler);
                    TransitionManager.beginDelayedTransition((ConstraintLayout) layout, transition);

                    // A change can flip MKB rules that read this question's tokens, so they run
                    // again.
                    if (testNameExtra.equals("MKB_name")) {
                        tryToHideSomeQuestionsForMKBTest();
                    }
                }
            });

            radioGroup.addView(cbn, params);
        }
    }

    /**
     * Like initCheckboxInput, but the first option gates the rest: while option 1 is unchecked,
     * options 2 and up are GONE, and checking it shows them. Unchecking option 1 hides the others
     * without clearing their tokens.
     */
    public void initCheckboxInput_Special() {
        radioGroup.removeAllViews();

        radioGroup.setOnCheckedChangeListener(null);
        radioGroup.clearCheck();

        String answearDatas = currentTest.testTextAnswears[currentTest.testPosition];

        selectedOption = -1;
        // i is advanced inside the loop body, so checkbox ids start from 1
        for (
                int i = 0; i < answearOptionsStrings[currentTest.testPosition].length; ) {
            final CheckBox cbn = new CheckBox(getApplicationContext());
            cbn.setPadding(DataUtils.dpToPx(this, 6), DataUtils.dpToPx(this, 6), DataUtils.dpToPx(this, 6), DataUtils.dpToPx(this, 6));
            cbn.setButtonTintList(ColorStateList.valueOf(DataUtils.getColor(R.attr.colorAccentCus, this)));
            cbn.setText(answearOptionsStrings[currentTest.testPosition][i]);
            cbn.setTextSize(20);
            cbn.setTextColor(DataUtils.getColor(R.attr.colorBlackCus, this));


            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT, 1
            );

            i++;
            final int rbID = i;
            cbn.setId(rbID);

            // Attached before the restore below, so restoring a checked box runs it; the contains
            // check stops duplicate tokens.
            cbn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        cbn.setTypeface(null, Typeface.BOLD);
                        if (!currentTest.testTextAnswears[currentTest.testPosition].contains("_" + cbn.getId() + "_")) {
                            currentTest.testTextAnswears[currentTest.testPosition] = currentTest.testTextAnswears[currentTest.testPosition] + "_" + cbn.getId() + "_";
                        }

                        // Shows children from index 1 on. When option 1 is restored during the
                        // build, the later boxes do not exist yet, which is why the block after
                        // the loop sets their visibility again.
                        if (rbID == 1) {
                            for (int k = 1; k < radioGroup.getChildCount(); k++) {

                                radioGroup.getChildAt(k).setVisibility(View.VISIBLE);
                            }

                            View layout = findViewById(R.id.frameAboveAdInQuestions);
                            TransitionSet transition = new TransitionSet().addTransition(new ChangeBounds());
                            transition.addListener(transitionListenerTouchTemporalDisabler);
                            TransitionManager.beginDelayedTransition((ConstraintLayout) layout, transition);
                        }
                    } else {
                        cbn.setTypeface(null, Typeface.NORMAL);
                        if (currentTest.testTextAnswears[currentTest.testPosition].contains("_" + cbn.getId() + "_")) {
                            currentTest.testTextAnswears[currentTest.testPosition] = currentTest.testTextAnswears[currentTest.testPosition].replace("_" + cbn.getId() + "_", "");
                        }

                        // Unchecking option 1 hides the other options; their tokens stay in the
                        // slot.
                        if (rbID == 1) {
                            for (int k = 1; k < radioGroup.getChildCount(); k++) {
                                radioGroup.getChildAt(k).setVisibility(View.GONE);
                            }

                            View layout = findViewById(R.id.frameAboveAdInQuestions);
                            TransitionSet transition = new TransitionSet().addTransition(new ChangeBounds());
                            transition.addListener(transitionListenerTouchTemporalDisabler);
                            TransitionManager.beginDelayedTransition((ConstraintLayout) layout, transition);
                        }
                    }

                    View layout = findViewById(R.id.frameAboveAdInQuestions);
                    TransitionSet transition = new TransitionSet().addTransition(new ChangeBounds());
                    transition.addListener(transitionListenerTouchTemporalDisabler);
                    TransitionManager.beginDelayedTransition((ConstraintLayout) layout, transition);

                    if (testNameExtra.equals("MKB_name")) {
                        tryToHideSomeQuestionsForMKBTest();
                    }
                }
            });

            radioGroup.addView(cbn, params);

            // Restore runs after addView, so the listener's work on the group sees the box already
            // in place.
            if (answearDatas.contains("_" + i + "_")) {
                cbn.setChecked(true);
            }
        }

        // Needs at least one option: child 0 is cast and read without a check.
        if (((CheckBox) radioGroup.getChildAt(0)).isChecked()) {
            for (int i = 1; i < radioGroup.getChildCount(); i++) {
                radioGroup.getChildAt(i).setVisibility(View.VISIBLE);
            }

            View layout = findViewById(R.id.frameAboveAdInQuestions);
            TransitionSet transition = new TransitionSet().addTransition(new ChangeBounds());
            transition.addListener(transitionListenerTouchTemporalDisabler);
            TransitionManager.beginDelayedTransition((ConstraintLayout) layout, transition);
        } else {
            for (int i = 1; i < radioGroup.getChildCount(); i++) {
                radioGroup.getChildAt(i).setVisibility(View.GONE);

            }

            View layout = findViewById(R.id.frameAboveAdInQuestions);
            TransitionSet transition = new TransitionSet().addTransition(new ChangeBounds());
            transition.addListener(transitionListenerTouchTemporalDisabler);
            TransitionManager.beginDelayedTransition((ConstraintLayout) layout, transition);
        }
    }

    /**
     * Sets the keyboard class and restores the saved text. INPUT_TYPE_TEXT_NUM uses the phone
     * keypad class; other values leave the input type unchanged. setText and clear both pass
     * through the TextWatcher, so the restored text is stored and scored again.
     */
    public void initTextInput(int textInputType) {
        if (textInputType == Test.INPUT_TYPE_TEXT_NUM) {
            testAnswear.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (textInputType == Test.INPUT_TYPE_TEXT) {
            testAnswear.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        String answearDatas = currentTest.testTextAnswears[currentTest.testPosition];
        if (answearDatas == null || answearDatas.equals("")) {
            // A null or empty saved answer clears the field, so text from the previous question
            // does not carry over.
            testAnswear.getText().clear();
        } else {
            testAnswear.setText(answearDatas);
        }
    }

    /**
     * For questions with no input: both input views and the show-correct button are hidden.
     */
    public void initNoInput() {
        testAnswear.setVisibility(View.GONE);
        radioGroup.setVisibility(View.GONE);
        Button showCorr = findViewById(R.id.button_show_correct);
        showCorr.setVisibility(View.GONE);
    }

    /**
     * Checks that the current answer is complete, then either opens results after the last
     * question or advances, skipping hidden MKB questions, and redraws with an id swap, an
     * optional reveal effect and a delayed transition.
     */
    public void onButtonForwardClicked(View view) {
        boolean IsQuestionnaireAnswearFull;
        // Focus is cleared and the keyboard hidden first, so it is not left open over the next
        // question or the results.
        testAnswear.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(testAnswear.getWindowToken(), 0);
        // Radio is the default when typesOfInput is null; the catch also keeps radio when the
        // index is out of range or the entry is a null Integer, which throws on unboxing.
        int inputType = Test.INPUT_TYPE_RADIO;
        if (currentTest.typesOfInput != null) {
            try {
                inputType = currentTest.typesOfInput[currentTest.testPosition];
            } catch (Exception e) {
            }
        }
        switch (inputType) {
            case Test.INPUT_TYPE_NO_INPUT: {
                IsQuestionnaireAnswearFull = true;
            }
            break;

            // selectedOption is -1 until a button is checked or initRadioInput restores a stored
            // choice.
            case Test.INPUT_TYPE_RADIO: {
                if (selectedOption == -1) {
                    IsQuestionnaireAnswearFull = false;
                } else {
                    IsQuestionnaireAnswearFull = true;
                }
            }
            break;

            // Text questions count as complete once any character is present, spaces included.
            case Test.INPUT_TYPE_TEXT:
            case Test.INPUT_TYPE_TEXT_NUM: {
                if (testAnswear.getText().toString().isEmpty()) {
                    IsQuestionnaireAnswearFull = false;
                } else {
                    IsQuestionnaireAnswearFull = true;
                }
            }
            break;

            case Test.INPUT_TYPE_8_PICTURES_RECYCLER: {
                SondyAndLusherPicturesAdapter mAdapter = (SondyAndLusherPicturesAdapter) picturesRecycler.getAdapter();

                // A missing adapter counts as no selection; otherwise the adapter's selected item
                // is written as the answer here.
                if (mAdapter == null || mAdapter.selectedPosition == SondyAndLusherPicturesAdapter.NON_SELECTED) {
                    IsQuestionnaireAnswearFull = false;
                } else {
                    IsQuestionnaireAnswearFull = true;
                    currentTest.testChosenAnswers[currentTest.testPosition] = mAdapter.getSelectedItem();
                }
            }
            break;

            // Checkbox questions count as complete even with nothing checked.
            case Test.INPUT_TYPE_CHECKBOX: {
                IsQuestionnaireAnswearFull = true;
            }
            break;

            case Test.INPUT_TYPE_CHECKBOX_SPECIAL: {
                IsQuestionnaireAnswearFull = true;
            }
            break;

            // An unknown input type counts as incomplete.
            default: {
                IsQuestionnaireAnswearFull = false;
            }
            break;
        }

        // timed tests may be passed without an answer
        if (!currentTest.testNameResID.equals("iq1_name") &&
                !currentTest.testNameResID.equals("iq2_name") &&
                !currentTest.testNameResID.equals("iq3_name") &&
                !currentTest.testNameResID.equals("iq4_name") &&
                !currentTest.testNameResID.equals("raven_name") &&
                !currentTest.testNameResID.equals("iqamt_name") &&
                !currentTest.testNameResID.equals("sq_name") &&
                !currentTest.testNameResID.equals("got_name") &&
                !IsQuestionnaireAnswearFull) {
            // Other tests stop here with a toast when the answer is incomplete; the position is
            // unchanged.
            Context context = view.getContext();
            CharSequence text = context.getResources().getText(R.string.answIsEmptyPrompt);
            int duration = Toast.LENGTH_SHORT;

            Toast toast = Toast.makeText(context, text, duration);
            toast.show();
            return;
        }

        // On the last question the position moves one past the end before saving, and shoudFinish
        // closes this screen once results cover it.
        if (currentTest.getTestPosition() >= currentTest.getTestQuestionsCount() - 1) {
            shoudFinish = true;
            currentTest.testPosition += 1;
            Intent intent = new Intent(view.getContext(), TestResultsActivity.class);
            intent.putExtra("testName", testNameExtra);
            DataUtils.saveData(currentTest, QuestionActivity.this);

            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(QuestionActivity.this,
                    Pair.create(findViewById(R.id.frameAboveAdInQuestions), "mainViewTransitionNew"),
                    Pair.create(forwardButton, "redButtonForwardTransitionNew")
            );

            if (DataUtils.loadTransitionAnimations(QuestionActivity.this)) {
                startActivity(intent, options.toBundle());
            } else {
                startActivity(intent);
            }
        } else {
            currentTest.testPosition += 1;

            if (testNameExtra.equals("MKB_name")) {
                // "_h" in the text slot marks an MKB question hidden; the loop steps on until a
                // question without it.
                if (currentTest.testTextAnswears[currentTest.testPosition].contains("_h")) {
                    while (true) {
                        currentTest.testPosition += 1;
                        // The end check runs after each step, so landing on the last index opens
                        // results at once, saving first, whether or not that question is hidden.
                        if (currentTest.getTestPosition() >= currentTest.getTestQuestionsCount() - 1) {
                            Intent intent = new Intent(this, TestResultsActivity.class);
                            intent.putExtra("testName", testNameExtra);
                            DataUtils.saveData(currentTest, QuestionActivity.this);

                            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(QuestionActivity.this,
                                    Pair.create(findViewById(R.id.frameAboveAdInQuestions), "mainViewTransitionNew"),
                                    Pair.create(forwardButton, "redButtonForwardTransitionNew")
                            );

                            if (DataUtils.loadTransitionAnimations(QuestionActivity.this)) {
                                startActivity(intent, options.toBundle());
                            } else {
                                startActivity(intent);
                            }

                            // finishAfterTransition closes this screen here, in place of
                            // shoudFinish.
                            finishAfterTransition();
                            return;
                        }
                        if (!currentTest.testTextAnswears[currentTest.testPosition].contains("_h")) {
                            break;
                        }
                    }
                }
            }

            // The transition choice and id swap below repeat those in passThroveQuestions and
            // onButtonBackClicked; keep the copies in step when changing them.
            TransitionSet transition = new AutoTransition();
            if (currentTest.testNameResID.equals("iq1_name") ||
                    currentTest.testNameResID.equals("iq2_name") ||
                    currentTest.testNameResID.equals("iq3_name") ||
                    currentTest.testNameResID.equals("iq4_name") ||
                    currentTest.testNameResID.equals("raven_name")) {
                transition = new TransitionSet().addTransition(new ChangeBounds());
            }

            if (currentTest.testPosition < currentTest.getTestAnswerOptionsPrices().length) {
                transition = new TransitionSet().addTransition(new ChangeBounds());

                {
                    System.out.println("-----shuffle radio buttons to fix \"too much\" anims-----");
                    int[] array = currentTest.testAnswerOptionsPrices[currentTest.testPosition];
                    ArrayList<Integer> idsWas = new ArrayList<>();

                    for (int i = 0; i < radioGroup.getChildCount(); i++) {
                        idsWas.add(radioGroup.getChildAt(i).getId());
                    }

                    System.out.println("was: " + idsWas);
                    System.out.println("next: " + Arrays.toString(array));

                    for (int k = 0; k < radioGroup.getChildCount(); k++) {
                        if (k < array.length) {
                            radioGroup.getChildAt(k).setId(array[k]);
                        } else {
                            radioGroup.getChildAt(k).setId(k + 1);
                        }
                    }

                    ArrayList<Integer> idsBecame = new ArrayList<>();

                    for (int i = 0; i < radioGroup.getChildCount(); i++) {
                        idsBecame.add(radioGroup.getChildAt(i).getId());
                    }

                    System.out.println("became: " + idsBecame);
                }
            }
            transition.excludeTarget(picturesRecycler, true);

            // Optional effect when DataUtils.loadQuestionAnimations is on: the frame is tinted
            // with the accent colour and revealed in a circle from the centre of the tapped
            // button, radius 0 up to twice the larger side of the scroll view, while its tint
            // fades from accent to white; both run for 500 ms.
            if (DataUtils.loadQuestionAnimations(this)) {
                ConstraintLayout transitionFrame = findViewById(R.id.frameAboveAdInQuestions);
                transitionFrame.setBackgroundTintList(ColorStateList.valueOf(DataUtils.getColor(R.attr.colorAccentCus, this)));

                int maxSize = Math.max(mScrollView.getHeight(), mScrollView.getWidth());

                ViewAnimationUtils.createCircularReveal(transitionFrame,
                        (int) view.getX() + view.getWidth() / 2,
                        (int) view.getY() + view.getHeight() / 2,
                        0, maxSize * 2).setDuration(500).start();

                ValueAnimator colorAnimation = ValueAnimator.ofArgb(DataUtils.getColor(R.attr.colorAccentCus, this), DataUtils.getColor(R.attr.colorWhiteCus, this));
                colorAnimation.setDuration(500);
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        transitionFrame.setBackgroundTintList(ColorStateList.valueOf((int) animator.getAnimatedValue()));
                    }

                });
                colorAnimation.start();
            }

            transition.addListener(transitionListenerTouchTemporalDisabler);

            TransitionManager.beginDelayedTransition((ConstraintLayout) findViewById(R.id.frameAboveAdInQuestions), transition);
            // Redraw for the new position; the reveal and the delayed transition above play over
            // its changes.
            initContent();
        }
    }

    /**
     * Steps back one question, skipping hidden MKB questions, with the same transition, id swap
     * and reveal as forward; on the first question nothing happens.
     */
    public void onButtonBackClicked(View view) {
        testAnswear.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(testAnswear.getWindowToken(), 0);

        if (currentTest.getTestPosition() > 0) {
            if (currentTest.testNameResID.equals("sondy_name") || currentTest.testNameResID.equals("lusher_name")) {
                //при переходе назад ответ на текущий вопрос сбрасывается
                if (currentTest.testChosenAnswers[currentTest.testPosition] != -1) {
                    Toast toast = Toast.makeText(this, getString(R.string.goingBackToast), Toast.LENGTH_LONG);
                    toast.show();
                    currentTest.testChosenAnswers[currentTest.testPosition] = -1;
                }
            }

            // The position moves back before the transition is set up, so the id swap uses the
            // price row of the question being returned to.
            currentTest.setTestPosition(currentTest.getTestPosition() - 1);

            TransitionSet transition = new AutoTransition();
            if (currentTest.testNameResID.equals("iq1_name") ||
                    currentTest.testNameResID.equals("iq2_name") ||
                    currentTest.testNameResID.equals("iq3_name") ||
                    currentTest.testNameResID.equals("iq4_name") ||
                    currentTest.testNameResID.equals("raven_name")) {
                transition = new TransitionSet().addTransition(new ChangeBounds());
            }

            if (currentTest.testPosition < currentTest.getTestAnswerOptionsPrices().length) {
                transition = new TransitionSet().addTransition(new ChangeBounds());

                {
                    System.out.println("-----shuffle radio buttons to fix \"too much\" anims-----");
                    int[] array = currentTest.testAnswerOptionsPrices[currentTest.testPosition];
                    ArrayList<Integer> idsWas = new ArrayList<>();

                    for (int i = 0; i < radioGroup.getChildCount(); i++) {
                        idsWas.add(radioGroup.getChildAt(i).getId());
                    }

                    System.out.println("was: " + idsWas);
                    System.out.println("next: " + Arrays.toString(array));

                    for (int k = 0; k < radioGroup.getChildCount(); k++) {
                        if (k < array.length) {
                            radioGroup.getChildAt(k).setId(array[k]);
                        } else {
                            radioGroup.getChildAt(k).setId(k + 1);
                        }
                    }

                    ArrayList<Integer> idsBecame = new ArrayList<>();

                    for (int i = 0; i < radioGroup.getChildCount(); i++) {
                        idsBecame.add(radioGroup.getChildAt(i).getId());
                    }

                    System.out.println("became: " + idsBecame);
                }
            }
            transition.excludeTarget(picturesRecycler, true);

            // Same reveal as forward, centred on the back button.
            if (DataUtils.loadQuestionAnimations(this)) {
                ConstraintLayout transitionFrame = findViewById(R.id.frameAboveAdInQuestions);
                transitionFrame.setBackgroundTintList(ColorStateList.valueOf(DataUtils.getColor(R.attr.colorAccentCus, this)));

                int maxSize = Math.max(mScrollView.getHeight(), mScrollView.getWidth());

                ViewAnimationUtils.createCircularReveal(transitionFrame,
                        (int) view.getX() + view.getWidth() / 2,
                        (int) view.getY() + view.getHeight() / 2,
                        0, maxSize * 2).setDuration(500).start();

                ValueAnimator colorAnimation = ValueAnimator.ofArgb(DataUtils.getColor(R.attr.colorAccentCus, this), DataUtils.getColor(R.attr.colorWhiteCus, this));
                colorAnimation.setDuration(500);
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        transitionFrame.setBackgroundTintList(ColorStateList.valueOf((int) animator.getAnimatedValue()));
                    }

                });
                colorAnimation.start();
            }

            transition.addListener(transitionListenerTouchTemporalDisabler);
            TransitionManager.beginDelayedTransition((ConstraintLayout) findViewById(R.id.frameAboveAdInQuestions), transition);

            if (testNameExtra.equals("MKB_name")) {
                while (true) {
                    if (currentTest.testTextAnswears[currentTest.testPosition].contains("_h")) {
                        currentTest.testPosition -= 1;
                        // Stops at position 0 even when question 1 is hidden, so the loop cannot
                        // go below the first question.
                        if (currentTest.getTestPosition() == 0) {
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }

            // Redraw after the transition has begun, so its changes are animated.
            initContent();
        }
    }

    /**
     * Picks and builds the input widget for one question from typesOfInput; a null array or null
     * entry means radio. The builders read currentTest.testPosition themselves, so callers pass
     * the current position as position. A type not listed in the switch leaves the views as they
     * were.
     */
    public void initInputType_versionTwo(Test currentTest, int position, String[][] answearOptionsStrings, RecyclerView picturesRecycler, Context context) {

        if (currentTest.typesOfInput == null) {
            radioGroup.setVisibility(View.VISIBLE);
            testAnswear.setVisibility(View.GONE);
            initRadioInput();
        } else {
            Integer typeOfInput = currentTest.typesOfInput[position];
            // typesOfInput holds Integer objects; a null entry is treated as radio.
            if (typeOfInput == null) {
                radioGroup.setVisibility(View.VISIBLE);
                testAnswear.setVisibility(View.GONE);
                initRadioInput();
            } else {
                switch (typeOfInput) {
                    case Test.INPUT_TYPE_NO_INPUT: {
                        radioGroup.setVisibility(View.GONE);
                        testAnswear.setVisibility(View.GONE);
                        initNoInput();
                    }
                    break;

                    case Test.INPUT_TYPE_RADIO: {
                        radioGroup.setVisibility(View.VISIBLE);
                        testAnswear.setVisibility(View.GONE);
                        initRadioInput();
                    }
                    break;

                    case Test.INPUT_TYPE_TEXT: {
                        radioGroup.setVisibility(View.GONE);
                        testAnswear.setVisibility(View.VISIBLE);
                        initTextInput(Test.INPUT_TYPE_TEXT);
                    }
                    break;

                    case Test.INPUT_TYPE_TEXT_NUM: {
                        radioGroup.setVisibility(View.GONE);
                        testAnswear.setVisibility(View.VISIBLE);
                        initTextInput(Test.INPUT_TYPE_TEXT_NUM);
                    }
                    break;

                    case Test.INPUT_TYPE_8_PICTURES_RECYCLER: {
                        radioGroup.setVisibility(View.GONE);
                        testAnswear.setVisibility(View.GONE);
                        init8picturesRecycler(currentTest, currentTest.testPosition, answearOptionsStrings, picturesRecycler, context);
                    }
                    break;

                    case Test.INPUT_TYPE_CHECKBOX: {
                        radioGroup.setVisibility(View.VISIBLE);
                        testAnswear.setVisibility(View.GONE);
                        initCheckboxInput();
                    }
                    break;

                    case Test.INPUT_TYPE_CHECKBOX_SPECIAL: {
                        radioGroup.setVisibility(View.VISIBLE);
                        testAnswear.setVisibility(View.GONE);
                        initCheckboxInput_Special();
                    }
                    break;
                }
            }
        }
    }

    public void initImage(Test currentTest, int position, ImageView testImage, Context context) {

        // For the listed tests in a dark theme, the question image is drawn through a negative
        // filter.
        if (DataUtils.isThemeDark(this)
                && (currentTest.testNameResID.equals("iq1_name") ||
                currentTest.testNameResID.equals("iq2_name") ||
                currentTest.testNameResID.equals("iq3_name") ||
                currentTest.testNameResID.equals("iq4_name") ||
                currentTest.testNameResID.equals("raven_name") ||
                currentTest.testNameResID.equals("iqamt_name") ||
                currentTest.testNameResID.equals("markert_name"))) {
            // Colour matrix that turns each of red, green and blue into 255 − value and keeps
            // alpha: a pixel (200, 30, 0) becomes (55, 225, 255).
            float[] NEGATIVE = {
                    -1.0f, 0, 0, 0, 255, // red
                    0, -1.0f, 0, 0, 255, // green
                    0, 0, -1.0f, 0, 255, // blue
                    0, 0, 0, 1.0f, 0    // alpha
            };

            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(NEGATIVE);

            testImage.setColorFilter(filter);
        }

        // Shows the question's drawable, resolved by name, or hides the view when the test has no
        // image list, the entry is null or empty, or the name resolves to 0.
        if (currentTest.imagesResourcesIDs == null) {
            testImage.setVisibility(View.GONE);
            Log.i(TAG, "imagesResourcesIDs == null");
        } else if (currentTest.imagesResourcesIDs[position] == null || currentTest.imagesResourcesIDs[position].equals("")) {
            testImage.setVisibility(View.GONE);
            Log.i(TAG, "no imagesResourceID for question position");
        } else {
            int imageId = DataUtils.getImageByIdName(context, currentTest.imagesResourcesIDs[position]);

            // 0 is treated as "no such drawable" and logged as an error.
            if (imageId == 0) {
                Log.e(TAG, "Error: drawable for needed position == null");
                testImage.setVisibility(View.GONE);
            } else {
                Log.i(TAG, "showing image " + currentTest.imagesResourcesIDs[position]);
                testImage.setImageDrawable(getDrawable(imageId));
                testImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Per-question counterpart of the timer setup in onStart, run from initContent. It passes
     * false for isOnCreate, so a countdown already running for the block is kept and a new one
     * starts only while the timer is hidden. The got_name counter is restarted here as well.
     */
    public void initIQTimerForAMT_InsideInitContent() {

        if (!currentTest.testHistoryRedactingAllowed && !userDisabledTimer) {
            if (currentTest.testNameResID.equals("iqamt_name")) {

                // Same untimed list as onStart. Hiding the timer here is what lets the next
                // block's call start a fresh countdown when the user moves into that block.
                if (currentTest.testPosition + 1 >= 1 && currentTest.testPosition + 1 <= 4
                        || currentTest.testPosition + 1 >= 25 && currentTest.testPosition + 1 <= 27
                        || currentTest.testPosition + 1 >= 48 && currentTest.testPosition + 1 <= 50
                        || currentTest.testPosition + 1 >= 71 && currentTest.testPosition + 1 <= 73
                        || currentTest.testPosition + 1 >= 90 && currentTest.testPosition + 1 <= 92
                        || currentTest.testPosition + 1 >= 113 && currentTest.testPosition + 1 <= 115
                        || currentTest.testPosition + 1 >= 136 && currentTest.testPosition + 1 <= 138
                        || currentTest.testPosition + 1 >= 159 && currentTest.testPosition + 1 <= 161
                        || currentTest.testPosition + 1 >= 182 && currentTest.testPosition + 1 <= 184
                        || currentTest.testPosition + 1 == 185 || currentTest.testPosition + 1 == 186
                        || currentTest.testPosition + 1 == 206) {
                    //skipping timer if on needed treshheold
                    timer.setVisibility(View.GONE);
                    if (mainCountdown != null) mainCountdown.cancel();
                }

                initNewIQTimer(false, 5, 24, 6);
                initNewIQTimer(false, 28, 47, 6);
                initNewIQTimer(false, 51, 70, 7);
                initNewIQTimer(false, 74, 89, 8);
                initNewIQTimer(false, 93, 112, 10);
                initNewIQTimer(false, 116, 135, 7);
                initNewIQTimer(false, 139, 158, 9);
                initNewIQTimer(false, 162, 181, 10);
                initNewIQTimer(false, 185, 185, 3);
                initNewIQTimer(false, 186, 205, 6);
            }
            if (currentTest.testNameResID.equals("sq_name")) {

                if (currentTest.testPosition + 1 >= 1 && currentTest.testPosition + 1 <= 2
                        || currentTest.testPosition + 1 >= 17 && currentTest.testPosition + 1 <= 18
                        || currentTest.testPosition + 1 >= 34 && currentTest.testPosition + 1 <= 35
                        || currentTest.testPosition + 1 >= 48 && currentTest.testPosition + 1 <= 49) {
                    //skipping timer if on needed treshheold
                    timer.setVisibility(View.GONE);
                    if (mainCountdown != null) mainCountdown.cancel();
                }

                initNewIQTimer(false, 3, 16, 6);
                initNewIQTimer(false, 19, 33, 7);
                initNewIQTimer(false, 36, 47, 5);
                initNewIQTimer(false, 50, 63, 10);
            }
            // Restarted on every redraw; initGOTTimer cancels first, so only one counter runs.
            if (currentTest.testNameResID.equals("got_name")) {
                initGOTTimer();
            }
        }
    }

    /**
     * Builds the four-column picture grid for sondy_name and lusher_name and hides it for other
     * tests. Card drawables are resolved by name from the question's option row, giving 0 when no
     * drawable has that name. Cards chosen on earlier questions of the same run are passed as
     * non-clickable positions, converted from the stored choices by
     * DataUtils.findPositionOfOptionsPricesPrice.
     */
    public void init8picturesRecycler(Test currentTest, int position, String[][] answearOptionsStrings, RecyclerView picturesRecycler, Context context) {
        ArrayList<Integer> cardsIDs = new ArrayList<>();
        ArrayList<Integer> nonclickableCardPositionsPositions = new ArrayList<>();
        if (currentTest.testNameResID.equals("lusher_name") || currentTest.testNameResID.equals("sondy_name")) {
            picturesRecycler.setVisibility(View.VISIBLE);

            // sondy_name works in groups of four positions up to 23; the first of each group (0,
            // 4, ... 20) excludes nothing.
            if (currentTest.testNameResID.equals("sondy_name")) {
                for (int i = 0; i < answearOptionsStrings[position].length; i++) {
                    String pictureAnswearID = answearOptionsStrings[position][i];
                    cardsIDs.add(context.getResources().getIdentifier(pictureAnswearID, "drawable", context.getPackageName()));
                }

                // Positions 1, 5, 9, ... exclude one earlier pick, 2, 6, 10, ... exclude two, and
                // 3, 7, 11, ... exclude three, each from the same group.
                switch (position) {

                    case 1:
                    case 5:
                    case 9:
                    case 13:
                    case 17:
                    case 21: {
                        nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                                position,
                                currentTest.testChosenAnswers[position - 1],
                                currentTest.testAnswerOptionsPrices)
                        );
                    }
                    break;

                    case 2:
                    case 6:
                    case 10:
                    case 14:
                    case 18:
                    case 22: {
                        nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                                position,
                                currentTest.testChosenAnswers[position - 1],
                                currentTest.testAnswerOptionsPrices)
                        );
                        nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                                position,
                                currentTest.testChosenAnswers[position - 2],
                                currentTest.testAnswerOptionsPrices)
                        );
                    }
                    break;

                    case 3:
                    case 7:
                    case 11:
                    case 15:
                    case 19:
                    case 23: {
                        nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                                position,
                                currentTest.testChosenAnswers[position - 1],
                                currentTest.testAnswerOptionsPrices)
                        );
                        nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                                position,
                                currentTest.testChosenAnswers[position - 2],
                                currentTest.testAnswerOptionsPrices)
                        );
                        nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                                position,
                                currentTest.testChosenAnswers[position - 3],
                                currentTest.testAnswerOptionsPrices)
                        );
                    }
                    break;

                }

                // -1 is appended so the list handed to the adapter is never empty.
                nonclickableCardPositionsPositions.add(-1);
                final SondyAndLusherPicturesAdapter mMyAdapter = new SondyAndLusherPicturesAdapter(
                        context,
                        currentTest, position,
                        cardsIDs,
                        nonclickableCardPositionsPositions
                );

                picturesRecycler.setAdapter(mMyAdapter);
                picturesRecycler.setLayoutManager(new GridLayoutManager(context, 4));

                // Restores the saved selection; -1 means nothing chosen yet.
                if (currentTest.testChosenAnswers[position] != -1) {
                    mMyAdapter.setSelectedItem(currentTest.testChosenAnswers[position]);
                }
            }

            // lusher_name runs one sequence over positions 0–8: position k excludes the picks of
            // all k earlier positions, e.g. position 3 excludes those of positions 0, 1 and 2.
            // Positions above 8 exclude nothing.
            if (currentTest.testNameResID.equals("lusher_name")) {
                for (int i = 0; i < answearOptionsStrings[position].length; i++) {
                    String pictureAnswearID = answearOptionsStrings[position][i];
                    Log.i(TAG, "Adding picture ID from answearOptionsNames. ID name =" + pictureAnswearID);
                    cardsIDs.add(context.getResources().getIdentifier(pictureAnswearID, "drawable", context.getPackageName()));
                }

                int[][] testAnswerOptionsPrice = currentTest.testAnswerOptionsPrices;
                int[] testChosenAnswers = currentTest.testChosenAnswers;

                if (position == 1) nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                        position,
                        testChosenAnswers[position - 1],
                        testAnswerOptionsPrice)
                );
                if (position == 2) {
                    nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                            position,
                            testChosenAnswers[position - 1],
                            testAnswerOptionsPrice)
                    );
                    nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                            position,
                            testChosenAnswers[position - 2],
                            testAnswerOptionsPrice)
                    );
                }
                if (position == 3) {
                    nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                            position,
                            testChosenAnswers[position - 1],
                            testAnswerOptionsPrice)
                    );
                    nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                            position,
                            testChosenAnswers[position - 2],
                            testAnswerOptionsPrice)
                    );
                    nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                            position,
                            testChosenAnswers[position - 3],
                            testAnswerOptionsPrice)
                    );
                }
                if (position == 4) {
                    nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                            position,
                            testChosenAnswers[position - 1],
                            testAnswerOptionsPrice)
                    );
                    nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                            position,
                            testChosenAnswers[position - 2],
                            testAnswerOptionsPrice)
                    );
                    nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                            position,
                            testChosenAnswers[position - 3],
                            testAnswerOptionsPrice)
                    );
                    nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                            position,
                            testChosenAnswers[position - 4],
                            testAnswerOptionsPrice)
                    );
                }
                if (position == 5) {
                    nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                            position,
                            testChosenAnswers[position - 1],
                            testAnswerOptionsPrice)
                    );
                    nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                            position,
                            testChosenAnswers[position - 2],
                            testAnswerOptionsPrice)
                    );
                    nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                            position,
                            testChosenAnswers[position - 3],
                            testAnswerOptionsPrice)
                    );
                    nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                            position,
                            testChosenAnswers[position - 4],
                            testAnswerOptionsPrice)
                    );
                    nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                            position,
                            testChosenAnswers[position - 5],
                            testAnswerOptionsPrice)
                    );
                }
                if (position == 6) {
                    nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                            position,
                            testChosenAnswers[position - 1],
                            testAnswerOptionsPrice)
                    );
                    nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                            position,
                            testChosenAnswers[position - 2],
                            testAnswerOptionsPrice)
                    );
                    nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                            position,
                            testChosenAnswers[position - 3],
                            testAnswerOptionsPrice)
                    );
                    nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                            position,
                            testChosenAnswers[position - 4],
                            testAnswerOptionsPrice)
                    );
                    nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                            position,
                            testChosenAnswers[position - 5],
                            testAnswerOptionsPrice)
                    );
                    nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                            position,
                            testChosenAnswers[position - 6],
                            testAnswerOptionsPrice)
                    );
                }
                if (position == 7) {
                    nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                            position,
                            testChosenAnswers[position - 1],
                            testAnswerOptionsPrice)
                    );
                    nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                            position,
                            testChosenAnswers[position - 2],
                            testAnswerOptionsPrice)
                    );
                    nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                            position,
                            testChosenAnswers[position - 3],
                            testAnswerOptionsPrice)
                    );
                    nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                            position,
                            testChosenAnswers[position - 4],
                            testAnswerOptionsPrice)
                    );
                    nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                            position,
                            testChosenAnswers[position - 5],
                            testAnswerOptionsPrice)
                    );
                    nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                            position,
                            testChosenAnswers[position - 6],
                            testAnswerOptionsPrice)
                    );
                    nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                            position,
                            testChosenAnswers[position - 7],
                            testAnswerOptionsPrice)
                    );
                }
                if (position == 8) {
                    nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                            position,
                            testChosenAnswers[position - 1],
                            testAnswerOptionsPrice)
                    );
                    nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                            position,
                            testChosenAnswers[position - 2],
                            testAnswerOptionsPrice)
                    );
                    nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                            position,
                            testChosenAnswers[position - 3],
                            testAnswerOptionsPrice)
                    );
                    nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                            position,
                            testChosenAnswers[position - 4],
                            testAnswerOptionsPrice)
                    );
                    nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                            position,
                            testChosenAnswers[position - 5],
                            testAnswerOptionsPrice)
                    );
                    nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                            position,
                            testChosenAnswers[position - 6],
                            testAnswerOptionsPrice)
                    );
                    nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                            position,
                            testChosenAnswers[position - 7],
                            testAnswerOptionsPrice)
                    );
                    nonclickableCardPositionsPositions.add(DataUtils.findPositionOfOptionsPricesPrice(
                            position,
                            testChosenAnswers[position - 8],
                            testAnswerOptionsPrice)
                    );
                }
            }
        } else {
            picturesRecycler.setVisibility(View.GONE);
            return;
        }

        nonclickableCardPositionsPositions.add(-1);
        final SondyAndLusherPicturesAdapter mMyAdapter = new SondyAndLusherPicturesAdapter(
                context,
                currentTest, position,
                cardsIDs,
                nonclickableCardPositionsPositions
        );

        // setHasStableIds is called before the adapter is attached; RecyclerView throws if it
        // changes while the adapter has registered observers.
        picturesRecycler.setHasFixedSize(true);
        mMyAdapter.setHasStableIds(true);
        final GridLayoutManager mLayoutManager = new GridLayoutManager(
                context.getApplicationContext(),
                4);


        picturesRecycler.setLayoutManager(mLayoutManager);
        picturesRecycler.setAdapter(mMyAdapter);

        // Restores the saved choice; -1 means nothing chosen yet.
        if (currentTest.testChosenAnswers[position] != -1) {
            mMyAdapter.setSelectedItem(currentTest.testChosenAnswers[position]);
        }
    }

    // MKB TEST TEMPLATES METHODS
    Transition.TransitionListener transitionListenerTouchTemporalDisabler;


    /**
     * MKB_name only: enables the results button when every question is either answered ("_+_") or
     * hidden ("_h"), and otherwise turns it into a prompt listing the open questions. The check
     * runs only while the upper buttons are shown; when they are GONE the button counts as
     * enabled.
     */
    public void hidingOpenResultButtonJob() {
        ArrayList<Integer> futureQuestions = new ArrayList<Integer>();

        boolean isEnabled;
        if (upperButtonsLayout.getVisibility() == View.VISIBLE) {
            isEnabled = true;
            for (int i = 0; i < currentTest.testTextAnswears.length; i++) {
                // Collects the 0-based indexes of open questions; each text slot must be non-null.
                if (!currentTest.testTextAnswears[i].contains("_h") && !currentTest.testTextAnswears[i].contains("_+_")) {
                    isEnabled = false;
                    futureQuestions.add(i);
                }
            }
        } else {
            isEnabled = true;
        }

        // Two cross-fades between the normal and locked backgrounds. Only the one matching a
        // change of state is played, tracked by isbuttonOpenResultEnabled, so repeated calls do
        // not replay it.
        Drawable[] layers1 = new Drawable[2];
        layers1[0] = ContextCompat.getDrawable(QuestionActivity.this, R.drawable.button_start_test_alpha);
        layers1[1] = ContextCompat.getDrawable(QuestionActivity.this, R.drawable.button_start_test_locked);
        TransitionDrawable turnOffTransitionDrawable = new TransitionDrawable(layers1);

        Drawable[] layers2 = new Drawable[2];
        layers2[0] = ContextCompat.getDrawable(QuestionActivity.this, R.drawable.button_start_test_locked);
        layers2[1] = ContextCompat.getDrawable(QuestionActivity.this, R.drawable.button_start_test_alpha);
        TransitionDrawable turnOnTransitionDrawable = new TransitionDrawable(layers2);

        if (!isEnabled) {
            if (isbuttonOpenResultEnabled) {
                buttonOpenResult.setBackground(turnOffTransitionDrawable);
                turnOffTransitionDrawable.startTransition(300);
                isbuttonOpenResultEnabled = false;
            }

            // isEnabled is false only when futureQuestions has an entry, so get(0) and trimming
            // the trailing ", " always have something to work on. Open indexes 4 and 9 are listed
            // as "5, 10".
            buttonOpenResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup's action jumps to the first open question and redraws it
                            // without a transition.
                            currentTest.testPosition = futureQuestions.get(0);
                            initContent();
                        }
                    };

                    StringBuilder sb = new StringBuilder();
                    for (int j : futureQuestions) {
                        sb.append(j + 1);
                        sb.append(", ");
                    }

                    sb = new StringBuilder(sb.substring(0, sb.length() - 2));

                    PopUp.showPopupForMKBTest(
                            buttonOpenResult,
                            QuestionActivity.this,
                            getString(R.string.MKB_pop_text_1),
                            getString(R.string.MKB_pop_text_2) + " " + sb + getString(R.string.MKB_pop_text_3),
                            "", onClickListener, futureQuestions.get(0));
                }
            });
        } else {
            if (!isbuttonOpenResultEnabled) {
                buttonOpenResult.setBackground(turnOnTransitionDrawable);
                turnOnTransitionDrawable.startTransition(300);
                isbuttonOpenResultEnabled = true;
            }

            // With every question settled, the button saves, opens results and finishes this
            // screen after the transition.
            buttonOpenResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    DataUtils.saveData(currentTest, QuestionActivity.this);
                    Intent intent = new Intent(QuestionActivity.this, TestResultsActivity.class);
                    intent.putExtra("testName", testNameExtra);

                    View layout = findViewById(R.id.frameAboveAdInQuestions);
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(QuestionActivity.this,
                            Pair.create(layout, "mainViewTransitionNew"),
                            Pair.create(forwardButton, "redButtonForwardTransitionNew")
                    );

                    if (DataUtils.loadTransitionAnimations(QuestionActivity.this)) {
                        startActivity(intent, options.toBundle());
                    } else {
                        startActivity(intent);
                    }
                    finishAfterTransition();
                }
            });
        }
    }

    /**
     * Applies the MKB branching rules for the question shown or just answered. Each block first
     * removes the "_hN_" tags this question (number N) put on other questions, then adds them
     * again from the current answer, so changing an answer undoes its earlier effect. Tags from
     * different questions stack, and a question stays hidden while any "_h" tag remains. Some
     * targets use the shared "_h_" tag, which several questions set and clear.
     */
    public void tryToHideSomeQuestionsForMKBTest() {
        // The 1-based question number that selects a rule below and goes into the tags.
        int number = currentTest.testPosition + 1;

        if (number == 1) {
            {
                final int idTwo = 2, idThree = 3, idFour = 4;
                final int idSix = 6, idSeven = 7, idEight = 8;

                final int idNine = 9, idTen = 10, idEleven = 11, idTwelve = 12;
                final int idThirteen = 13, idFourteen = 14, idFifteen = 15, idSixteen = 16;
                final int idSeventeen = 17, idEighteen = 18, idNineteen = 19, idTwenty = 20;
                final int idTwentyOne = 21, idTwentyTwo = 22, idTwentyThree = 23, idTwentyFour = 24;

                final int idTwentyFive = 25, idTwentySix = 26;
                final int idTwentySeven = 27, idTwentyEight = 28, idTwentyNine = 29, idThirty = 30;
                final int idThirtyOne = 31, idThirtyTwo = 32, idThirtyThree = 33, idThirtyFour = 34;


                // Question 1 first clears every tag it may have set on 2–4 and 6–34.
                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idTwo, idThree, idFour, idSix, idSeven, idEight,
                        idNine, idTen, idEleven, idTwelve,
                        idThirteen, idFourteen, idFifteen, idSixteen,
                        idSeventeen, idEighteen, idNineteen, idTwenty,
                        idTwentyOne, idTwentyTwo, idTwentyThree, idTwentyFour,
                        idTwentyFive, idTwentySix,
                        idTwentySeven, idTwentyEight, idTwentyNine, idThirty,
                        idThirtyOne, idThirtyTwo, idThirtyThree, idThirtyFour
                );

                // Answer 2 to question 1 tags 2–4 and 6–34 and clears the shared tag on 46–54.
                // Otherwise, if question 3's stored answer (index 2) is 2 or 3, 46–54 get the
                // shared tag. Question 5 is not in question 1's lists.
                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(
                            idTwo, idThree, idFour, idSix, idSeven, idEight,
                            idNine, idTen, idEleven, idTwelve,
                            idThirteen, idFourteen, idFifteen, idSixteen,
                            idSeventeen, idEighteen, idNineteen, idTwenty,
                            idTwentyOne, idTwentyTwo, idTwentyThree, idTwentyFour,
                            idTwentyFive, idTwentySix
                    );
                    markQuestionsHidden(
                            idTwentySeven, idTwentyEight, idTwentyNine, idThirty
                    );
                    markQuestionsHidden(
                            idThirtyOne, idThirtyTwo, idThirtyThree, idThirtyFour
                    );
                    unhideQuestionsPreviouslyHiddenByUnspecifiedQuestion(
                            46, 47, 48, 49, 50, 51, 52, 53, 54
                    );
                } else if (currentTest.testChosenAnswers[2] == 2 || currentTest.testChosenAnswers[2] == 3) {
                    markQuestionsHiddenByUnspecifiedQuestion(
                            46, 47, 48, 49, 50, 51, 52, 53, 54
                    );
                }
            }
        }

        if (number == 2) {
            {
                // Answer 2 on question 2 hides 3–4 and 6–26; questions 3 and 4 do the same for the
                // questions after them with answer 4.
                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        3, 4, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19,
                        20, 21, 22, 23, 24, 25, 26
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(
                            3, 4, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19,
                            20, 21, 22, 23, 24, 25, 26
                    );
                }
            }
        }

        if (number == 3) {
            {
                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        4, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
                        21, 22, 23, 24, 25, 26
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 4) {
                    markQuestionsHidden(
                            4, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
                            21, 22, 23, 24, 25, 26
                    );
                }

                // Question 3 decides the shared tag on 46–54 both ways: answers 2 or 3 set it, any
                // other answer clears it, including a tag question 1 set.
                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2
                        || currentTest.testChosenAnswers[currentTest.testPosition] == 3) {
                    markQuestionsHiddenByUnspecifiedQuestion(
                            46, 47, 48, 49, 50, 51, 52, 53, 54
                    );
                } else {
                    unhideQuestionsPreviouslyHiddenByUnspecifiedQuestion(
                            46, 47, 48, 49, 50, 51, 52, 53, 54
                    );
                }
            }
        }

        if (number == 4) {
            {
                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21,
                        22, 23, 24, 25, 26
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 4) {
                    markQuestionsHidden(
                            6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21,
                            22, 23, 24, 25, 26
                    );
                }
            }
        }

        if (number == 5) {
            {
                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21,
                        22, 23, 24, 25, 26, 28, 30, 72, 73, 74, 75, 31, 32, 33, 34, 38, 42
                );

                // Answer 1 to question 5 tags 6–26, 72–75, 38, 42, 28 and 30 with "_h5_"; answer 2
                // tags 31–34 instead. All of them are untagged first, so switching between answers
                // moves the tags.
                if (currentTest.testChosenAnswers[currentTest.testPosition] == 1) {
                    markQuestionsHidden(
                            6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21,
                            22, 23, 24, 25, 26
                    );
                    markQuestionsHidden(
                            72, 73, 74, 75
                    );
                    markQuestionsHidden(
                            38, 42
                    );
                    markQuestionsHidden(
                            28, 30
                    );
                }

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(
                            31, 32, 33, 34
                    );
                }
            }
        }

        if (number == 6) {
            {
                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21,
                        22, 23, 24, 25, 26
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 1) {
                    markQuestionsHidden(
                            7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21,
                            22, 23, 24, 25, 26
                    );
                }
            }
        }

        if (number == 7) {
            {
                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22,
                        23, 24, 25, 26
                );

                // Question 7 is a checkbox question: an empty selection ("" or only "_+_") hides
                // 8–26. If question 7 is itself hidden, the helper returns HIDDEN and nothing is
                // tagged.
                if (isCheckboxEmpty() == TRUE) {
                    markQuestionsHidden(
                            8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22,
                            23, 24, 25, 26
                    );
                }
            }
        }

        if (number == 8) {
            unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                    9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23,
                    24, 25, 26
            );

            if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                markQuestionsHidden(
                        9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23,
                        24, 25, 26
                );
            }
        }

        if (number == 9) {
            {
                final int idTen = 10, idEleven = 11, idTwelve = 12, idThirteen = 13;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idTen, idEleven, idTwelve, idThirteen
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(
                            idTen, idEleven, idTwelve, idThirteen
                    );
                }
            }
        }

        if (number == 10) {
            {
                final int idEleven = 11, idTwelve = 12;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idEleven, idTwelve
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(
                            idEleven, idTwelve
                    );
                }
            }
        }

        if (number == 13) {
            {
                final int idSixteen = 16, idSeventeen = 17, idEighteen = 18, idNineteen = 19, idTwenty = 20;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idSixteen, idSeventeen, idEighteen, idNineteen, idTwenty
                );

                // Question 16 is tagged by question 13 whatever the answer, so it stays hidden
                // once question 13 has been shown.
                markQuestionsHidden(
                        idSixteen
                );

                // Answers 1 and 2 hide different pairs: 1 hides 19–20, 2 hides 17–18.
                if (currentTest.testChosenAnswers[currentTest.testPosition] == 1) {
                    markQuestionsHidden(idNineteen, idTwenty);
                }
                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(idSeventeen, idEighteen);
                }
            }
        }

        if (number == 14) {
            {
                final int idFifteen = 15;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idFifteen
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(idFifteen);
                }
            }
        }

        if (number == 16) {
            {
                final int idSeventeen = 17, idEighteen = 18, idNineteen = 19, idTwenty = 20;
                final int idThirtyOne = 31, idThirtyTwo = 32, idThirtyThree = 33, idThirtyFour = 34;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idSeventeen, idEighteen, idNineteen, idTwenty,
                        idThirtyOne, idThirtyTwo, idThirtyThree, idThirtyFour
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(idSeventeen, idEighteen);
                }
                if (currentTest.testChosenAnswers[currentTest.testPosition] == 1) {
                    markQuestionsHidden(idNineteen, idTwenty);
                    markQuestionsHidden(idThirtyOne, idThirtyTwo, idThirtyThree, idThirtyFour);
                }
            }
        }

        if (number == 17) {
            {
                final int idEighteen = 18;
                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idEighteen
                );

                // Fewer than two checked options on question 17 hide question 18.
                if (isCheckboxHasAtLeastNumberOfEntries(2) == FALSE) {
                    markQuestionsHidden(idEighteen);
                }
            }
        }

        if (number == 19) {
            {
                final int idTwenty = 20;
                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idTwenty
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(idTwenty);
                }
            }
        }

        if (number == 21) {
            {
                final int idTwentyTwo = 22, idTwentyThree = 23;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idTwentyTwo, idTwentyThree
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(idTwentyTwo, idTwentyThree);
                }
            }
        }

        if (number == 22) {
            {
                final int idTwentyThree = 23;
                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idTwentyThree
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(idTwentyThree);
                }
            }
        }

        if (number == 24) {
            {
                final int idTwentyFive = 25;
                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idTwentyFive
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(idTwentyFive);
                }
            }
        }

        if (number == 27) {
            {
                final int idTwentyEight = 28, idThirty = 30;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idTwentyEight, idThirty
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(idTwentyEight, idThirty);
                }
            }
        }

        if (number == 28) {
            {
                final int idThirty = 30;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idThirty
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(idThirty);
                }
            }
        }

        if (number == 29) {
            {
                final int idThirty = 30;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idThirty
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 1) {
                    markQuestionsHidden(idThirty);
                }
            }
        }

        if (number == 31) {
            {
                final int idThirtyTwo = 32, idThirtyThree = 33, idThirtyFour = 34;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idThirtyTwo, idThirtyThree, idThirtyFour
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(idThirtyTwo, idThirtyThree, idThirtyFour);
                }
            }
        }

        if (number == 32) {
            {
                final int idThirtyThree = 33, idThirtyFour = 34;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idThirtyThree, idThirtyFour
                );

                if (isCheckboxHasAtLeastNumberOfEntries(1) == FALSE) {
                    markQuestionsHidden(idThirtyThree, idThirtyFour);
                }
            }
        }

        if (number == 33) {
            {
                final int idThirtyFour = 34;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idThirtyFour
                );

                if (isCheckboxHasAtLeastNumberOfEntries(1) == FALSE) {
                    markQuestionsHidden(idThirtyFour);
                }
            }
        }

        if (number == 35) {
            {
                final int idThirtySix = 36, idThirtySeven = 37, idThirtyEight = 38, idThirtyNine = 39, idForty = 40, idFortyOne = 41, idFortyTwo = 42, idFortyThree = 43, idFortyFour = 44, idFortyFive = 45, idFortySix = 46, idFortySeven = 47, idFortyEight = 48, idFortyNine = 49, idFifty = 50, idFiftyOne = 51, idFiftyTwo = 52, idFiftyThree = 53, idFiftyFour = 54;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idThirtySix, idThirtySeven, idThirtyEight, idThirtyNine, idForty, idFortyOne, idFortyTwo, idFortyThree, idFortyFour,
                        idFortyFive, idFortySix, idFortySeven, idFortyEight, idFortyNine, idFifty, idFiftyOne, idFiftyTwo, idFiftyThree,
                        idFiftyFour
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(idThirtySix, idThirtySeven, idThirtyEight, idThirtyNine, idForty, idFortyOne, idFortyTwo, idFortyThree, idFortyFour, idFortyFive);
                    markQuestionsHidden(idFortySix, idFortySeven, idFortyEight, idFortyNine, idFifty, idFiftyOne, idFiftyTwo, idFiftyThree, idFiftyFour);
                }
            }
        }

        if (number == 36) {
            {
                final int idThirtySeven = 37, idThirtyEight = 38, idThirtyNine = 39, idForty = 40, idFortyOne = 41, idFortyTwo = 42, idFortyThree = 43, idFortyFour = 44, idFortyFive = 45;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idThirtySeven, idThirtyEight, idThirtyNine, idForty, idFortyOne, idFortyTwo, idFortyThree, idFortyFour, idFortyFive

                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(
                            idThirtySeven, idThirtyEight, idThirtyNine, idForty, idFortyOne, idFortyTwo, idFortyThree, idFortyFour, idFortyFive
                    );
                }
            }
        }

        if (number == 37) {
            {
                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        38, 39, 40, 41, 42, 43, 44, 45,
                        46, 47, 48, 49, 50, 51, 52, 53, 54
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 1) {
                    markQuestionsHidden(
                            38, 39, 40, 41, 42, 43, 44, 45
                    );
                    markQuestionsHidden(
                            46, 47, 48, 49, 50, 51, 52, 53, 54
                    );
                }
            }
        }

        if (number == 39) {
            {
                final int idForty = 40, idFortyOne = 41;
                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idForty, idFortyOne
                );

                if (isCheckboxHasAtLeastNumberOfEntries(1) == FALSE) {
                    markQuestionsHidden(idForty, idFortyOne);
                }
            }
        }

        if (number == 40) {
            {
                final int idFortyOne = 41;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idFortyOne
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(
                            idFortyOne
                    );
                }
            }
        }

        if (number == 43) {
            {
                final int idFortyFour = 44;
                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idFortyFour
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(idFortyFour);
                }
            }
        }

        if (number == 53) {
            {
                final int idFiftyFour = 54;
                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idFiftyFour
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(idFiftyFour);
                }
            }
        }

        if (number == 55) {
            {
                final int idFiftySix = 56, idFiftySeven = 57;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idFiftySix, idFiftySeven
                );
                // Any answer other than 1, including no answer (-1), hides 56 and 57.
                if (currentTest.testChosenAnswers[currentTest.testPosition] != 1) {
                    markQuestionsHidden(
                            idFiftySix, idFiftySeven
                    );
                }
            }
        }

        if (number == 56) {
            {
                final int idFiftySeven = 57;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idFiftySeven
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(
                            idFiftySeven
                    );
                }
            }
        }

        if (number == 58) {
            {
                final int idSixtyTwo = 62, idSixtyThree = 63, idSixtyFour = 64, idSixtyFive = 65, idSixtySix = 66, idSixtySeven = 67;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idSixtyTwo,
                        idSixtyThree, idSixtyFour, idSixtyFive,
                        idSixtySix, idSixtySeven
                );

                // Questions 62–66 stay visible only when option 10 of question 58 is checked
                // together with one of options 1–4 or two of options 5–8. When that holds, 67 is
                // hidden and 70–71 get the shared tag; otherwise the shared tag on 70–71 is
                // cleared.
                if (isCheckboxHasAtLeastNumberOfEntriesInRange(1, 10, 10) == FALSE
                        || (isCheckboxHasAtLeastNumberOfEntriesInRange(1, 1, 4) == FALSE && isCheckboxHasAtLeastNumberOfEntriesInRange(2, 5, 8) == FALSE)
                ) {
                    markQuestionsHidden(
                            idSixtyTwo,
                            idSixtyThree, idSixtyFour, idSixtyFive,
                            idSixtySix
                    );
                }

                if (isCheckboxHasAtLeastNumberOfEntriesInRange(1, 10, 10) == TRUE
                        && (isCheckboxHasAtLeastNumberOfEntriesInRange(1, 1, 4) == TRUE || isCheckboxHasAtLeastNumberOfEntriesInRange(2, 5, 8) == TRUE)) {
                    markQuestionsHidden(
                            idSixtySeven
                    );

                    markQuestionsHiddenByUnspecifiedQuestion(70, 71);
                } else {
                    unhideQuestionsPreviouslyHiddenByUnspecifiedQuestion(70, 71);
                }

                // Questions 58, 59, 77–83 and 85 all run the rule for 137–138, since it reads
                // answers from several of them.
                tryToHide137_138ForQuestions58_59_79_80_81_82_83_85();
            }
        }

        if (number == 59) {
            {
                final int idSixty = 60, idSixtySeven = 67;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idSixty, idSixtySeven
                );

                if (isCheckboxHasAtLeastNumberOfEntriesInRange(1, 1, 4) == FALSE
                        && isCheckboxHasAtLeastNumberOfEntriesInRange(2, 5, 8) == FALSE
                ) {
                    markQuestionsHidden(
                            idSixtySeven
                    );

                    // Question 60 is tagged by 59 only when 59 has none of options 1–4 and fewer
                    // than two of 5–8, and question 58 fails the option rule used above.
                    if (isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(58, 1, 10, 10) == FALSE
                            || (isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(58, 1, 1, 4) == FALSE && isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(58, 2, 5, 8) == FALSE)
                    ) {
                        markQuestionsHidden(
                                idSixty
                        );
                    }
                }

                tryToHide137_138ForQuestions58_59_79_80_81_82_83_85();
            }
        }

        if (number == 60) {
            {
                // Question 60 sets the shared tag on 70–71 for answer 2, or for answer 3 when
                // question 58 passes its option rule; otherwise it clears the tag, whichever
                // question set it.
                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2
                        || (currentTest.testChosenAnswers[currentTest.testPosition] == 3
                        && ((isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(58, 1, 10, 10) == TRUE
                        && (isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(58, 1, 1, 4) == TRUE || isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(58, 2, 5, 8) == TRUE))
                ))
                ) {
                    markQuestionsHiddenByUnspecifiedQuestion(70, 71);
                } else {
                    unhideQuestionsPreviouslyHiddenByUnspecifiedQuestion(70, 71);
                }
            }
        }

        if (number == 61) {
            {
                final int idSixtyTwo = 62;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idSixtyTwo
                );

                if (isCheckboxHasAtLeastNumberOfEntries(1) == FALSE) {
                    markQuestionsHidden(idSixtyTwo);
                }

            }
        }

        if (number == 62) {
            {
                final int idSixtyThree = 63, idSixtyFive = 65;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idSixtyThree, idSixtyFive
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2
                        || currentTest.testChosenAnswers[currentTest.testPosition] == 3
                        ) {
                    markQuestionsHidden(idSixtyThree, idSixtyFive);
                }
            }
        }

        if (number == 63) {
            {
                final int idSixtyFive = 65;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idSixtyFive
                );

                if (isCheckboxHasAtLeastNumberOfEntries(1) == FALSE) {
                    markQuestionsHidden(idSixtyFive);
                }
            }
        }

        if (number == 64) {
            {
                final int idSixtyFive = 65;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idSixtyFive
                );

                if (isCheckboxHasAtLeastNumberOfEntries(1) == FALSE) {
                    markQuestionsHidden(idSixtyFive);
                }
            }
        }

        if (number == 70) {
            {
                final int idSeventyOne = 71;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idSeventyOne
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(
                            idSeventyOne
                    );
                }
            }
        }

        if (number == 72) {
            {
                final int idSeventyThree = 73, idSeventyFour = 74, idSeventyFive = 75;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idSeventyThree, idSeventyFour, idSeventyFive
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 4) {
                    markQuestionsHidden(
                            idSeventyThree,
                            idSeventyFour,
                            idSeventyFive
                    );
                }
            }
        }

        if (number == 77) {
            {
                final int idEightyOne = 81, idSeventyNine = 79;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idEightyOne, idSeventyNine
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 1) {
                    markQuestionsHidden(
                            idEightyOne
                    );
                }

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(
                            idSeventyNine
                    );
                }

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 3) {
                    markQuestionsHidden(
                            idEightyOne, idSeventyNine
                    );
                }

                tryToHide137_138ForQuestions58_59_79_80_81_82_83_85();
            }
        }

        if (number == 78) {
            {
                final int idEightyTwo = 82, idEighty = 80;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idEighty, idEightyTwo
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 1) {
                    markQuestionsHidden(
                            idEightyTwo
                    );
                }

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(
                            idEighty
                    );
                }

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 3) {
                    markQuestionsHidden(
                            idEightyTwo, idEighty
                    );
                }

                tryToHide137_138ForQuestions58_59_79_80_81_82_83_85();
            }
        }

        if (number == 79) {
            {
                final int idEightyNine = 89, idNinety = 90;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idEightyNine, idNinety
                );

                // With option 10 of question 79 checked, five checked options hide 89–90; without
                // it, three are enough. Both counts include option 10 when it is checked.
                if (isCheckboxHasAtLeastNumberOfEntriesInRange(1, 10, 10) == TRUE) {
                    if (isCheckboxHasAtLeastNumberOfEntries(5) == TRUE) {
                        markQuestionsHidden(
                                idEightyNine, idNinety
                        );
                    }
                } else {
                    if (isCheckboxHasAtLeastNumberOfEntries(3) == TRUE) {
                        markQuestionsHidden(
                                idEightyNine, idNinety
                        );
                    }
                }

                tryToHide137_138ForQuestions58_59_79_80_81_82_83_85();
            }
        }

        if (number == 80) {
            {
                tryToHide137_138ForQuestions58_59_79_80_81_82_83_85();
            }
        }

        if (number == 81) {
            {
                tryToHide137_138ForQuestions58_59_79_80_81_82_83_85();
            }
        }

        if (number == 82) {
            {
                tryToHide137_138ForQuestions58_59_79_80_81_82_83_85();
            }
        }

        if (number == 83) {
            {
                final int idEightyFour = 84, idEightyEight = 88, idEightyNine = 89, idNinety = 90, idNinetyOne = 91;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idEightyFour,
                        idEightyEight,
                        idEightyNine, idNinety, idNinetyOne
                );

                // Question 84 needs at least eight checked options and three among options 1–3 on
                // question 83. Questions 88–91 are hidden when two of options 1–3 and six options
                // overall are checked.
                if (isCheckboxHasAtLeastNumberOfEntries(8) == FALSE
                        || isCheckboxHasAtLeastNumberOfEntriesInRange(3, 1, 3) == FALSE) {
                    markQuestionsHidden(
                            idEightyFour
                    );
                }

                if (isCheckboxHasAtLeastNumberOfEntriesInRange(2, 1, 3) == TRUE
                        && isCheckboxHasAtLeastNumberOfEntries(6) == TRUE) {
                    markQuestionsHidden(
                            idEightyEight,
                            idEightyNine, idNinety, idNinetyOne
                    );
                }
                tryToHide137_138ForQuestions58_59_79_80_81_82_83_85();
            }
        }

        if (number == 85) {
            {
                final int idEightySix = 86, idEightySeven = 87;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idEightySix, idEightySeven
                );

                // Question 86 shows only with eight of options 1–10, three of 1–3 and option 12
                // unchecked; question 87 with four of 1–10, two of 1–3 and option 12 unchecked.
                if (isCheckboxHasAtLeastNumberOfEntriesInRange(8, 1, 10) == FALSE
                        || isCheckboxHasAtLeastNumberOfEntriesInRange(3, 1, 3) == FALSE
                        || isCheckboxHasAtLeastNumberOfEntriesInRange(1, 12, 12) == TRUE
                ) {
                    markQuestionsHidden(
                            idEightySix
                    );
                }

                if (isCheckboxHasAtLeastNumberOfEntriesInRange(4, 1, 10) == FALSE
                        || isCheckboxHasAtLeastNumberOfEntriesInRange(2, 1, 3) == FALSE
                        || isCheckboxHasAtLeastNumberOfEntriesInRange(1, 12, 12) == TRUE
                ) {
                    markQuestionsHidden(
                            idEightySeven
                    );
                }

                tryToHide137_138ForQuestions58_59_79_80_81_82_83_85();
            }
        }

        if (number == 88) {
            {
                final int idEightyNine = 89, idNinety = 90, idNinetyOne = 91;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idEightyNine, idNinety, idNinetyOne
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 1) {
                    markQuestionsHidden(
                            idNinetyOne
                    );
                }

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(
                            idEightyNine, idNinety
                    );
                }

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 3) {
                    markQuestionsHidden(
                            idEightyNine, idNinety, idNinetyOne
                    );
                }
            }
        }

        if (number == 93) {
            {
                // Questions 93–95 share the "_h_" tag on 96–97. Each may set it from its own
                // answer, then clears it when question 93 has two of options 1–4, or question 94
                // has one of options 1–2 and two of options 3–5, or the answer stored at index 94
                // (question 95) is 1.
                if (isCheckboxHasAtLeastNumberOfEntries(2) == FALSE) {
                    markQuestionsHiddenByUnspecifiedQuestion(96, 97);
                }

                if (isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(93, 2, 1, 4) == TRUE
                        || isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(94, 1, 1, 2) == TRUE && isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(94, 2, 3, 5) == TRUE
                        || currentTest.testChosenAnswers[94] == 1
                ) {
                    unhideQuestionsPreviouslyHiddenByUnspecifiedQuestion(96, 97);
                }
            }
        }

        if (number == 94) {
            {
                // Question 94 sets the tag unless it has one of options 1–2 and two of options
                // 3–5.
                if (isCheckboxHasAtLeastNumberOfEntriesInRange(1, 1, 2) == FALSE
                        || isCheckboxHasAtLeastNumberOfEntriesInRange(2, 3, 5) == FALSE) {
                    markQuestionsHiddenByUnspecifiedQuestion(96, 97);
                }

                if (isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(93, 2, 1, 4) == TRUE
                        || isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(94, 1, 1, 2) == TRUE && isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(94, 2, 3, 5) == TRUE
                        || currentTest.testChosenAnswers[94] == 1
                ) {
                    unhideQuestionsPreviouslyHiddenByUnspecifiedQuestion(96, 97);
                }
            }
        }

        if (number == 95) {
            {
                // Answer 2 to question 95 sets the tag.
                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHiddenByUnspecifiedQuestion(96, 97);
                }

                if (isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(93, 2, 1, 4) == TRUE
                        || isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(94, 1, 1, 2) == TRUE && isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(94, 2, 3, 5) == TRUE
                        || currentTest.testChosenAnswers[94] == 1
                ) {
                    unhideQuestionsPreviouslyHiddenByUnspecifiedQuestion(96, 97);
                }
            }
        }

        if (number == 96) {
            {
                final int idNinetySeven = 97;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idNinetySeven
                );

                if (isCheckboxHasAtLeastNumberOfEntriesInRange(2, 1, 2) == FALSE) {
                    markQuestionsHidden(
                            idNinetySeven
                    );
                }
            }
        }

        if (number == 98) {
            {
                final int idNinetyNine = 99, idOneHundred = 100;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idNinetyNine, idOneHundred
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(
                            idNinetyNine, idOneHundred
                    );
                }
            }
        }

        if (number == 99) {
            {
                final int idOneHundred = 100;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idOneHundred
                );

                if (isCheckboxHasAtLeastNumberOfEntries(3) == FALSE) {
                    markQuestionsHidden(
                            idOneHundred
                    );
                }
            }
        }

        if (number == 101) {
            {
                final int idOneHundredTwo = 102;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idOneHundredTwo
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(
                            idOneHundredTwo
                    );
                }
            }
        }

        if (number == 103) {
            {
                final int idOneHundredFour = 104;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idOneHundredFour
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(
                            idOneHundredFour
                    );
                }
            }
        }

        if (number == 105) {
            {
                final int idOneHundredSix = 106, idOneHundredSeven = 107;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idOneHundredSix, idOneHundredSeven
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 1) {
                    markQuestionsHidden(
                            idOneHundredSix, idOneHundredSeven
                    );
                }

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 4) {
                    markQuestionsHidden(
                            idOneHundredSeven
                    );
                }

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 5) {
                    markQuestionsHidden(
                            idOneHundredSeven
                    );
                }
            }
        }

        if (number == 106) {
            {
                final int idOneHundredSeven = 107;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idOneHundredSeven
                );

                // testChosenAnswers[104] is question 105's answer. With 2, fewer than two checked
                // options on this question hide 107; with 3, option 2 of question 106 left
                // unchecked hides it.
                if (currentTest.testChosenAnswers[104] == 2 && isCheckboxHasAtLeastNumberOfEntries(2) == FALSE) {
                    markQuestionsHidden(idOneHundredSeven);
                }

                if (currentTest.testChosenAnswers[104] == 3 && isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(106, 1, 2, 2) == FALSE) {
                    markQuestionsHidden(idOneHundredSeven);
                }
            }
        }

        if (number == 108) {
            {
                final int idOneHundredNine = 109;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idOneHundredNine
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(
                            idOneHundredNine
                    );
                }
            }
        }

        if (number == 111) {
            {
                final int idOneHundredTwelve = 112;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idOneHundredTwelve
                );

                // Question 112 needs one of options 1–2 and two of options 3–4 checked on question
                // 111.
                if (isCheckboxHasAtLeastNumberOfEntriesInRange(1, 1, 2) == FALSE
                        || isCheckboxHasAtLeastNumberOfEntriesInRange(2, 3, 4) == FALSE
                ) {
                    markQuestionsHidden(
                            idOneHundredTwelve
                    );
                }
            }
        }

        if (number == 114) {
            {
                final int idOneHundredFifteen = 115, idOneHundredSixteen = 116, idOneHundredSeventeen = 117;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idOneHundredFifteen, idOneHundredSixteen, idOneHundredSeventeen
                );

                if (isCheckboxHasAtLeastNumberOfEntries(3) == FALSE) {
                    markQuestionsHidden(
                            idOneHundredFifteen
                    );
                }

                // Either of options 1–2 checked on question 114 hides 116 and 117.
                if (isCheckboxHasAtLeastNumberOfEntriesInRange(1, 1, 2) == TRUE) {
                    markQuestionsHidden(
                            idOneHundredSixteen, idOneHundredSeventeen
                    );
                }
            }
        }

        if (number == 116) {
            {
                final int idOneHundredSeventeen = 117;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idOneHundredSeventeen
                );

                if (isCheckboxHasAtLeastNumberOfEntries(3) == FALSE) {
                    markQuestionsHidden(
                            idOneHundredSeventeen
                    );
                }
            }
        }

        if (number == 118) {
            {
                int idOneHundredNineteen = 119;
                int idOneHundredTwenty = 120;
                int idOneHundredTwentyOne = 121;
                int idOneHundredTwentyTwo = 122;
                int idOneHundredTwentyThree = 123;
                int idOneHundredTwentyFour = 124;
                int idOneHundredTwentyFive = 125;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idOneHundredNineteen,
                        idOneHundredTwenty,
                        idOneHundredTwentyOne,
                        idOneHundredTwentyTwo,
                        idOneHundredTwentyThree,
                        idOneHundredTwentyFour,
                        idOneHundredTwentyFive
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(
                            idOneHundredNineteen,
                            idOneHundredTwenty,
                            idOneHundredTwentyOne,
                            idOneHundredTwentyTwo,
                            idOneHundredTwentyThree,
                            idOneHundredTwentyFour,
                            idOneHundredTwentyFive
                    );
                }
            }
        }

        if (number == 119) {
            {
                int idOneHundredTwenty = 120;
                int idOneHundredTwentyOne = 121;
                int idOneHundredTwentyTwo = 122;
                int idOneHundredTwentyThree = 123;
                int idOneHundredTwentyFour = 124;
                int idOneHundredTwentyFive = 125;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idOneHundredTwenty,
                        idOneHundredTwentyOne,
                        idOneHundredTwentyTwo,
                        idOneHundredTwentyThree,
                        idOneHundredTwentyFour,
                        idOneHundredTwentyFive
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 1) {
                    markQuestionsHidden(
                            idOneHundredTwenty,
                            idOneHundredTwentyOne,
                            idOneHundredTwentyTwo,
                            idOneHundredTwentyThree,
                            idOneHundredTwentyFour,
                            idOneHundredTwentyFive
                    );
                }
            }
        }

        if (number == 126) {
            {
                {
                    int idOneHundredTwentySeven = 127;
                    int idOneHundredTwentyEight = 128;
                    int idOneHundredTwentyNine = 129;
                    int idOneHundredThirty = 130;
                    int idOneHundredThirtyOne = 131;
                    int idOneHundredThirtyTwo = 132;
                    int idOneHundredThirtyThree = 133;
                    int idOneHundredThirtyFour = 134;
                    int idOneHundredThirtyFive = 135;
                    int idOneHundredThirtySix = 136;

                    unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                            idOneHundredTwentySeven,
                            idOneHundredTwentyEight,
                            idOneHundredTwentyNine,
                            idOneHundredThirty,
                            idOneHundredThirtyOne,
                            idOneHundredThirtyTwo,
                            idOneHundredThirtyThree,
                            idOneHundredThirtyFour,
                            idOneHundredThirtyFive,
                            idOneHundredThirtySix
                    );

                    if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                        markQuestionsHidden(
                                idOneHundredTwentySeven,
                                idOneHundredTwentyEight,
                                idOneHundredTwentyNine,
                                idOneHundredThirty,
                                idOneHundredThirtyOne,
                                idOneHundredThirtyTwo,
                                idOneHundredThirtyThree,
                                idOneHundredThirtyFour,
                                idOneHundredThirtyFive,
                                idOneHundredThirtySix
                        );
                    }
                }
            }
        }

        if (number == 127) {
            {
                int idOneHundredTwentyEight = 128;
                int idOneHundredTwentyNine = 129;
                int idOneHundredThirty = 130;
                int idOneHundredThirtyOne = 131;
                int idOneHundredThirtyTwo = 132;
                int idOneHundredThirtyThree = 133;
                int idOneHundredThirtyFour = 134;
                int idOneHundredThirtyFive = 135;
                int idOneHundredThirtySix = 136;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idOneHundredTwentyEight,
                        idOneHundredTwentyNine,
                        idOneHundredThirty,
                        idOneHundredThirtyOne,
                        idOneHundredThirtyTwo,
                        idOneHundredThirtyThree,
                        idOneHundredThirtyFour,
                        idOneHundredThirtyFive,
                        idOneHundredThirtySix
                );

                if (isCheckboxHasAtLeastNumberOfEntriesInRange(2, 1, 4) == FALSE
                        || isCheckboxHasAtLeastNumberOfEntriesInRange(3, 5, 7) == FALSE
                ) {

                    markQuestionsHidden(
                            idOneHundredTwentyEight,
                            idOneHundredTwentyNine,
                            idOneHundredThirty,
                            idOneHundredThirtyOne,
                            idOneHundredThirtyTwo,
                            idOneHundredThirtyThree,
                            idOneHundredThirtyFour,
                            idOneHundredThirtyFive,
                            idOneHundredThirtySix
                    );
                }
            }
        }

        if (number == 131) {
            {
                int idOneHundredThirtyTwo = 132;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idOneHundredThirtyTwo
                );

                if (isCheckboxHasAtLeastNumberOfEntries(3) == FALSE) {

                    markQuestionsHidden(
                            idOneHundredThirtyTwo
                    );
                }
            }
        }

        if (number == 137) {
            {
                int idOneHundredThirtyEight = 138;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idOneHundredThirtyEight
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {

                    markQuestionsHidden(
                            idOneHundredThirtyEight
                    );
                }
            }
        }

        if (number == 143) {
            {
                int idOneHundredFortyFour = 144;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idOneHundredFortyFour
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {

                    markQuestionsHidden(
                            idOneHundredFortyFour
                    );
                }
            }
        }

        if (number == 145) {
            {
                int idOneHundredFortySix = 146;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idOneHundredFortySix
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {

                    markQuestionsHidden(
                            idOneHundredFortySix
                    );
                }
            }
        }

        if (number == 147) {
            {
                int idOneHundredFortyEight = 148;
                int idOneHundredFifty = 150;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idOneHundredFortyEight, idOneHundredFifty
                );

                if (isCheckboxHasAtLeastNumberOfEntries(1) == FALSE) {

                    markQuestionsHidden(
                            idOneHundredFortyEight, idOneHundredFifty
                    );
                }
            }
        }

        if (number == 152) {
            {
                int idOneHundredFiftyThree = 153;
                int idOneHundredFiftyFour = 154;
                int idOneHundredFiftyFive = 155;
                int idOneHundredFiftySix = 156;
                int idOneHundredFiftySeven = 157;
                int idOneHundredFiftyEight = 158;
                int idOneHundredFiftyNine = 159;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idOneHundredFiftyThree, idOneHundredFiftyFour, idOneHundredFiftyFive, idOneHundredFiftySix, idOneHundredFiftySeven, idOneHundredFiftyEight, idOneHundredFiftyNine
                );

                // Question 152's five answers hide different subsets of 153–159; answer 2, for
                // example, leaves 153 and 154 visible and hides 155–159.
                if (currentTest.testChosenAnswers[currentTest.testPosition] == 1) {
                    markQuestionsHidden(
                            idOneHundredFiftyThree, idOneHundredFiftyFour, idOneHundredFiftyFive, idOneHundredFiftySix, idOneHundredFiftySeven, idOneHundredFiftyEight, idOneHundredFiftyNine
                    );
                }

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(
                            idOneHundredFiftyFive, idOneHundredFiftySix, idOneHundredFiftySeven, idOneHundredFiftyEight, idOneHundredFiftyNine
                    );
                }

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 3) {
                    markQuestionsHidden(
                            idOneHundredFiftyThree, idOneHundredFiftyFour, idOneHundredFiftyFive, idOneHundredFiftySix, idOneHundredFiftySeven, idOneHundredFiftyEight, idOneHundredFiftyNine
                    );
                }

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 4) {
                    markQuestionsHidden(
                            idOneHundredFiftyThree, idOneHundredFiftyFour, idOneHundredFiftyEight, idOneHundredFiftyNine
                    );
                }

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 5) {
                    markQuestionsHidden(
                            idOneHundredFiftyThree, idOneHundredFiftyFour
                    );
                }
            }
        }

        if (number == 153) {
            {
                int idOneHundredFiftyFour = 154;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idOneHundredFiftyFour
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(
                            idOneHundredFiftyFour
                    );
                }
            }
        }

        if (number == 155) {
            {
                int idOneHundredFiftySix = 156;
                int idOneHundredFiftySeven = 157;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idOneHundredFiftySix, idOneHundredFiftySeven
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(
                            idOneHundredFiftySix, idOneHundredFiftySeven
                    );
                }
            }
        }

        if (number == 156) {
            {
                int idOneHundredFiftySeven = 157;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idOneHundredFiftySeven
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(
                            idOneHundredFiftySeven
                    );
                }
            }
        }

        if (number == 158) {
            {
                int idOneHundredFiftyNine = 159;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idOneHundredFiftyNine
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(
                            idOneHundredFiftyNine
                    );
                }
            }
        }

        if (number == 161) {
            {
                int idOneHundredSixtyTwo = 162;
                int idOneHundredSixtyThree = 163;
                int idOneHundredSixtyFour = 164;
                int idOneHundredSixtyFive = 165;
                int idOneHundredSixtySix = 166;
                int idOneHundredSixtySeven = 167;
                int idOneHundredSixtyEight = 168;
                int idOneHundredSixtyNine = 169;
                int idOneHundredSeventy = 170;
                int idOneHundredSeventyOne = 171;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idOneHundredSixtyTwo, idOneHundredSixtyThree, idOneHundredSixtyFour, idOneHundredSixtyFive, idOneHundredSixtySix, idOneHundredSixtySeven, idOneHundredSixtyEight, idOneHundredSixtyNine, idOneHundredSeventy, idOneHundredSeventyOne
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(
                            idOneHundredSixtyTwo, idOneHundredSixtyThree, idOneHundredSixtyFour, idOneHundredSixtyFive, idOneHundredSixtySix, idOneHundredSixtySeven, idOneHundredSixtyEight, idOneHundredSixtyNine, idOneHundredSeventy, idOneHundredSeventyOne
                    );
                }
            }
        }

        if (number == 162) {
            {
                int idOneHundredSixtyThree = 163;
                int idOneHundredSixtyFour = 164;
                int idOneHundredSixtyFive = 165;
                int idOneHundredSixtySix = 166;
                int idOneHundredSixtySeven = 167;
                int idOneHundredSixtyEight = 168;
                int idOneHundredSixtyNine = 169;
                int idOneHundredSeventy = 170;
                int idOneHundredSeventyOne = 171;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idOneHundredSixtyThree, idOneHundredSixtyFour, idOneHundredSixtyFive, idOneHundredSixtySix, idOneHundredSixtySeven, idOneHundredSixtyEight, idOneHundredSixtyNine, idOneHundredSeventy, idOneHundredSeventyOne
                );

                if (currentTest.testChosenAnswers[currentTest.testPosition] == 2) {
                    markQuestionsHidden(
                            idOneHundredSixtyThree, idOneHundredSixtyFour, idOneHundredSixtyFive, idOneHundredSixtySix, idOneHundredSixtySeven, idOneHundredSixtyEight, idOneHundredSixtyNine, idOneHundredSeventy, idOneHundredSeventyOne
                    );
                }
            }
        }

        if (number == 163) {
            {
                int idOneHundredSixtyFour = 164;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idOneHundredSixtyFour
                );

                // Checking option 1 of question 163 hides 164.
                if (isCheckboxHasAtLeastNumberOfEntriesInRange(1, 1, 1) == TRUE) {

                    markQuestionsHidden(
                            idOneHundredSixtyFour
                    );
                }
            }
        }

        if (number == 165) {
            {
                int idOneHundredSixtySix = 166;
                int idOneHundredSixtySeven = 167;
                int idOneHundredSixtyEight = 168;
                int idOneHundredSixtyNine = 169;
                int idOneHundredSeventy = 170;
                int idOneHundredSeventyOne = 171;

                unhideQuestionsPreviouslyHiddenByCurrentQuestion(
                        idOneHundredSixtySix, idOneHundredSixtySeven, idOneHundredSixtyEight, idOneHundredSixtyNine, idOneHundredSeventy, idOneHundredSeventyOne
                );

                // Fewer than three of options 1–3 checked on question 165 hide 166–171.
                if (isCheckboxHasAtLeastNumberOfEntriesInRange(3, 1, 3) == FALSE) {

                    markQuestionsHidden(
                            idOneHundredSixtySix, idOneHundredSixtySeven, idOneHundredSixtyEight, idOneHundredSixtyNine, idOneHundredSeventy, idOneHundredSeventyOne
                    );
                }
            }
        }

        // Every call ends by refreshing the results button, since hiding or revealing questions
        // changes which ones are still open.
        hidingOpenResultButtonJob();
    }

    /**
     * Decides the shared "_h_" tag on questions 137 and 138 from the checkbox answers of questions
     * 58, 59, 79–83 and 85, read from their stored slots. The helpers return HIDDEN (-1) for a
     * hidden source question, so a "!= TRUE" term counts it as not true and a "!= FALSE" term as
     * not false. Three of options 1–7 checked on question 81 is enough on its own to set the tag.
     */
    public void tryToHide137_138ForQuestions58_59_79_80_81_82_83_85() {
        if (isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(58, 1, 10, 10) == TRUE
                && (isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(58, 1, 1, 4) == TRUE
                || isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(58, 2, 5, 8) == TRUE)
                || isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(81, 3, 1, 7) == TRUE
                || (isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(79, 1, 10, 10) == TRUE
                || isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(79, 3, 1, 9) == TRUE)
                && (isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(79, 1, 10, 10) != TRUE
                || isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(79, 4, 1, 9) == TRUE)
                || isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(83, 2, 1, 3) == TRUE
                && isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(83, 4, 1, 10) == TRUE
                || isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(59, 1, 1, 4) != TRUE
                && isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(59, 2, 5, 8) != TRUE
                && (isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(82, 3, 1, 7) != TRUE
                || isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(82, 1, 8, 8) != FALSE)
                && (isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(80, 1, 11, 11) != FALSE
                || isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(80, 1, 13, 13) != FALSE
                || (isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(80, 1, 10, 10) != TRUE
                || isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(80, 4, 1, 9) != TRUE)
                && (isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(80, 1, 10, 10) != FALSE
                || isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(80, 3, 1, 9) != TRUE))
                && (isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(85, 2, 1, 3) != TRUE
                || isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(85, 4, 1, 10) != TRUE
                || isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(85, 1, 11, 11) != FALSE
                || isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(85, 1, 12, 12) != FALSE)
        ) {
            // When the condition holds both questions get the shared tag; otherwise it is cleared,
            // whichever question set it.
            markQuestionsHiddenByUnspecifiedQuestion(137, 138);
        } else {
            unhideQuestionsPreviouslyHiddenByUnspecifiedQuestion(137, 138);
        }
    }

    /**
     * Removes this question's own tag "_hN_" (N = current 1-based number) from each listed 1-based
     * question; other questions' tags and the shared "_h_" stay. At question 13, a slot
     * "_h13__h16_" becomes "_h16_", so that question stays hidden.
     */
    public void unhideQuestionsPreviouslyHiddenByCurrentQuestion(int... questionForUnHiding) {
        String fancyPositionToWriteCorrectHiddenInfoMkb = Integer.toString(currentTest.testPosition + 1);

        for (int i = 0; i < questionForUnHiding.length; i++) {
            int fixedPosition = questionForUnHiding[i] - 1;
            // The trailing underscore keeps "_h1_" from matching inside "_h13_".
            if (currentTest.testTextAnswears[fixedPosition].contains("_h" + fancyPositionToWriteCorrectHiddenInfoMkb + "_")) {
                currentTest.testTextAnswears[fixedPosition] = currentTest.testTextAnswears[fixedPosition].replace("_h" + fancyPositionToWriteCorrectHiddenInfoMkb + "_", "");
            }
        }
    }

    /**
     * Removes the tag of question current + 1, with current 0-based, from every slot from index
     * current to the end.
     */
    public void unhideQuestionsPreviouslyHiddenByQuestion(int current) {
        String fancyPositionToWriteCorrectHiddenInfoMkb = Integer.toString(current + 1);

        for (int j = current; j < currentTest.testTextAnswears.length; j++) {
            if (currentTest.testTextAnswears[j].contains("_h" + fancyPositionToWriteCorrectHiddenInfoMkb + "_")) {
                currentTest.testTextAnswears[j] = currentTest.testTextAnswears[j].replace("_h" + fancyPositionToWriteCorrectHiddenInfoMkb + "_", "");
            }
        }
    }

    /**
     * Like unhideQuestionsPreviouslyHiddenByCurrentQuestion, but for the question at 0-based index
     * current instead of the one shown.
     */
    public void unhideQuestionsPreviouslyHiddenByQuestionInCertainQuestions(int current, int... questionForUnHiding) {
        String fancyPositionToWriteCorrectHiddenInfoMkb = Integer.toString(current + 1);

        for (int j : questionForUnHiding) {
            int fixedPosition = j - 1;
            if (currentTest.testTextAnswears[fixedPosition].contains("_h" + fancyPositionToWriteCorrectHiddenInfoMkb + "_")) {
                currentTest.testTextAnswears[fixedPosition] = currentTest.testTextAnswears[fixedPosition].replace("_h" + fancyPositionToWriteCorrectHiddenInfoMkb + "_", "");
            }
        }
    }

    /**
     * Clears the shared "_h_" tag on each listed 1-based question, whichever question set it.
     */
    public void unhideQuestionsPreviouslyHiddenByUnspecifiedQuestion(int... unhideTheseNumbers) {
        for (int i = 0; i < unhideTheseNumbers.length; i++) {
            int fixedPosition = unhideTheseNumbers[i] - 1;
            if (currentTest.testTextAnswears[fixedPosition].contains("_h_")) {
                currentTest.testTextAnswears[fixedPosition] = currentTest.testTextAnswears[fixedPosition].replace("_h_", "");
            }
        }
    }


    /**
     * Tags each listed 1-based question with "_hN_" for the current question N; question 5 hiding
     * 28 appends "_h5_" to index 27.
     */
    public void markQuestionsHidden(int... questionsToBeHidden) {
        String fancyPositionToWriteCorrectHiddenInfoMkb = Integer.toString(currentTest.testPosition + 1);

        for (int i = 0; i < questionsToBeHidden.length; i++) {
            int fixedPosition = questionsToBeHidden[i] - 1;
            // The contains check keeps the tag from being added twice when the rules run again on
            // every redraw and answer change.
            if (!currentTest.testTextAnswears[fixedPosition].contains("_h" + fancyPositionToWriteCorrectHiddenInfoMkb + "_")) {
                currentTest.testTextAnswears[fixedPosition] = currentTest.testTextAnswears[fixedPosition] + "_h" + fancyPositionToWriteCorrectHiddenInfoMkb + "_";
            }
        }
    }

    /**
     * Adds the shared "_h_" tag once to each listed 1-based question; any rule that calls
     * unhideQuestionsPreviouslyHiddenByUnspecifiedQuestion for that question can clear it.
     */
    public void markQuestionsHiddenByUnspecifiedQuestion(int... markAsHiddenTheseNumbers) {
        for (int i = 0; i < markAsHiddenTheseNumbers.length; i++) {
            int fixedPosition = markAsHiddenTheseNumbers[i] - 1;
            if (!currentTest.testTextAnswears[fixedPosition].contains("_h_")) {
                currentTest.testTextAnswears[fixedPosition] = currentTest.testTextAnswears[fixedPosition] + "_h_";
            }
        }
    }

    /**
     * TRUE when the current slot holds no checkbox token: it is empty or exactly "_+_". FALSE for
     * anything else, including a token next to "_+_".
     */
    public int isCheckboxEmpty() {

        // "_h" matches both per-question tags and the shared "_h_" tag, so a hidden question gives
        // HIDDEN to every rule.
        if (currentTest.testTextAnswears[currentTest.testPosition].contains("_h")) {
            return HIDDEN;
        }

        if (currentTest.testTextAnswears[currentTest.testPosition].isEmpty()) {
            return TRUE;
        } else if (currentTest.testTextAnswears[currentTest.testPosition].equals("_+_")) {
            return TRUE;
        } else return FALSE;
    }

    /**
     * Counts tokens "_1_" up to "_n_", where n is the number of option views currently in the
     * group, so it must run while the current question's checkboxes are shown. "_2__5__+_" with
     * six options counts 2, so needed 2 gives TRUE.
     */
    public int isCheckboxHasAtLeastNumberOfEntries(int needed) {

        if (currentTest.testTextAnswears[currentTest.testPosition].contains("_h")) {
            return HIDDEN;
        }

        int count = 0;
        int optionCount = radioGroup.getChildCount();

        // Option numbers start at 1, matching the checkbox ids.
        for (int i = 1; i <= optionCount; i++) {
            String cbVal = "_" + i + "_";
            if (currentTest.testTextAnswears[currentTest.testPosition].contains(cbVal)) {
                count++;
            }
        }

        if (count < needed) {
            return FALSE;
        } else return TRUE;
    }

    /**
     * Counts checked option numbers from startRange to endRange inclusive on the current question;
     * needed 1 over 10–10 asks whether option 10 is checked.
     */
    public int isCheckboxHasAtLeastNumberOfEntriesInRange(int needed, int startRange, int endRange) {

        if (currentTest.testTextAnswears[currentTest.testPosition].contains("_h")) {
            return HIDDEN;
        }

        int count = 0;
        for (int i = startRange; i <= endRange; i++) {
            String cbVal = "_" + i + "_";
            if (currentTest.testTextAnswears[currentTest.testPosition].contains(cbVal)) {
                count++;
            }
        }

        if (count < needed) {
            return FALSE;
        } else return TRUE;
    }

    /**
     * Same count for another question, given by its 1-based number and read from its stored slot,
     * so it works whether or not that question has been shown. It returns HIDDEN when that
     * question carries any "_h" tag.
     */
    public int isCheckboxHasAtLeastNumberOfEntriesInRange_inAnotherQuestion(int anotherQuestion, int needed, int startRange, int endRange) {

        if (currentTest.testTextAnswears[anotherQuestion - 1].contains("_h")) {
            return HIDDEN;
        }

        int count = 0;
        for (int i = startRange; i <= endRange; i++) {
            String cbVal = "_" + i + "_";
            if (currentTest.testTextAnswears[anotherQuestion - 1].contains(cbVal)) {
                count++;
            }
        }

        if (count < needed) {
            return FALSE;
        } else return TRUE;
    }
}

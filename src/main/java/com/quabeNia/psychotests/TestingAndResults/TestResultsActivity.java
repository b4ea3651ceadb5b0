package com.quabeNia.psychotests.TestingAndResults;

import android.app.ActivityOptions;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.quabeNia.psychotests.AdditionalHelpers.PopUp;
import com.quabeNia.psychotests.History.HistoryActivity;
import com.quabeNia.psychotests.R;
import com.quabeNia.psychotests.data.Data;
import com.quabeNia.psychotests.data.DataUtils;
import com.quabeNia.psychotests.data.database.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows the result of the test named by the "testName" extra, computed from its stored answers.
 * Opening it allows editing the answers in history. shouldFinish makes it finish once it is
 * stopped, after history or a retake has opened over it.
 */
public class TestResultsActivity extends AppCompatActivity {
    private Test currentTest;
    private String testNameExtra;
    private ArrayList<Test> mTests;
    private ConstraintLayout mainLayout;
    private Button buttonRetake;
    public boolean shouldFinish = false;

    @Override
    protected void onStop() {
        super.onStop();
        if (shouldFinish) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the views inflated below use it.
        setTheme(DataUtils.getStyleForTheme(DataUtils.getTheme(this)));
        super.onCreate(savedInstanceState);
        DataUtils.fixTopBar(this);
        setContentView(R.layout.activity_test_results);

        mTests = DataUtils.loadData(this);
        testNameExtra = getIntent().getStringExtra("testName");
        setTitle(DataUtils.getStringByIdName(this, testNameExtra));
        currentTest = DataUtils.getTestFromTestName(testNameExtra, mTests, this);

        // From now on history rows reopen their questions and the question screen shows its
        // result and history buttons. The retake popup turns it off again.
        currentTest.testHistoryRedactingAllowed = true;
        DataUtils.saveData(currentTest, this);

        mainLayout = findViewById(R.id.resultsMainLayout);
        buttonRetake = findViewById(R.id.buttonRetake);
        Button buttonOpenHistory = findViewById(R.id.buttonOpenHistory);
        TextView resultTextView = findViewById(R.id.resultTextView);
        resultTextView.setText(getResultText());

        buttonOpenHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shouldFinish = true;
                Intent intent = new Intent(TestResultsActivity.this, HistoryActivity.class);
                intent.putExtra("testName", testNameExtra);
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(TestResultsActivity.this,
                        Pair.create((View) mainLayout, "mainViewTransitionNew"));
                if (DataUtils.loadTransitionAnimations(TestResultsActivity.this)) {
                    startActivity(intent, options.toBundle());
                } else {
                    startActivity(intent);
                }
            }
        });

        buttonRetake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUp.warningBeforeStartingTestAgain(TestResultsActivity.this, currentTest, mainLayout,
                        testNameExtra, mainLayout, buttonRetake);
            }
        });

        showAchievementIfReached();

        // The interstitial loaded by DataUtils.initFullscreenAd is shown once, then dropped.
        if (!DataUtils.loadIsAdsBlocked(this)) {
            InterstitialAd interstitialAd = Data.getInstance().getInterstitialAd();
            if (interstitialAd != null) {
                interstitialAd.show(this);
                Data.getInstance().setInterstitialAd(null);
            }
        }
    }

    /**
     * Points are the stored values of the answered radio, text and picture questions: a radio or
     * picture answer stores its price, a graded text answer 1/0 (2/1/0 in iqamt); in a keyed test a
     * radio answer scores 1 when it is the correct option, priced 1. The maximum is
     * the highest price of each such row plus 1 (2 for a two-line iqamt key) for each keyed text
     * question. Checkbox questions give the number of checked options. Slots marked hidden
     * ("_h", MKB) are skipped. got_name keeps the seconds its timer counted in answer 0.
     */
    private String getResultText() {
        String[] keys = null;
        if (currentTest.correctAnswearsResID != null) {
            keys = DataUtils.getArrayByIdName(this, currentTest.correctAnswearsResID);
        }
        boolean isGot = currentTest.testNameResID.equals("got_name");
        boolean isIqamt = currentTest.testNameResID.equals("iqamt_name");

        int points = 0, maxPoints = 0, checked = 0;
        boolean hasPoints = false, hasCheckboxes = false;

        for (int i = isGot ? 1 : 0; i < currentTest.getTestQuestionsCount(); i++) {
            if (currentTest.testTextAnswears != null && currentTest.testTextAnswears[i] != null
                    && currentTest.testTextAnswears[i].contains("_h")) {
                continue;
            }
            int type = Test.INPUT_TYPE_RADIO;
            if (currentTest.typesOfInput != null && currentTest.typesOfInput[i] != null) {
                type = currentTest.typesOfInput[i];
            }
            int chosen = currentTest.testChosenAnswers[i];

            if (type == Test.INPUT_TYPE_RADIO && keys != null) {
                // In a keyed test the correct option is priced 1: it scores 1, as a correct text answer does.
                hasPoints = true;
                maxPoints += 1;
                if (chosen == 1) points += 1;
            } else if (type == Test.INPUT_TYPE_RADIO || type == Test.INPUT_TYPE_8_PICTURES_RECYCLER) {
                hasPoints = true;
                int max = 0;
                for (int price : currentTest.testAnswerOptionsPrices[i]) {
                    max = Math.max(max, price);
                }
                maxPoints += max;
                if (chosen != -1) points += chosen;
            } else if (type == Test.INPUT_TYPE_TEXT || type == Test.INPUT_TYPE_TEXT_NUM) {
                if (keys != null && keys[i] != null) {
                    hasPoints = true;
                    maxPoints += isIqamt && keys[i].trim().contains("\n") ? 2 : 1;
                    if (chosen != -1) points += chosen;
                }
            } else if (type == Test.INPUT_TYPE_CHECKBOX || type == Test.INPUT_TYPE_CHECKBOX_SPECIAL) {
                hasCheckboxes = true;
                int options = DataUtils.getArrayByIdName(this, currentTest.testAnswerOptionsNamesResID[i]).length;
                for (int k = 1; k <= options; k++) {
                    if (currentTest.testTextAnswears[i].contains("_" + k + "_")) checked++;
                }
            }
        }

        StringBuilder result = new StringBuilder();
        if (isGot) {
            int seconds = currentTest.testChosenAnswers[0];
            result.append(getString(R.string.got_r_time, seconds / 60, seconds % 60));
        }
        if (hasPoints) {
            if (result.length() > 0) result.append("\n");
            result.append(getString(R.string.results_points, points, maxPoints));
        }
        if (hasCheckboxes) {
            if (result.length() > 0) result.append("\n");
            result.append(getString(R.string.results_checked, checked));
        }
        return result.toString();
    }

    /**
     * Reached as HomeFragment counts them: 1 a passed test, 2 a completed category, 3 two
     * categories, 4 half of the tests passed, 5 all four. The first reached one not yet shown pops
     * up and is marked shown.
     */
    private void showAchievementIfReached() {
        int passedTestsCount = DataUtils.getPassedTestsCount(mTests);
        int categoriesCompliated = DataUtils.checkNumOfCategoriesCompliated(mTests, Data.getInstance().getCategories(), this);
        boolean[] reached = new boolean[6];
        reached[1] = passedTestsCount >= 1;
        reached[2] = categoriesCompliated >= 1;
        reached[3] = categoriesCompliated >= 2;
        reached[4] = passedTestsCount >= mTests.size() / 2;
        reached[5] = reached[1] && reached[2] && reached[3] && reached[4];

        for (int i = 1; i <= 5; i++) {
            if (reached[i] && !DataUtils.loadAchivmentWasShown(i, this)) {
                DataUtils.saveAchivmentWasShown(i, this);
                PopUp.showPopupAchievment(mainLayout, this, i);
                break;
            }
        }
    }

    private void leave() {
        // The layout and the retake button return to the views they came from.
        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                super.onMapSharedElements(names, sharedElements);
                sharedElements.clear();
                sharedElements.put("mainViewTransitionNew", mainLayout);
                sharedElements.put("redButtonForwardTransitionNew", buttonRetake);
            }
        });
        finishAfterTransition();
    }

    @Override
    public void onBackPressed() {
        leave();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            leave();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

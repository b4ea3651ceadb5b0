/*
 * Robolectric tests of the question screen, run against tests stored through DataUtils. Every
 * scenario writes a test's position to storage first, starts QuestionActivity on it by name, and
 * then drives radio buttons, typed text, checkboxes, image cards and the forward and back buttons.
 * Answers are read back from storage through a pause and resume. The tests cover the question
 * counter, the switch to the results screen after the last question, grading of typed answers,
 * checkbox tokens, cards locked after a pick, MKB question hiding, and the countdown across pause
 * and stop.
 */
package com.quabeNia.psychotests.TestingAndResults;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.quabeNia.psychotests.R;
import com.quabeNia.psychotests.data.DataUtils;
import com.quabeNia.psychotests.data.database.Test;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    private Test stored(String name) {
        return DataUtils.getTestFromTestName(name, DataUtils.loadData(context), context);
    }

    /**
     * The intent carries only the test's name, so the position saved here is what selects the
     * first question the activity shows.
     */
    private ActivityController<QuestionActivity> start(String name, int position) {
        Test test = stored(name);
        test.testPosition = position;
        DataUtils.saveData(test, context);
        Intent intent = new Intent(context, QuestionActivity.class).putExtra("testName", name);
        ActivityController<QuestionActivity> controller =
                Robolectric.buildActivity(QuestionActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private QuestionActivity open(String name, int position) {
        return start(name, position).get();
    }

    // The screen saves its test when paused.
    private Test saved(ActivityController<QuestionActivity> controller, String name) {
        controller.pause();
        Test test = stored(name);
        controller.resume();
        return test;
    }

    /**
     * performClick runs the listener synchronously; idling then runs whatever it posted to the
     * main looper before the test inspects views.
     */
    private static void click(QuestionActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Does not idle itself; every caller follows with click, which does.
     */
    private static void choose(QuestionActivity activity, int option) {
        RadioGroup group = activity.findViewById(R.id.question_radio_group);
        group.getChildAt(option).performClick();
    }

    private static String counter(QuestionActivity activity) {
        return ((TextView) activity.findViewById(R.id.questionsCounter)).getText().toString();
    }

    @org.junit.Test
    public void radioTestTakenToItsEndOpensResultsWithItsAnswersStored() {
        // Options 1, 0, 1 end up stored as 2, 1, 2, so each radio answer is kept as its option
        // index plus one, and the final position of 3 equals the question count.
        QuestionActivity activity = open("comm_name", 0);
        choose(activity, 1);
        click(activity, R.id.button_forward);
        choose(activity, 0);
        click(activity, R.id.button_forward);
        assertEquals("3 / 3", counter(activity));
        choose(activity, 1);
        click(activity, R.id.button_forward);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestResultsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("comm_name", next.getStringExtra("testName"));
        Test test = stored("comm_name");
        assertArrayEquals(new int[]{2, 1, 2}, test.testChosenAnswers);
        assertEquals(3, test.testPosition);
    }

    @org.junit.Test
    public void backReturnsToThePreviousQuestionWithItsAnswer() {
        QuestionActivity activity = open("comm_name", 0);
        choose(activity, 1);
        click(activity, R.id.button_forward);
        click(activity, R.id.button_back);

        assertEquals("1 / 3", counter(activity));
        // The checked id is 2 for the second option, matching the index-plus-one numbering of
        // stored answers.
        assertEquals(2, ((RadioGroup) activity.findViewById(R.id.question_radio_group)).getCheckedRadioButtonId());

        // Typed answers need no price rows, so a stored test may have fewer rows than questions.
        Test raven = stored("raven_name");
        raven.testAnswerOptionsPrices = new int[0][];
        DataUtils.saveData(raven, context);
        // Starting at index 2 shows question 3 of 60; with no price rows at all, back still lands
        // on question 2.
        QuestionActivity typed = open("raven_name", 2);
        click(typed, R.id.button_back);
        assertEquals("2 / 60", counter(typed));
    }

    @org.junit.Test
    public void anEmptyAnswerIsRefusedExceptOnTimedTests() {
        QuestionActivity activity = open("comm_name", 0);
        click(activity, R.id.button_forward);
        assertEquals(context.getString(R.string.answIsEmptyPrompt), ShadowToast.getTextOfLatestToast());
        assertEquals("1 / 3", counter(activity));

        // iq1 shows a timer, and on that test forward with nothing entered moves on to question 2
        // instead of showing the toast.
        QuestionActivity iq = open("iq1_name", 0);
        assertEquals(View.VISIBLE, iq.findViewById(R.id.timer).getVisibility());
        click(iq, R.id.button_forward);
        assertEquals("2 / 40", counter(iq));

        // The countdown runs on while the screen is only paused (a chooser over it); a stop
        // cancels it and the next start rebuilds it for the question.
        ActivityController<QuestionActivity> controller = start("iq2_name", 0);
        TextView timer = controller.get().findViewById(R.id.timer);
        int full = seconds(timer);
        controller.pause();
        letRun(2);
        controller.resume();
        letRun(1);
        // full - 3 is the 2 seconds idled while paused plus the 1 second idled after resume.
        assertEquals(full - 3, seconds(timer));
        controller.pause().stop();
        letRun(5);
        assertEquals(full - 3, seconds(timer));
        controller.restart();
        shadowOf(Looper.getMainLooper()).idle();
        int rebuilt = seconds(timer);
        // The rebuilt countdown is not less than the original reading, so it did not carry on from
        // full - 3; one more second then takes exactly one off.
        assertTrue(rebuilt >= full);
        letRun(1);
        assertEquals(rebuilt - 1, seconds(timer));
    }

    private static void letRun(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Reads the timer as minutes:seconds, so "2:05" gives 2 * 60 + 5 = 125; text without a colon
     * throws ArrayIndexOutOfBoundsException and non-digits throw NumberFormatException.
     */
    private static int seconds(TextView timer) {
        String[] parts = timer.getText().toString().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    @org.junit.Test
    public void aTextAnswerIsGradedAgainstItsKey() {
        // iq1 question 1 takes a number: 1 for the key's answer, 0 otherwise.
        ActivityController<QuestionActivity> iq = start("iq1_name", 0);
        // Forward is never clicked: each setText reaches storage only through the pause inside
        // saved, and each new text replaces the grade in slot 0.
        EditText answer = iq.get().findViewById(R.id.questionTextInsertion);
        answer.setText("1");
        assertEquals(1, saved(iq, "iq1_name").testChosenAnswers[0]);
        answer.setText("7");
        assertEquals(0, saved(iq, "iq1_name").testChosenAnswers[0]);

        // iqamt question 74 takes words: 2 for a two-point word, 1 for a one-point word, else 0.
        ActivityController<QuestionActivity> amt = start("iqamt_name", 73);
        EditText words = amt.get().findViewById(R.id.questionTextInsertion);
        words.setText("Верно");
        assertEquals(2, saved(amt, "iqamt_name").testChosenAnswers[73]);
        words.setText("почти так");
        assertEquals(1, saved(amt, "iqamt_name").testChosenAnswers[73]);
        words.setText("нет");
        Test test = saved(amt, "iqamt_name");
        assertEquals(0, test.testChosenAnswers[73]);
        // Besides the numeric grade, the raw typed text is stored in the same slot of
        // testTextAnswears.
        assertEquals("нет", test.testTextAnswears[73]);
    }

    @org.junit.Test
    public void checkboxTokensAreStored() {
        // MKB question 7 has checkboxes; every checked option is kept as its "_n_" token.
        ActivityController<QuestionActivity> mkb = start("MKB_name", 6);
        RadioGroup group = mkb.get().findViewById(R.id.question_radio_group);
        // The options sit inside the RadioGroup but are CheckBox views, so more than one can be
        // checked.
        assertTrue(group.getChildAt(0) instanceof CheckBox);
        group.getChildAt(0).performClick();
        group.getChildAt(2).performClick();
        // Checking options 0 and 2 gives the one-based tokens _1_ and _3_ after a leading _+_;
        // unchecking option 0 then drops only _1_.
        assertEquals("_+__1__3_", saved(mkb, "MKB_name").testTextAnswears[6]);
        group.getChildAt(0).performClick();
        assertEquals("_+__3_", saved(mkb, "MKB_name").testTextAnswears[6]);
    }

    @org.junit.Test
    public void aSondyPickLocksItsCardForTheRestOfTheSeries() {
        ActivityController<QuestionActivity> controller = start("sondy_name", 0);
        QuestionActivity sondy = controller.get();
        RecyclerView cards = sondy.findViewById(R.id.imagesRecyclerView);
        // Eight cards are bound on the first question; clicking index 2 stores 3, one-based like
        // radio answers.
        assertEquals(8, cards.getChildCount());
        cards.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(sondy, R.id.button_forward);

        assertEquals("2 / 24", counter(sondy));
        assertEquals(3, saved(controller, "sondy_name").testChosenAnswers[0]);
        cards = sondy.findViewById(R.id.imagesRecyclerView);
        // On question 2, the card picked on question 1 has lost its click listener while the
        // others keep theirs.
        assertFalse(cards.getChildAt(2).hasOnClickListeners());
        assertTrue(cards.getChildAt(1).hasOnClickListeners());

        // Nothing is picked yet on the second question, so forward stays.
        click(sondy, R.id.button_forward);
        assertEquals("2 / 24", counter(sondy));
    }

    @org.junit.Test
    public void anMkbAnswerHidesAndUnhidesItsQuestions() {
        // Answer "Нет" (price 2) on question 1 hides questions 2-34 except 5.
        ActivityController<QuestionActivity> controller = start("MKB_name", 0);
        QuestionActivity mkb = controller.get();
        // Option 1 is the answer priced 2; forward then skips straight to question 5.
        choose(mkb, 1);
        click(mkb, R.id.button_forward);
        assertEquals("5 / 181", counter(mkb));
        Test test = saved(controller, "MKB_name");
        // Slot 1, which is question 2, gains an _h1_ token, while slot 4, question 5, gets no _h
        // token at all.
        assertTrue(test.testTextAnswears[1].contains("_h1_"));
        assertFalse(test.testTextAnswears[4].contains("_h"));

        click(mkb, R.id.button_back);
        assertEquals("1 / 181", counter(mkb));
        // Changing the answer to option 0 and moving on reaches question 2 again and removes the
        // token, so the hiding is undone rather than kept.
        choose(mkb, 0);
        click(mkb, R.id.button_forward);
        assertEquals("2 / 181", counter(mkb));
        assertFalse(saved(controller, "MKB_name").testTextAnswears[1].contains("_h1_"));
    }
}

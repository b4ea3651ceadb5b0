/*
 * Robolectric tests of the results screen. The first two tests take a test through
 * QuestionActivity; the rest write a finished test straight into DataUtils storage with finish,
 * then open TestResultsActivity by test name. The tests check the score text and title, the retake
 * confirmation and reset, and the first achievement popup. They also cover an interstitial set on
 * Data.getInstance() that is shown once, and the time and checked-option lines.
 */
package com.quabeNia.psychotests.TestingAndResults;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.quabeNia.psychotests.R;
import com.quabeNia.psychotests.data.Data;
import com.quabeNia.psychotests.data.DataUtils;
import com.quabeNia.psychotests.data.database.Test;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TestResultsActivityTest {

    private final Application context = ApplicationProvider.getApplicationContext();

    private Test stored(String name) {
        return DataUtils.getTestFromTestName(name, DataUtils.loadData(context), context);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityController<QuestionActivity> question(String name) {
        Intent intent = new Intent(context, QuestionActivity.class).putExtra("testName", name);
        ActivityController<QuestionActivity> controller =
                Robolectric.buildActivity(QuestionActivity.class, intent).setup();
        idle();
        return controller;
    }

    private ActivityController<TestResultsActivity> results(Intent intent) {
        ActivityController<TestResultsActivity> controller =
                Robolectric.buildActivity(TestResultsActivity.class, intent).setup();
        idle();
        return controller;
    }

    /**
     * Only the name travels in the intent, so storage must already hold the finished test, as
     * finish arranges.
     */
    private ActivityController<TestResultsActivity> results(String name) {
        return results(new Intent(context, TestResultsActivity.class).putExtra("testName", name));
    }

    private static String shown(TestResultsActivity activity) {
        return ((TextView) activity.findViewById(R.id.resultTextView)).getText().toString();
    }

    private static void forward(QuestionActivity activity) {
        activity.findViewById(R.id.button_forward).performClick();
        idle();
    }

    /**
     * Returns the most recent popup Robolectric recorded for the application; it is null until one
     * is shown and stays the same object if later screens show none.
     */
    private PopupWindow latestPopup() {
        return shadowOf(context).getLatestPopupWindow();
    }

    /**
     * A position equal to the answer count marks every question as answered; the array needs one
     * entry per question, as the three-entry liri calls supply.
     */
    private void finish(String name, int[] answers) {
        Test test = stored(name);
        test.testChosenAnswers = answers;
        test.testPosition = answers.length;
        DataUtils.saveData(test, context);
    }

    @org.junit.Test
    public void radioTestTakenToItsEndShowsItsPointsAndAllowsEditing() {
        // liri: three yes/no questions priced 1 and 2.
        QuestionActivity question = question("liri_name").get();
        // Options 0, 1, 1 are priced 1, 2, 2, so the score is 5 of a possible 6, three questions
        // worth at most 2 each.
        for (int option : new int[]{0, 1, 1}) {
            RadioGroup group = question.findViewById(R.id.question_radio_group);
            group.getChildAt(option).performClick();
            forward(question);
        }
        Intent started = shadowOf(question).getNextStartedActivity();
        assertEquals(TestResultsActivity.class.getName(), started.getComponent().getClassName());

        TestResultsActivity activity = results(started).get();

        assertEquals("Баллы: 5 из 6", shown(activity));
        assertEquals(DataUtils.getStringByIdName(context, "liri_name"), activity.getTitle().toString());
        // Reaching the results turns on history editing for the test.
        assertTrue(stored("liri_name").testHistoryRedactingAllowed);
    }

    @org.junit.Test
    public void keyedTextTestCountsItsGradedAnswers() {
        // iq1: questions 1, 3 and 6 take numbers, keyed "1", "3" and "6"; 2, 4 and 5 are skipped.
        ActivityController<QuestionActivity> controller = question("iq1_name");
        QuestionActivity question = controller.get();
        // null means forward without typing; stored grades are 1 for a keyed match, -1 for a
        // skipped question, and 0 for 5 against the key 6, so 2 points are counted.
        String[] typed = {"1", null, "3", null, null, "5"};
        for (String text : typed) {
            if (text != null) {
                ((EditText) question.findViewById(R.id.questionTextInsertion)).setText(text);
            }
            forward(question);
        }
        // Pause writes the test to storage before it is read; the position is then set to the full
        // question count so the results screen treats the test as finished although only six
        // questions were visited.
        controller.pause();
        Test test = stored("iq1_name");
        assertArrayEquals(new int[]{1, -1, 1, -1, -1, 0}, Arrays.copyOf(test.testChosenAnswers, 6));
        test.testPosition = test.getTestQuestionsCount();
        DataUtils.saveData(test, context);

        assertTrue(shown(results("iq1_name").get()).startsWith("Баллы: 2 из "));
    }

    @org.junit.Test
    public void retakeAsksFirstThenClearsTheTestAndReopensQuestionOne() {
        finish("liri_name", new int[]{1, 2, 2});
        ActivityController<TestResultsActivity> controller = results("liri_name");
        TestResultsActivity activity = controller.get();

        // The first click only opens the confirmation popup; nothing is reset yet, so editing is
        // still allowed.
        activity.findViewById(R.id.buttonRetake).performClick();
        idle();
        assertNotNull(latestPopup());
        assertTrue(stored("liri_name").testHistoryRedactingAllowed);

        latestPopup().getContentView().findViewById(R.id.buttonOpenQuestion).performClick();
        idle();

        // Confirming resets the position to 0 and every answer to -1, turns editing off, starts
        // the question screen by name and leaves this screen finishing.
        Test test = stored("liri_name");
        assertEquals(0, test.testPosition);
        assertArrayEquals(new int[]{-1, -1, -1}, test.testChosenAnswers);
        assertFalse(test.testHistoryRedactingAllowed);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("liri_name", started.getStringExtra("testName"));
        controller.pause().stop();
        assertTrue(activity.isFinishing());
    }

    @org.junit.Test
    public void firstAchievementPopsUpOnceAndNotAgain() {
        finish("liri_name", new int[]{1, 2, 2});
        results("liri_name");

        // The first results screen pops up the first achievement and marks it shown, so the second
        // screen pops nothing and the latest popup stays the same object.
        PopupWindow popup = latestPopup();
        assertNotNull(popup);
        assertEquals(context.getString(R.string.pop1_name),
                ((TextView) popup.getContentView().findViewById(R.id.achivment_name)).getText().toString());
        assertTrue(DataUtils.loadAchivmentWasShown(1, context));

        results("liri_name");
        assertSame(popup, latestPopup());
    }

    @org.junit.Test
    public void loadedInterstitialIsShownOnceUnlessAdsAreBlocked() {
        // An array lets the anonymous class increment a count it may only capture through an
        // effectively final variable.
        int[] shows = {0};
        InterstitialAd ad = new InterstitialAd() {
            @Override
            public void show(Activity activity) {
                shows[0]++;
            }
        };
        finish("liri_name", new int[]{1, 2, 2});
        DataUtils.saveIsAdsBlocked(true, context);
        // The same ad object stays set for all three results screens below: with ads blocked the
        // first screen shows nothing, and of the two unblocked screens only one calls show.
        Data.getInstance().setInterstitialAd(ad);
        results("liri_name");
        assertEquals(0, shows[0]);

        DataUtils.saveIsAdsBlocked(false, context);
        results("liri_name");
        results("liri_name");
        assertEquals(1, shows[0]);
    }

    @org.junit.Test
    public void gotShowsItsTimeAndCheckboxQuestionsTheirCheckedOptions() {
        // got: answer 0 holds the timer's seconds; answers 1.. are keyed radio answers, the correct one priced 1.
        int[] got = new int[stored("got_name").getTestQuestionsCount()];
        Arrays.fill(got, -1);
        // Slot 0 holds 125 timer seconds, which render as 2 min 5 s; of answers 1 and 2 only one
        // earns a point, giving the single point expected.
        got[0] = 125;
        got[1] = 1;
        got[2] = 2;
        finish("got_name", got);
        String text = shown(results("got_name").get());
        assertTrue(text, text.startsWith("Время: 2 мин 5 сек\nБаллы: 1 из "));

        // MKB question 7 is a checkbox; a hidden slot's options are not counted.
        Test mkb = stored("MKB_name");
        // Slot 6 checks options 1 and 3; slot 16 also lists two options but carries _h16_ and so
        // is hidden, which makes the count 2 rather than 4.
        mkb.testTextAnswears[6] = "_+__1__3_";
        mkb.testTextAnswears[16] = "_1__2__h16_";
        mkb.testPosition = mkb.getTestQuestionsCount();
        DataUtils.saveData(mkb, context);
        assertTrue(shown(results("MKB_name").get()).endsWith("Отмечено вариантов: 2"));
    }
}

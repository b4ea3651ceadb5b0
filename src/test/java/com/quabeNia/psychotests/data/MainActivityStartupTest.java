/*
 * Runs MainActivity's first start under Robolectric and checks what it leaves in storage: all 74
 * tests, each reachable from its category's name list. The first case saves one answer and reloads
 * to see it kept. The second seeds the old shared preferences before the activity starts, then
 * checks that the answers, position, favourite flag and a typed answer come through. It also
 * checks that loadRecoverAllOldData returns false afterwards.
 */
package com.quabeNia.psychotests.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.quabeNia.psychotests.MainActivity;
import com.quabeNia.psychotests.data.database.Test;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartupTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @org.junit.Test
    public void firstStartStoresEveryTestAndASavedAnswerSurvivesAReload() {
        // The activity's setup runs the first-start work that loadData then reads back.
        Robolectric.buildActivity(MainActivity.class).setup();

        ArrayList<Test> tests = DataUtils.loadData(context);
        assertEquals(74, tests.size());
        // Every name listed by every category must resolve to a stored test whose testName is that
        // name's string resource.
        for (Category category : Data.getInstance().getCategories()) {
            for (String name : category.getCategoryTests(context)) {
                Test test = DataUtils.getTestFromTestName(name, tests, context);
                assertNotNull(name, test);
                assertEquals(DataUtils.getStringByIdName(context, name), test.testName);
            }
        }

        Test tomas = DataUtils.getTestFromTestName("tomas_name", tests, context);
        // The answer is stored as the price of option 1 of question 0, and the position moves past
        // that question.
        tomas.testChosenAnswers[0] = tomas.testAnswerOptionsPrices[0][1];
        tomas.testPosition = 1;
        DataUtils.saveData(tomas, context);

        // A fresh load still holds 74 tests, so saving one test neither adds nor drops rows.
        ArrayList<Test> reloaded = DataUtils.loadData(context);
        assertEquals(74, reloaded.size());
        Test tomasReloaded = DataUtils.getTestFromTestName("tomas_name", reloaded, context);
        assertEquals(tomas.testAnswerOptionsPrices[0][1], tomasReloaded.testChosenAnswers[0]);
        assertEquals(1, tomasReloaded.testPosition);
    }

    @org.junit.Test
    public void oldDataIsCarriedOverOnStart() {
        // The old records are built from the bundle's fresh tests and then edited to look like
        // saved progress.
        ArrayList<Test> bundle = new TestsBundle(context).getTests();
        Test tomasOld = null;
        Test iq1Old = null;
        for (Test test : bundle) {
            if (test.testNameResID.equals("tomas_name")) tomasOld = test;
            if (test.testNameResID.equals("iq1_name")) iq1Old = test;
        }
        // The old storage matched tests by display name.
        tomasOld.testName = DataUtils.getStringByIdName(context, "tomas_name");
        // Every question of tomas gets the same price, taken from option 0 of question 0. This
        // state must come back unchanged after the carry-over.
        Arrays.fill(tomasOld.testChosenAnswers, tomasOld.testAnswerOptionsPrices[0][0]);
        tomasOld.testPosition = 2;
        tomasOld.favourite = true;
        iq1Old.testName = DataUtils.getStringByIdName(context, "iq1_name");
        // Every slot of iq1 gets the same one-element "1." option row.
        iq1Old.testAnswerOptionsNames = new String[iq1Old.getTestQuestionsCount()][];
        Arrays.fill(iq1Old.testAnswerOptionsNames, new String[]{"1."});
        iq1Old.testPosition = 1;
        // Writes the old JSON list plus a separate key holding a typed answer for iq1's question
        // 0. commit is synchronous, so the data is in place before the activity starts.
        context.getSharedPreferences(DataUtils.OLD_PREFS, Context.MODE_PRIVATE).edit()
                .putString(DataUtils.OLD_TESTS_KEY, new Gson().toJson(Arrays.asList(tomasOld, iq1Old)))
                .putString("nameID = iq1 , question num = 0", "17")
                .commit();

        Robolectric.buildActivity(MainActivity.class).setup();

        ArrayList<Test> tests = DataUtils.loadData(context);
        Test tomas = DataUtils.getTestFromTestName("tomas_name", tests, context);
        assertArrayEquals(tomasOld.testChosenAnswers, tomas.testChosenAnswers);
        assertEquals(2, tomas.testPosition);
        assertTrue(tomas.favourite);
        Test iq1 = DataUtils.getTestFromTestName("iq1_name", tests, context);
        // The typed answer from the separate key lands in testTextAnswears[0].
        assertEquals("17", iq1.testTextAnswears[0]);
        assertEquals(1, iq1.testPosition);
        assertFalse(DataUtils.loadRecoverAllOldData(context));
    }
}

/*
 * Validates the tests TestsBundle builds from resources against the shapes the app reads. Every
 * per-question array must have one row per question, prices must be distinct, string, array and
 * drawable resources must exist, and each test must start unanswered. The second case pins the
 * counts, input types, price rows and answer-key formats that specific tests rely on. The id and
 * array helpers look resources up by name in the app package, and array fails the test when the
 * name is missing.
 */
package com.quabeNia.psychotests.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;

import com.quabeNia.psychotests.data.database.Test;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TestsBundleTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    @org.junit.Test
    public void everyTestOfTheCategoriesIsBuiltUnansweredWithARowForEveryQuestion() {
        List<Test> tests = new TestsBundle(context).getTests();

        // Collects every name listed by the categories. The bundle must give exactly this set, and
        // 74 tests with 74 distinct names means no duplicates.
        Set<String> categoryTests = new HashSet<>();
        for (Category category : new CategoriesBundle().getCategories()) {
            categoryTests.addAll(Arrays.asList(category.getCategoryTestsInArray(context)));
        }
        Set<String> names = new HashSet<>();
        for (Test test : tests) {
            names.add(resources.getString(id(test.testNameResID, "string")));
        }
        assertEquals(74, tests.size());
        assertEquals(74, names.size());
        assertEquals(categoryTests, names);

        for (Test test : tests) {
            String name = test.testNameResID;
            int count = test.getTestQuestionsCount();
            assertNotEquals(name, 0, id(test.testDecriptionResID, "string"));
            // The question array may be longer than the count, never shorter.
            assertTrue(name, array(test.testQuestionsResID).length >= count);
            assertEquals(name, count, test.testAnswerOptionsNamesResID.length);
            assertEquals(name, count, test.testAnswerOptionsPrices.length);
            assertEquals(name, count, test.testTextAnswears.length);
            for (int q = 0; q < count; q++) {
                int[] prices = test.testAnswerOptionsPrices[q];
                // A row may price more options than it names, never fewer.
                assertTrue(name + " " + q, prices.length >= array(test.testAnswerOptionsNamesResID[q]).length);
                // Prices in a row must be distinct, since a chosen answer is stored as a price and
                // found again by it.
                assertEquals(name + " " + q, prices.length, Arrays.stream(prices).distinct().count());
                // -1 marks an unanswered question, so no option may carry it.
                assertFalse(name + " " + q, Arrays.stream(prices).anyMatch(price -> price == -1));
                assertEquals(-1, test.testChosenAnswers[q]);
                assertEquals("", test.testTextAnswears[q]);
                // An empty image name means the question has no picture; any other name must be a
                // drawable.
                if (test.imagesResourcesIDs != null && !test.imagesResourcesIDs[q].isEmpty()) {
                    assertNotEquals(name + " " + q, 0, id(test.imagesResourcesIDs[q], "drawable"));
                }
            }
            if (test.correctAnswearsResID != null) {
                assertTrue(name, array(test.correctAnswearsResID).length >= count);
            }
            if (test.typesOfInput != null) {
                assertEquals(name, count, test.typesOfInput.length);
            }
            if (test.imagesResourcesIDs != null) {
                assertEquals(name, count, test.imagesResourcesIDs.length);
            }
            assertEquals(0, test.testPosition);
            assertFalse(test.favourite || test.testHistoryRedactingAllowed);
        }
    }

    @org.junit.Test
    public void testsWithTheirOwnCodePathsHaveTheCountsTypesPricesAndKeysItReads() {
        Map<String, Test> tests = new HashMap<>();
        for (Test test : new TestsBundle(context).getTests()) {
            tests.put(test.testNameResID, test);
        }
        // counts[i] is the question count expected for names[i], so the two arrays are read in
        // step.
        int[] counts = {40, 40, 40, 40, 60, 206, 181, 34, 63, 24, 8};
        String[] names = {"iq1_name", "iq2_name", "iq3_name", "iq4_name", "raven_name", "iqamt_name", "MKB_name",
                "got_name", "sq_name", "sondy_name", "lusher_name"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], counts[i], tests.get(names[i]).getTestQuestionsCount());
        }

        // unboxed without a null check in MainActivity (iq) and QuestionActivity (MKB)
        for (String name : new String[]{"iq1_name", "iq2_name", "iq3_name", "iq4_name", "MKB_name"}) {
            assertFalse(name, Arrays.asList(tests.get(name).typesOfInput).contains(null));
        }
        // typed answers are graded on the key's text before its first line break
        for (String name : new String[]{"iq1_name", "iq2_name", "iq3_name", "iq4_name"}) {
            Test test = tests.get(name);
            String[] key = array(test.correctAnswearsResID);
            for (int q = 0; q < 40; q++) {
                if (test.typesOfInput[q] == Test.INPUT_TYPE_TEXT_NUM) {
                    // An entry with no line break makes indexOf return -1 and substring throw, so
                    // each text-input key needs one. The part before it must already be lower
                    // case.
                    String answer = key[q].substring(0, key[q].indexOf("\n"));
                    assertEquals(name + " " + q, answer.toLowerCase(), answer);
                }
            }
        }
        String[] iqamtKey = array(tests.get("iqamt_name").correctAnswearsResID);
        // matches needs the whole entry, and the dot skips line breaks, so entry 73 must be
        // exactly two lines: one starting "2:" and one starting "1:", each with text after the
        // colon.
        assertTrue(iqamtKey[73].matches("2:.+\n1:.+"));

        // the GOT timer counts into the first slot, so the first question takes no answer
        assertEquals(Test.INPUT_TYPE_NO_INPUT, (int) tests.get("got_name").typesOfInput[0]);
        assertArrayEquals(new int[]{0, 5}, tests.get("pen_name").testAnswerOptionsPrices[100]);
        Test napr = tests.get("napr_name");
        assertEquals(0, napr.getTestQuestionsCount() % 2);
        assertArrayEquals(new int[]{1, 2, 3}, napr.testAnswerOptionsPrices[1]);
        // picture grids of 8 cards; a sondy series locks its picks by their price in the same row
        Test sondy = tests.get("sondy_name");
        Test lusher = tests.get("lusher_name");
        for (int q = 0; q < 24; q++) {
            // q - q % 4 is the first question of q's series of four, so 5 maps to 4 and 11 to 8.
            // Each series of four shares one price row.
            assertArrayEquals(sondy.testAnswerOptionsPrices[q - q % 4], sondy.testAnswerOptionsPrices[q]);
            for (Test test : new Test[]{sondy, lusher}) {
                // Lusher has 8 questions, so q % 8 wraps its 24 checks over rows 0 to 7; sondy has
                // 24 and uses each row once.
                String[] cards = array(test.testAnswerOptionsNamesResID[q % test.getTestQuestionsCount()]);
                assertEquals(8, cards.length);
                for (String card : cards) {
                    assertNotEquals(card, 0, id(card, "drawable"));
                }
            }
        }
        // The row prices lusher's eight cards 0 to 7 in order.
        assertArrayEquals(new int[]{0, 1, 2, 3, 4, 5, 6, 7}, lusher.testAnswerOptionsPrices[7]);
    }

    /**
     * getIdentifier gives 0 when no resource of that name and type exists in the app package.
     */
    private int id(String name, String type) {
        return resources.getIdentifier(name, type, context.getPackageName());
    }

    private String[] array(String name) {
        int id = id(name, "array");
        assertNotEquals(name, 0, id);
        return resources.getStringArray(id);
    }
}

/*
 * Checks the DataUtils helpers that count passed and favourite tests, group tests by category and
 * find a chosen price in a question's price row. They run under Robolectric so string resources
 * resolve by name. Each test case starts from four small three-question tests that differ only in
 * name, position and favourite flag.
 */
package com.quabeNia.psychotests.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.quabeNia.psychotests.Categories.CategoryAndTestsPair;
import com.quabeNia.psychotests.data.database.Test;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DataUtilsTest {

    private Context context;
    private Test tomas;
    private Test liri;
    private Test raven;
    private Test iq1;
    private ArrayList<Test> tests;

    /**
     * Builds a three-question test with every row priced {1, 2}, no chosen answers (-1), empty
     * text answers, and a null key, input types and images.
     */
    private static Test test(String name, int position, boolean favourite) {
        return new Test(name, "q", new String[]{"a", "a", "a"}, "d",
                new int[][]{{1, 2}, {1, 2}, {1, 2}}, new int[]{-1, -1, -1}, position, favourite, false,
                new String[]{"", "", ""}, null, null, null);
    }

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        tomas = test("tomas_name", 3, false);
        liri = test("liri_name", 3, true);
        raven = test("raven_name", 2, false);
        iq1 = test("iq1_name", 3, true);
        // Raven is the only test left at position 2, so it is the one unpassed test; iq1 and liri
        // are the two favourites.
        tests = new ArrayList<>(Arrays.asList(raven, tomas, iq1, liri));
    }

    @org.junit.Test
    public void countsPassedFavouritesAndCompletedCategories() {
        // A test is passed when its position has reached its question count (3 here).
        assertEquals(3, DataUtils.getPassedTestsCount(tests));
        // Only the passed tests are kept, in list order, so raven drops out.
        assertEquals(Arrays.asList(tomas, iq1, liri), DataUtils.filterListForComliated(tests));
        assertEquals(2, DataUtils.getFavouritedTestsCount(tests));

        ArrayList<Category> categories = new ArrayList<>(Arrays.asList(
                new Category("category_7", new String[]{"tomas_name", "liri_name"}),
                new Category("category_5", new String[]{"raven_name", "iq1_name"}),
                // A name without resources is dropped, so this category is all passed.
                new Category("category_6", new String[]{"no_such_test_name", "iq1_name"})));
        // category_7 (tomas, liri) and category_6 (just iq1 once the unknown name is gone) are
        // fully passed; category_5 fails on raven, giving 2.
        assertEquals(2, DataUtils.checkNumOfCategoriesCompliated(tests, categories, context));

        // Each pair holds the category's tests, their display names joined by newlines, and how
        // many of them are passed.
        ArrayList<CategoryAndTestsPair> pairs = DataUtils.calculateCategoryFullList(context, categories, tests);
        assertEquals(3, pairs.size());
        assertEquals("category_7", pairs.get(0).categoryName);
        assertEquals(Arrays.asList(tomas, liri), pairs.get(0).categoryTests);
        assertEquals(DataUtils.getStringByIdName(context, "tomas_name") + "\n"
                + DataUtils.getStringByIdName(context, "liri_name"), pairs.get(0).textOfAllTests);
        assertEquals(2, pairs.get(0).compleatedTestsCount);
        assertEquals(Arrays.asList(raven, iq1), pairs.get(1).categoryTests);
        // Of raven and iq1 only iq1 is passed, so the count is 1.
        assertEquals(1, pairs.get(1).compleatedTestsCount);
        assertEquals(Arrays.asList(iq1), pairs.get(2).categoryTests);
        // The name with no string resource is dropped and the rest keep their order.
        assertArrayEquals(new String[]{"iq1_name"},
                DataUtils.excludeSomeTests(new String[]{"no_such_test_name", "iq1_name"}, context));
    }

    @org.junit.Test
    public void findsThePositionOfAPriceInTheQuestionsRow() {
        int[][] prices = {{5, 6, 7}, {7, 3, 0}};
        // Row 1 is {7, 3, 0}: price 7 sits at index 0 and price 0 at index 2, so the result is the
        // index within the row, not the price.
        assertEquals(0, DataUtils.findPositionOfOptionsPricesPrice(1, 7, prices));
        assertEquals(2, DataUtils.findPositionOfOptionsPricesPrice(1, 0, prices));
        // An unanswered question (-1) matches no picture.
        assertEquals(-1, DataUtils.findPositionOfOptionsPricesPrice(1, -1, prices));
    }
}

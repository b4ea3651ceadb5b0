/*
 * Drives MainActivity through Robolectric controllers and checks what it shows against data read
 * back from DataUtils and Data. Helpers start the activity and find a tab's RecyclerView by
 * fragment tag. They lay the window out at 1080x2400 so view holders exist, tap bottom navigation
 * items and expand rows. One helper polls the main looper until the search filter's result
 * arrives. Saved test state outlives each activity within a test, so tests save passed or
 * favourite tests first and then start or return to screens.
 */
package com.quabeNia.psychotests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quabeNia.psychotests.AllTests.AllTestsFragment;
import com.quabeNia.psychotests.Categories.CategoriesFragment;
import com.quabeNia.psychotests.Categories.InnerCategory.InnerCategoryActivity;
import com.quabeNia.psychotests.TestingAndResults.QuestionActivity;
import com.quabeNia.psychotests.data.Category;
import com.quabeNia.psychotests.data.Data;
import com.quabeNia.psychotests.data.DataUtils;
import com.quabeNia.psychotests.data.database.Test;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * The main screen as a user meets it: the tabs, a category's own list, the search of the All tests
 * tab, the favourite star and the tab kept over a recreation.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Builds and fully sets up MainActivity, then idles the main looper so posted fragment work is
     * done; it returns the controller so tests can pause, destroy or recreate the activity.
     */
    private static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Finds the tab's fragment by its tag, such as "navigation_categories" or "navigation_all";
     * requireView throws if that fragment has no view yet.
     */
    private static RecyclerView list(MainActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        RecyclerView recyclerView = fragment.requireView().findViewById(R.id.recyclerview);
        layOut(recyclerView);
        return recyclerView;
    }

    /**
     * Measures and lays out the whole window at exactly 1080x2400; until then views have no size,
     * and findViewHolderForAdapterPosition gives null for rows that were never bound.
     */
    private static void layOut(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2400);
    }

    /**
     * Clicks the item's view instead of calling setSelectedItemId, so the tab change goes through
     * the same listener as a user's tap.
     */
    private static void selectTab(MainActivity activity, int itemId) {
        BottomNavigationView bottomNavigation = activity.findViewById(R.id.bottom_navigation);
        bottomNavigation.findViewById(itemId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row and lets its animations end: the next row must start below the tapped one. */
    private static View expand(RecyclerView recyclerView, int position) {
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Three seconds of idling let the expand animations finish; a second layout and idle then
        // leave rows at their final places before their y values are compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        layOut(recyclerView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View row = recyclerView.findViewHolderForAdapterPosition(position).itemView;
        View next = recyclerView.findViewHolderForAdapterPosition(position + 1).itemView;
        // The next row's top must be at or below the expanded row's bottom, so the expanded
        // content does not overlap it.
        assertTrue(next.getY() >= row.getY() + row.getHeight());
        return row;
    }

    /** The search filter publishes from its own thread: waits for the main looper to get it. */
    private static void waitFor(BooleanSupplier condition) {
        // Polls for up to five seconds; on timeout it returns quietly and the caller's own
        // assertEquals reports the failure.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // A real sleep gives the filter thread time to finish, and idling then runs whatever
            // it posted to the main looper.
            SystemClock.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @org.junit.Test
    public void startsOnTheCategoriesTabWithNineCountedCategories() {
        MainActivity activity = start().get();

        BottomNavigationView bottomNavigation = activity.findViewById(R.id.bottom_navigation);
        assertEquals(R.id.bn_categories, bottomNavigation.getSelectedItemId());
        assertTrue(activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                instanceof CategoriesFragment);

        RecyclerView categories = list(activity, "navigation_categories");
        // The categories tab lists nine categories; with nothing passed, the first reads "0/n",
        // where n is its number of tests.
        assertEquals(9, categories.getAdapter().getItemCount());
        TextView counts = categories.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.testsCompliated);
        Category first = Data.getInstance().getCategories().get(0);
        assertEquals("0/" + first.getCategoryTests(activity).length, counts.getText().toString());
    }

    @org.junit.Test
    public void aCategoryOpensItsOwnListWhoseTestsOpenAndCountOnReturn() {
        MainActivity activity = start().get();
        RecyclerView categories = list(activity, "navigation_categories");
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(InnerCategoryActivity.class.getName(), intent.getComponent().getClassName());
        Category first = Data.getInstance().getCategories().get(0);
        // The category is handed over by its name resource string in "categoryName", and the inner
        // screen resolves that string for its title.
        assertEquals(first.getCategoryName(), intent.getStringExtra("categoryName"));

        InnerCategoryActivity inner = Robolectric.buildActivity(InnerCategoryActivity.class, intent)
                .setup().get();
        assertEquals(DataUtils.getStringByIdName(inner, first.getCategoryName()), inner.getTitle().toString());
        RecyclerView tests = inner.findViewById(R.id.recyclerview);
        layOut(tests);
        String[] names = first.getCategoryTests(inner);
        assertEquals(names.length, tests.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = tests.findViewHolderForAdapterPosition(1);
        assertEquals(DataUtils.getStringByIdName(inner, names[1]),
                ((TextView) row.itemView.findViewById(R.id.testName)).getText().toString());

        row.itemView.performClick();
        Intent test = shadowOf(inner).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), test.getComponent().getClassName());
        assertEquals(names[1], test.getStringExtra("testName"));

        // The test is passed meanwhile: its row says so, and after Up the category counts it.
        Test passed = DataUtils.getTestFromTestName(names[1], DataUtils.loadData(inner), inner);
        passed.testPosition = passed.getTestQuestionsCount();
        DataUtils.saveData(passed, inner);
        // Returning a result to the inner screen makes it reload, so row 1 now shows
        // test_finished.
        shadowOf(inner).receiveResult(test, Activity.RESULT_OK, null);
        layOut(tests);
        assertEquals(inner.getString(R.string.test_finished), ((TextView) tests
                .findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.testNumOfQuestions)).getText().toString());

        // Up finishes the inner screen; delivering its result to the main activity makes the
        // categories tab recount, so the first category reads "1/n".
        inner.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(inner.isFinishing());
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
        layOut(categories);
        assertEquals("1/" + names.length, ((TextView) categories.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.testsCompliated)).getText().toString());
    }

    @org.junit.Test
    public void searchFiltersTheAllTestsTabAndAnEmptySearchBringsAllBack() {
        MainActivity activity = start().get();
        selectTab(activity, R.id.bn_all);
        RecyclerView all = list(activity, "navigation_all");
        ArrayList<Test> tests = DataUtils.loadData(activity);
        assertEquals(tests.size(), all.getAdapter().getItemCount());

        // A tapped row opens in place, the next row starts under it, and tapping another row
        // closes the first. The open row's start button opens its test.
        View expanded = expand(all, 2);
        assertEquals(View.VISIBLE, expanded.findViewById(R.id.testButtonStart).getVisibility());
        expanded = expand(all, 4);
        assertEquals(View.GONE, all.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.testButtonStart).getVisibility());
        expanded.findViewById(R.id.testButtonStart).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), started.getComponent().getClassName());
        // The list keeps the load order, so adapter position 4 starts tests.get(4).
        assertEquals(tests.get(4).testNameResID, started.getStringExtra("testName"));

        // The full name of one test, in other case: matches that test and any that contain it.
        String name = DataUtils.getStringByIdName(activity, tests.get(3).testNameResID);
        // Counts the names that contain the chosen name, ignoring case; fewer than all tests must
        // match, so the filter visibly narrows the list.
        int matching = 0;
        for (Test test : tests) {
            if (DataUtils.getStringByIdName(activity, test.testNameResID).toLowerCase()
                    .contains(name.toLowerCase())) matching++;
        }
        assertTrue(matching < tests.size());

        activity.findViewById(R.id.action_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText searchField = activity.findViewById(androidx.appcompat.R.id.search_src_text);
        // The name is typed in upper case to check that the filter ignores case.
        searchField.setText(name.toUpperCase());
        // The count is copied to a final local because the lambda below can only capture final or
        // effectively final values.
        final int expected = matching;
        waitFor(() -> all.getAdapter().getItemCount() == expected);
        assertEquals(matching, all.getAdapter().getItemCount());

        searchField.setText("");
        // An empty query brings every test back.
        waitFor(() -> all.getAdapter().getItemCount() == tests.size());
        assertEquals(tests.size(), all.getAdapter().getItemCount());
    }

    @org.junit.Test
    public void theFavouriteStarTogglesAndSurvivesARestart() {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        selectTab(activity, R.id.bn_all);
        String testName = DataUtils.loadData(activity).get(0).testNameResID;
        list(activity, "navigation_all").findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.testFavourite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first activity is destroyed before the second start, so the star is shown to be
        // saved rather than held in memory.
        controller.pause().stop().destroy();

        MainActivity restarted = start().get();
        assertTrue(DataUtils.getTestFromTestName(testName, DataUtils.loadData(restarted), restarted).favourite);
        selectTab(restarted, R.id.bn_all);
        // Tapping the star again on the new activity sets favourite back to false.
        list(restarted, "navigation_all").findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.testFavourite).performClick();
        assertFalse(DataUtils.getTestFromTestName(testName, DataUtils.loadData(restarted), restarted).favourite);
    }

    @org.junit.Test
    public void aRecreationKeepsTheSelectedTab() {
        ActivityController<MainActivity> controller = start();
        selectTab(controller.get(), R.id.bn_all);

        // Recreating keeps the saved instance state; the selected tab and its fragment must come
        // back shown and visible.
        MainActivity recreated = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();

        BottomNavigationView bottomNavigation = recreated.findViewById(R.id.bottom_navigation);
        assertEquals(R.id.bn_all, bottomNavigation.getSelectedItemId());
        Fragment shown = recreated.getSupportFragmentManager().getPrimaryNavigationFragment();
        assertTrue(shown instanceof AllTestsFragment);
        assertNotNull(shown.getView());
        assertTrue(shown.isVisible());
    }

    /**
     * Returns the popup most recently shown anywhere in the app, as recorded by Robolectric's
     * application shadow.
     */
    private static PopupWindow latestPopup() {
        return shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
    }

    /**
     * Passes the first count tests in load order and saves them all at once.
     */
    private static void passTests(int count) {
        Context context = ApplicationProvider.getApplicationContext();
        ArrayList<Test> tests = DataUtils.loadData(context);
        for (int i = 0; i < count; i++) {
            tests.get(i).testPosition = tests.get(i).getTestQuestionsCount();
        }
        DataUtils.saveData(tests, context);
    }

    @org.junit.Test
    public void theStartUpWarningShowsOnlyOnce() {
        // The warning shows on the first start; its title sits in the view with id achivment_name.
        start().pause().stop().destroy();
        PopupWindow warning = latestPopup();
        assertEquals(ApplicationProvider.getApplicationContext().getString(R.string.warning_title),
                ((TextView) warning.getContentView().findViewById(R.id.achivment_name)).getText().toString());

        start();
        // The same popup is still the latest, so the second start showed no new one.
        assertSame(warning, latestPopup());
    }

    @org.junit.Test
    public void fivePassedTestsBringTheRatePopupOnce() {
        // Five passed tests make the start show a popup containing imageView1 and store
        // achievement flag 0 as shown.
        passTests(5);
        start().pause().stop().destroy();
        PopupWindow rate = latestPopup();
        assertNotNull(rate.getContentView().findViewById(R.id.imageView1));
        assertTrue(DataUtils.loadAchivmentWasShown(0, ApplicationProvider.getApplicationContext()));

        start();
        assertSame(rate, latestPopup());
    }

    @org.junit.Test
    public void fourPassedTestsAskForAReviewInsteadOfTheRatePopup() {
        Context context = ApplicationProvider.getApplicationContext();
        // Four passed tests lead to an in-app review request rather than the rate popup.
        passTests(4);
        // This machine has no Play Store, so Play's review service can't be bound.
        shadowOf((Application) context).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE");
        start();
        // The review request fails asynchronously, so the test waits until the failure counter
        // rises.
        waitFor(() -> DataUtils.loadFailedAutoReviewAttemptsCount(context) > 0);
        // The latest popup has no imageView1, so the rate popup was not shown.
        assertNull(latestPopup().getContentView().findViewById(R.id.imageView1));
        // The failed request is counted and the prompt stays due for the next start.
        assertEquals(1, DataUtils.loadFailedAutoReviewAttemptsCount(context));
        assertFalse(DataUtils.loadAchivmentWasShown(0, context));
    }
}

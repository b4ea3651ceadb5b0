/*
 * Exercises the Home tab of MainActivity under Robolectric: the theme picker and restart, backup
 * and restore, the favourites and completed lists, and the achievement count. Helpers open Home
 * through the bottom navigation and click a row. They return either the popup that row showed or
 * the intent it started for a result. Feeding such an intent back through receiveResult makes the
 * home fragment read the tests again, which is how counters are refreshed mid-test. Data saved
 * with DataUtils outlives each activity within a test, so tests arrange state by saving Test
 * objects before or between screens.
 */
package com.quabeNia.psychotests.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.quabeNia.psychotests.Home.Achivments.AchivmentsActivity;
import com.quabeNia.psychotests.Home.Comliated.CompliatedTestsActivity;
import com.quabeNia.psychotests.Home.Favourites.FavouritesActivity;
import com.quabeNia.psychotests.MainActivity;
import com.quabeNia.psychotests.R;
import com.quabeNia.psychotests.TestingAndResults.QuestionActivity;
import com.quabeNia.psychotests.TestingAndResults.TestResultsActivity;
import com.quabeNia.psychotests.data.Category;
import com.quabeNia.psychotests.data.Data;
import com.quabeNia.psychotests.data.DataUtils;
import com.quabeNia.psychotests.data.database.Test;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * The theme popup's twelve frames in theme order; theme number n, from 1 to 12, is clicked as
     * FRAMES[n - 1].
     */
    private static final int[] FRAMES = {R.id.l_d_frame, R.id.d_d_frame, R.id.l_g_frame, R.id.d_g_frame,
            R.id.l_green_frame, R.id.d_green_frame, R.id.l_blue_frame, R.id.d_blue_frame,
            R.id.l_yellow_frame, R.id.d_yellow_frame, R.id.l_purple_frame, R.id.d_purple_frame};

    /**
     * Starts MainActivity and switches to Home, idling the looper so the fragment change is done
     * before any view is looked up.
     */
    private MainActivity startOnHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.bn_home);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Clicks a row and returns the content of the popup it opened, failing if that popup is not
     * showing; it relies on Robolectric recording the latest popup window.
     */
    private View clickAndGetPopup(Activity activity, int rowId) {
        activity.findViewById(rowId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf((Application) context).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /**
     * Clicks a row and returns the intent it started for a result; callers keep it to deliver a
     * result back later.
     */
    private Intent clickAndGetStarted(Activity activity, int rowId) {
        activity.findViewById(rowId).performClick();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @org.junit.Test
    public void themeChoiceIsKeptAndAppRestartsOnHome_cancelKeepsOldTheme() {
        MainActivity activity = startOnHome();
        int oldTheme = DataUtils.getTheme(context);
        // Picks the next theme with wraparound in 1..12: theme 3 gives 3 % 12 + 1 = 4, theme 12
        // gives 1.
        int newTheme = oldTheme % 12 + 1;
        SwitchMaterial transitions = activity.findViewById(R.id.transitionSwitch);
        // Flips the transition switch from its current state so the restart can be shown to keep a
        // changed value.
        boolean transitionsOn = !transitions.isChecked();
        transitions.setChecked(transitionsOn);

        View popup = clickAndGetPopup(activity, R.id.darkThemeSwitchConstraint);
        popup.findViewById(FRAMES[newTheme - 1]).performClick();
        // Cancel after picking a frame must leave the stored theme alone and keep the activity
        // running.
        popup.findViewById(R.id.buttonCancel).performClick();
        assertEquals(oldTheme, DataUtils.getTheme(context));
        assertFalse(activity.isFinishing());

        popup = clickAndGetPopup(activity, R.id.darkThemeSwitchConstraint);
        // The popup tags the stored theme's frame "selected", proving the cancelled pick was not
        // kept.
        assertEquals("selected", popup.findViewById(FRAMES[oldTheme - 1]).getTag());
        popup.findViewById(FRAMES[newTheme - 1]).performClick();
        popup.findViewById(R.id.buttonOk).performClick();

        assertEquals(newTheme, DataUtils.getTheme(context));
        // Ok stores the new theme, finishes this activity and starts MainActivity again.
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        // The restart intent is built into a fresh activity to check that it reopens on Home with
        // the switch value kept.
        ActivityController<MainActivity> restarted = Robolectric.buildActivity(MainActivity.class, restart).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity second = restarted.get();
        assertEquals(R.id.bn_home, ((BottomNavigationView) second.findViewById(R.id.bottom_navigation)).getSelectedItemId());
        assertEquals(transitionsOn, ((SwitchMaterial) second.findViewById(R.id.transitionSwitch)).isChecked());
        // After the restart, the first value of the saved home fragment and scroll state is 0.
        assertEquals(0, DataUtils.loadShowFragmentHomeAndScrollPos(context)[0]);
    }

    @org.junit.Test
    public void backupThenRestoreBringsSavedAnswersBack() {
        // The tests are loaded before the activity starts and then changed and saved, so the home
        // screen needs a refresh to see them.
        ArrayList<Test> tests = DataUtils.loadData(context);
        MainActivity activity = startOnHome();
        Test test = tests.get(0);
        test.testChosenAnswers[0] = 7;
        test.testPosition = 1;
        DataUtils.saveData(test, context);

        // the fragment reads the tests again when a screen it opened returns (request 15)
        Intent favourites = clickAndGetStarted(activity, R.id.testsFavouritesConstraint);
        // A cancelled result is enough to trigger the reload; the backup must see answer 7 and
        // position 1.
        shadowOf(activity).receiveResult(favourites, Activity.RESULT_CANCELED, null);

        View popup = clickAndGetPopup(activity, R.id.backupConstraint);
        popup.findViewById(R.id.buttonBackup).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        // The backup path is taken from the toast text, starting at its first '/', and the file
        // must not be empty.
        File file = new File(toast.substring(toast.indexOf('/')));
        assertTrue(file.length() > 0);

        // The test is changed after the backup and made a favourite, and the reload shows "1", so
        // the restore has something to undo.
        test.testChosenAnswers[0] = 3;
        test.testPosition = 0;
        test.favourite = true;
        DataUtils.saveData(test, context);
        favourites = clickAndGetStarted(activity, R.id.testsFavouritesConstraint);
        shadowOf(activity).receiveResult(favourites, Activity.RESULT_CANCELED, null);
        assertEquals("1", text(activity, R.id.testsFovourited));

        popup.findViewById(R.id.buttonRestore).performClick();
        // Restore opens the system document picker; the test answers it with the backup file's URI
        // as if the user had chosen it.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        Test restored = DataUtils.getTestFromTestName(test.testNameResID, DataUtils.loadData(context), context);
        // The restored values are those of the backup: answer 7, position 1, not a favourite, and
        // the favourites counter back at "0".
        assertEquals(7, restored.testChosenAnswers[0]);
        assertEquals(1, restored.testPosition);
        assertFalse(restored.favourite);
        assertEquals("0", text(activity, R.id.testsFovourited));
        assertEquals(context.getString(R.string.recover_toast_restore_sucsess), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Measures and lays the list out so the RecyclerView creates its row views and getChildAt can
     * reach them.
     */
    private RecyclerView list(Activity activity) {
        RecyclerView recycler = activity.findViewById(R.id.favourites_recycler);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        return recycler;
    }

    @org.junit.Test
    public void favouritesAndCompletedListsOpenTestOrResults() {
        MainActivity home = startOnHome();
        Intent favouritesIntent = clickAndGetStarted(home, R.id.testsFavouritesConstraint);
        Intent compliatedIntent = clickAndGetStarted(home, R.id.testsPassedConstraint);
        assertEquals(FavouritesActivity.class.getName(), favouritesIntent.getComponent().getClassName());
        assertEquals(CompliatedTestsActivity.class.getName(), compliatedIntent.getComponent().getClassName());

        // With nothing marked as a favourite and nothing passed yet, both screens show their
        // empty-list text.
        Activity emptyFavs = Robolectric.buildActivity(FavouritesActivity.class, favouritesIntent).setup().get();
        assertEquals(View.VISIBLE, emptyFavs.findViewById(R.id.empty_text).getVisibility());
        assertEquals(context.getString(R.string.empty_favs), text(emptyFavs, R.id.empty_text));
        Activity emptyDone = Robolectric.buildActivity(CompliatedTestsActivity.class, compliatedIntent).setup().get();
        assertEquals(context.getString(R.string.empty_compliated), text(emptyDone, R.id.empty_text));
        assertEquals(context.getString(R.string.compliated_activity_title), emptyDone.getTitle().toString());

        ArrayList<Test> tests = DataUtils.loadData(context);
        Test open = tests.get(0);
        open.favourite = true;
        Test passed = tests.get(1);
        passed.favourite = true;
        // A position equal to the question count is how these tests mark a test passed; this one
        // is also a favourite, so the favourites list has two rows.
        passed.testPosition = passed.getTestQuestionsCount();
        DataUtils.saveData(tests, context);

        Activity favs = Robolectric.buildActivity(FavouritesActivity.class, favouritesIntent).setup().get();
        assertEquals(context.getString(R.string.favs_title), favs.getTitle().toString());
        assertEquals(View.GONE, favs.findViewById(R.id.empty_text).getVisibility());
        RecyclerView recycler = list(favs);
        assertEquals(2, recycler.getAdapter().getItemCount());
        // From favourites, an open test starts QuestionActivity with its name, and a passed one
        // starts TestResultsActivity.
        recycler.getChildAt(0).performClick();
        Intent started = shadowOf(favs).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(open.testNameResID, started.getStringExtra("testName"));
        recycler.getChildAt(1).performClick();
        assertEquals(TestResultsActivity.class.getName(), shadowOf(favs).getNextStartedActivity().getComponent().getClassName());

        Activity done = Robolectric.buildActivity(CompliatedTestsActivity.class, compliatedIntent).setup().get();
        recycler = list(done);
        // Only the passed test is listed as completed; its row is a TextView holding the test's
        // display name.
        assertEquals(1, recycler.getAdapter().getItemCount());
        assertEquals(DataUtils.getStringByIdName(context, passed.testNameResID), ((TextView) recycler.getChildAt(0)).getText().toString());
        recycler.getChildAt(0).performClick();
        started = shadowOf(done).getNextStartedActivity();
        assertEquals(TestResultsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(passed.testNameResID, started.getStringExtra("testName"));
    }

    /**
     * Marks a test passed by setting its position to its question count, one past the last
     * question index.
     */
    private static void pass(Test test) {
        test.testPosition = test.getTestQuestionsCount();
    }

    /** Passes tests up to count, leaving the first test of every category open. */
    private void passTestsUpTo(ArrayList<Test> tests, int count) {
        // The first test of each category is kept open, so this helper never completes a category
        // on its own.
        ArrayList<String> firsts = new ArrayList<>();
        for (Category category : Data.getInstance().getCategories()) {
            firsts.add(category.getCategoryTests(context)[0]);
        }
        for (Test test : tests) {
            // The passed count is recomputed for each test, so passing stops as soon as count is
            // reached; tests already passed stay passed.
            if (DataUtils.getPassedTestsCount(tests) < count && !firsts.contains(test.testNameResID)) pass(test);
        }
        DataUtils.saveData(tests, context);
    }

    /**
     * Opens favourites and cancels it, which makes Home read the tests again and recount.
     */
    private void refreshHome(MainActivity home) {
        Intent favourites = clickAndGetStarted(home, R.id.testsFavouritesConstraint);
        shadowOf(home).receiveResult(favourites, Activity.RESULT_CANCELED, null);
    }

    @org.junit.Test
    public void achievementsAreCountedOnHomeAndMarkedOnTheirScreen() {
        // 18 passed tests with two whole categories: three achievements, on creation and on a
        // refresh alike; half of the tests passed brings the fourth, which shows as "5/5".
        ArrayList<Test> tests = DataUtils.loadData(context);
        ArrayList<Category> categories = Data.getInstance().getCategories();
        // Passes every test of the categories at indexes 5 and 6, the two completed categories
        // asserted below.
        for (int i = 5; i <= 6; i++) {
            for (String name : categories.get(i).getCategoryTests(context)) {
                pass(DataUtils.getTestFromTestName(name, tests, context));
            }
        }
        // Tops the total up to 18 passed tests without completing any other category, since their
        // first tests stay open.
        passTestsUpTo(tests, 18);
        assertEquals(2, DataUtils.checkNumOfCategoriesCompliated(tests, categories, context));
        MainActivity home = startOnHome();
        assertEquals("3/5", text(home, R.id.AchivmentCompliated));
        // The count must be the same after a refresh as on creation.
        refreshHome(home);
        assertEquals("3/5", text(home, R.id.AchivmentCompliated));
        // Passing half of all tests adds the last achievements, giving "5/5".
        passTestsUpTo(tests, tests.size() / 2);
        refreshHome(home);
        assertEquals("5/5", text(home, R.id.AchivmentCompliated));

        // Marks achievements 1 and 3 as shown; the screen then shows rows 0 and 2 as reached, at
        // full alpha with the "on" icon, and the other rows at 0.3 alpha with the "off" icon.
        DataUtils.saveAchivmentWasShown(1, context);
        DataUtils.saveAchivmentWasShown(3, context);
        Intent intent = clickAndGetStarted(home, R.id.AchivmentsConstraint);
        Activity activity = Robolectric.buildActivity(AchivmentsActivity.class, intent).setup().get();

        LinearLayout list = activity.findViewById(R.id.achivments_list);
        assertEquals(5, list.getChildCount());
        for (int i = 0; i < 5; i++) {
            View row = list.getChildAt(i);
            boolean reached = i == 0 || i == 2;
            assertEquals(reached ? 1f : 0.3f, row.findViewById(R.id.achivment_image).getAlpha(), 0.01f);
            assertEquals(reached ? R.drawable.ic_achivment_on : R.drawable.ic_achivment_off,
                    shadowOf(((ImageView) row.findViewById(R.id.achivment_state)).getDrawable()).getCreatedFromResId());
        }
        // The third row carries the name string pop3_name.
        assertEquals(context.getString(R.string.pop3_name),
                ((TextView) list.getChildAt(2).findViewById(R.id.achivment_name)).getText().toString());
    }
}

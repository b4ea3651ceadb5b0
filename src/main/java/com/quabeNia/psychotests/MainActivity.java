/*
 * Hosts the app's three bottom-navigation tabs (home, categories, all tests) as fragments in one
 * container, and runs flag-guarded migrations on the stored test list before any tab is shown.
 * onCreate applies the theme, loads the tests into mTests, runs the migrations, sets up the banner
 * ad and the navigation listener, and only then selects a tab; that selection triggers the first
 * fragment transaction through the listener. onSaveInstanceState stores the selected tab as an int
 * code that onCreate reads back. onStart recomputes banner visibility from adLoaded and the stored
 * flags, and may post a one-time info popup and then either a rate popup or the in-app review
 * flow, depending on how many tests in mTests are completed.
 */
package com.quabeNia.psychotests;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.quabeNia.psychotests.AdditionalHelpers.PopUp;
import com.quabeNia.psychotests.AllTests.AllTestsFragment;
import com.quabeNia.psychotests.AllTests.TestsAdapter;
import com.quabeNia.psychotests.Categories.CategoriesFragment;
import com.quabeNia.psychotests.Home.HomeFragment;
import com.quabeNia.psychotests.data.DataUtils;
import com.quabeNia.psychotests.data.TestsBundle;
import com.quabeNia.psychotests.data.database.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class MainActivity extends AppCompatActivity {

    /**
     * Tag for the Log.i messages written by the migration blocks in onCreate.
     */
    private final static String TAG = "MainActivity";

    /**
     * Single banner under every tab; its visibility is recomputed by the ad listener, the
     * navigation listener and onStart.
     */
    public AdView adView;
    /**
     * Set only by the ad listener, so the navigation listener and onStart make the banner visible
     * only after a load has succeeded.
     */
    private boolean adLoaded = false;

    /**
     * Bundle key under which onSaveInstanceState stores one of the three tab codes below.
     */
    private static final String KEY_LAST_FRAGMENT = "lastSelectedFragment";
    /**
     * Tab codes saved in the bundle; CATEGORIES is also the default onCreate uses when the key is
     * absent.
     */
    private static final int CATEGORIES = 1;
    private static final int ALL_TESTS = 2;
    private static final int HOME = 3;

    /**
     * Assigned in onCreate; onEnterAnimationComplete and onSaveInstanceState read its selected
     * item and rely on onCreate having run first.
     */
    BottomNavigationView bottomNavigationView;

    /**
     * Loaded in onCreate and reloaded after each migration write, so it matches stored data;
     * onStart counts completed tests in it to decide on rating prompts.
     */
    private ArrayList<Test> mTests;

    /**
     * Runs when the activity's enter transition ends. If the All tab is selected and its fragment
     * exists, it syncs the expanded row's progress bar with the last known test position stored by
     * DataUtils.
     */
    @Override
    public void onEnterAnimationComplete() {

        System.out.println("onEnterAnimComplete");

        // Looked up by the same tag the navigation listener uses when adding the fragment; it is
        // null if the All tab was never opened.
        AllTestsFragment allTestsFragment = (AllTestsFragment) getSupportFragmentManager()
                .findFragmentByTag("navigation_all");

        if (bottomNavigationView.getSelectedItemId()==R.id.bn_all && allTestsFragment!=null) {

            RecyclerView mRecyclerView = allTestsFragment.mRecyclerView;
            TestsAdapter mAdapter = allTestsFragment.mAdapter;

            // Stored position of the last test, compared with the bar's current progress to decide
            // whether the row needs changing.
            int pos = DataUtils.loadLastKnownTestPos(this);

            // Only the expanded row is touched; findViewHolderForAdapterPosition returns null when
            // that position is not currently laid out, which leads to the else branch.
            TestsAdapter.TestsViewHolder testsViewHolder = (TestsAdapter.TestsViewHolder) mRecyclerView
                    .findViewHolderForAdapterPosition(mAdapter.mExpandedPosition);

            if (testsViewHolder != null && testsViewHolder.testProgressBar.getProgress()!=pos) {

                // When progress differs, the finished marker, question count and time labels are
                // hidden, leaving the updated bar as the row's visible status.
                testsViewHolder.testProgressBar.setProgress(pos);

                testsViewHolder.testFinished.setVisibility(View.INVISIBLE);
                testsViewHolder.testNumOfQuestions.setVisibility(View.INVISIBLE);
                testsViewHolder.testTimeToFinish.setVisibility(View.INVISIBLE);

            }else System.out.println("RETURN: testViewHolder == null");

            super.onEnterAnimationComplete();

        }
    }

    /**
     * Maps the selected navigation item to a tab code; any item other than home or all is stored
     * as CATEGORIES. Example: with bn_all selected, 2 is stored under lastSelectedFragment.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        int currentFragment;
        if (bottomNavigationView.getSelectedItemId()==R.id.bn_home) {
            currentFragment = HOME;
        }else if (bottomNavigationView.getSelectedItemId()==R.id.bn_all) {
            currentFragment = ALL_TESTS;
        }else currentFragment = CATEGORIES;

        outState.putInt(KEY_LAST_FRAGMENT, currentFragment);
        super.onSaveInstanceState(outState);

    }

    /**
     * The order of steps matters: the theme is set before views exist, every migration runs before
     * the first tab is selected, and the navigation listener is registered before
     * setSelectedItemId triggers it.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        //Fixing night/light theme
        setTheme(DataUtils.getStyleForTheme(
                DataUtils.getTheme(this)));

        super.onCreate(savedInstanceState);

        DataUtils.fixTopBar(this);

        //Adding splash screen
        SplashScreen.installSplashScreen(this);

        //Fixing night/light theme again
        setTheme(DataUtils.getStyleForTheme(
                DataUtils.getTheme(this)));

        // Content is inflated after the second setTheme, because installSplashScreen can switch
        // the activity to the splash theme's post-splash theme and the views should use the user's
        // style.
        setContentView(R.layout.activity_main);

        // Runs before the first AdRequest below is built.
        DataUtils.tryToInitializeAdsByShowingConcent(this);

        // requireNonNull throws if the applied style provides no action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(false);

        // If achievement flag 4 or 5 has been shown, reward flags 1 through 4 are saved; the check
        // runs on every launch and rewrites them each time it holds.
        if (DataUtils.loadAchivmentWasShown(4, this)
                || DataUtils.loadAchivmentWasShown(5, this)) {

            DataUtils.saveUserRewarded(1, this);
            DataUtils.saveUserRewarded(2, this);
            DataUtils.saveUserRewarded(3, this);
            DataUtils.saveUserRewarded(4, this);

        }

        mTests = DataUtils.loadData(this);

        //Init fullscreen ads
        DataUtils.initFullscreenAd(this);

        // Once: loads old data (DataUtils.loadDataOld(this)) and
        //      merges it into the ArrayList<Test> mTests, then saves the result

        if (DataUtils.loadRecoverAllOldData(this)){

            // This merge runs while the stored recovery flag is true; the flag is cleared at the
            // end of the block even when no old data was found.
            Log.i(TAG, "recovering old data");

            ArrayList<Test> testsOld = DataUtils.loadDataOld(this);

            // Tests are matched by comparing the old record's display name with the string that
            // the new record's resource-id name resolves to in the current locale; each new test
            // takes values from the first matching old test, then the inner loop breaks.
            if (testsOld != null && !testsOld.isEmpty()) {

                for (Test testFromJson : mTests) {
                    for (Test testOld : testsOld) {

                        if (DataUtils.getStringByIdName(this, testFromJson.testNameResID)
                                .equals(testOld.testName)) {

                            //Loading old test results
                            if (testOld.testName.equals(getString(R.string.iq1_name))
                                    || testOld.testName.equals(getString(R.string.iq2_name))
                                    || testOld.testName.equals(getString(R.string.iq3_name))
                                    || testOld.testName.equals(getString(R.string.iq4_name))) {

                                // For the four IQ tests, the first answer option name of each old
                                // question is copied into testTextAnswears when it contains no "."
                                // and the new question takes text or numeric text input. Example:
                                // "42" is copied, "3.5" is not.
                                for (int qNum = 0; qNum < testOld.getTestQuestionsCount(); qNum++) {

                                    if (!testOld.testAnswerOptionsNames[qNum][0].contains(".")
                                            && (testFromJson.typesOfInput[qNum] == Test.INPUT_TYPE_TEXT
                                            || testFromJson.typesOfInput[qNum] == Test.INPUT_TYPE_TEXT_NUM)) {
                                        testFromJson.testTextAnswears[qNum] =
                                                testOld.testAnswerOptionsNames[qNum][0];
                                    }

                                }
                            }

                            //Recover saved text answers of IQ tests

                            String testNameID = "";

                            // Builds the key prefix for text answers saved separately per
                            // question; iqamt gets only this path, not the option-name copy above.
                            // A non-empty saved answer overwrites what that copy wrote, e.g.
                            // prefix plus 3 reads question 3.
                            if (testOld.testName.equals(getString(R.string.iq1_name)))
                                testNameID = "nameID = iq1 , question num = ";
                            if (testOld.testName.equals(getString(R.string.iq2_name)))
                                testNameID = "nameID = iq2 , question num = ";
                            if (testOld.testName.equals(getString(R.string.iq3_name)))
                                testNameID = "nameID = iq3 , question num = ";
                            if (testOld.testName.equals(getString(R.string.iq4_name)))
                                testNameID = "nameID = iq4 , question num = ";
                            if (testOld.testName.equals(getString(R.string.iqamt_name)))
                                testNameID = "nameID = iqamt , question num = ";

                            // When no prefix was assigned, the old test is none of the five and no
                            // keys are read.
                            if (!testNameID.equals("")){
                                for (int qNum = 0; qNum < testOld.getTestQuestionsCount(); qNum++) {

                                    String savedTextAnswear = DataUtils.loadTextAnswear(testNameID + qNum, this);
                                    if (savedTextAnswear!=null && !savedTextAnswear.equals("")) testFromJson.testTextAnswears[qNum] = savedTextAnswear;

                                }
                            }

                            //Recover selectedItems
                            if (testFromJson.testChosenAnswers.length == testOld.testChosenAnswers.length)
                                testFromJson.testChosenAnswers = Arrays.copyOf(testOld.testChosenAnswers,
                                        testOld.testChosenAnswers.length);

                            //Other stuff (position, favourite, history redacting)
                            testFromJson.testPosition        = testOld.testPosition;
                            testFromJson.favourite           = testOld.favourite;
                            testFromJson.testHistoryRedactingAllowed = testOld.testHistoryRedactingAllowed;

                            // Stops at the first matching old test, so duplicate old names cannot
                            // overwrite an earlier merge.
                            break;

                        }
                    }
                }

                // The merged list is written only when old data existed; otherwise nothing is
                // saved and only the flag is cleared.
                DataUtils.saveData(mTests, this);
            }

            DataUtils.saveRecoverAllOldData(this, false);
        }

        //Clearing problems in json.
        if (!DataUtils.loadWasNewCleared1(this)) {

            // Copies structural fields (input types, image ids, option name ids, option prices,
            // correct answers) from the bundled TestsBundle definitions onto stored tests matched
            // by testNameResID; answers, selections and progress in the stored tests are not
            // changed.
            Log.i(TAG, "clearing tests");

            ArrayList<Test> testsOld = DataUtils.loadData(this);

            ArrayList<Test> testsNew = new TestsBundle(this).getTests();

            for (Test testOld : testsOld) {

                for (Test testNew : testsNew){

                    if (testNew!=null && testNew.testNameResID.equals(testOld.testNameResID)){

                        // A null array in the bundle clears the stored one; otherwise it is copied
                        // only when the stored array exists with equal length. Example: stored
                        // input types of length 20 against a bundle of 21 stay as they are.
                        if (testNew.typesOfInput == null)
                            testOld.typesOfInput = null;
                        else if (testOld.typesOfInput !=null
                                && testOld.typesOfInput.length == testNew.typesOfInput.length)
                            testOld.typesOfInput = Arrays
                                    .copyOf(testNew.typesOfInput, testNew.typesOfInput.length);

                        if (testNew.imagesResourcesIDs == null)
                            testOld.imagesResourcesIDs = null;
                        else if (testOld.imagesResourcesIDs!=null
                                && testOld.imagesResourcesIDs.length == testNew.imagesResourcesIDs.length)
                            testOld.imagesResourcesIDs = Arrays
                                    .copyOf(testNew.imagesResourcesIDs, testNew.imagesResourcesIDs.length);

                        // Option names and prices have no null branch and are copied only on equal
                        // length, while correctAnswearsResID is always replaced by the bundle's
                        // reference.
                        if (testOld.testAnswerOptionsNamesResID.length
                                == testNew.testAnswerOptionsNamesResID.length)
                        testOld.testAnswerOptionsNamesResID = Arrays.copyOf(testNew.testAnswerOptionsNamesResID,
                                testNew.testAnswerOptionsNamesResID.length);

                        if (testOld.testAnswerOptionsPrices.length == testNew.testAnswerOptionsPrices.length)
                        testOld.testAnswerOptionsPrices = Arrays.copyOf(testNew.testAnswerOptionsPrices,
                                testNew.testAnswerOptionsPrices.length);

                        testOld.correctAnswearsResID = testNew.correctAnswearsResID;

                    }

                }
            }

            // The result is saved, then reloaded into mTests so the field holds what was written,
            // and the flag is set so this block runs on a single launch.
            DataUtils.saveData(testsOld, this);
            mTests = DataUtils.loadData(this);
            DataUtils.saveWasNewClearedTrue1(this);

        }

        // Sets answer option 100 of the pen_name test to {0,5}, saves that single test, reloads
        // mTests and sets the flag so the change is applied once.
        if (!DataUtils.loadWasNewCleared2(this)) {

            //Update the price of answer option 100 of the pen_name test
            Test penTest = DataUtils.getTestFromTestName("pen_name", mTests, this);
            penTest.testAnswerOptionsPrices[100] = new int[]{0,5};
            DataUtils.saveData(penTest, this);
            mTests = DataUtils.loadData(this);

            DataUtils.saveWasNewClearedTrue2(this);

        }

        // The ad request is sent regardless of the blocking flags; the view starts GONE, and only
        // onAdLoaded can reveal it when neither the ad-block flag nor achievement flag 3 is set.
        adView = findViewById(R.id.adViewInAllFragments);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        adView.setVisibility(View.GONE);

        if (DataUtils.loadIsAdsBlocked(this)) {
            adView.setVisibility(View.GONE);
        }else if (DataUtils.loadAchivmentWasShown(3, this)) {
            adView.setVisibility(View.GONE);
        }else{
            // The listener is attached only when neither flag holds at startup, so adLoaded stays
            // false otherwise and later checks keep the banner hidden.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The flags are checked again here because they may change between the request
                    // and the load finishing.
                    adLoaded = true;

                    if (DataUtils.loadIsAdsBlocked(MainActivity.this)){
                        adView.setVisibility(View.GONE);
                    }else if (DataUtils.loadAchivmentWasShown(3, MainActivity.this)) {
                        adView.setVisibility(View.GONE);
                    }else adView.setVisibility(View.VISIBLE);

                    // Code to be executed when an ad finishes loading.
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // On failure the banner is hidden and adLoaded reset, so later visibility
                    // checks keep it GONE.
                    adLoaded = false;
                    adView.setVisibility(View.GONE);

                    // Code to be executed when an ad request fails.
                }

            });
        }

        bottomNavigationView = findViewById(R.id.bottom_navigation);

        // Each tab switch detaches the current primary navigation fragment and attaches the
        // target, creating it once and finding it by tag afterwards, so detached fragments are
        // reused rather than recreated.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

                // Banner visibility is recomputed on every selection; it becomes VISIBLE only if a
                // load already succeeded.
                if (DataUtils.loadIsAdsBlocked(MainActivity.this)) {
                    adView.setVisibility(View.GONE);
                }else if (DataUtils.loadAchivmentWasShown(3, MainActivity.this)) {
                    adView.setVisibility(View.GONE);
                }else if (adLoaded) adView.setVisibility(View.VISIBLE);

                Fragment primaryNavFragment = supportFragmentManager.getPrimaryNavigationFragment();
                String fragModeTag;

                switch (item.getItemId()) {
                    case R.id.bn_home:

                        // Reselecting Home does nothing, while reselecting Categories or All
                        // scrolls that list to its start.
                        if (primaryNavFragment instanceof HomeFragment) return true;

                        fragModeTag = "navigation_home";

                        // setCustomAnimations affects operations added after the call, so the
                        // animation is set before the detach and again before the add or attach.
                        applyAnimOnTransaction(fragmentTransaction, true);
                        if (primaryNavFragment != null) {
                            fragmentTransaction.detach(primaryNavFragment);
                        }

                        applyAnimOnTransaction(fragmentTransaction, true);
                        HomeFragment homeFragment = (HomeFragment) supportFragmentManager.findFragmentByTag(fragModeTag);
                        if (homeFragment == null) {
                            homeFragment = new HomeFragment();

                            applyAnimOnTransaction(fragmentTransaction, true);
                            fragmentTransaction.add(R.id.fragment_container,
                                    homeFragment, fragModeTag);
                        } else {
                            applyAnimOnTransaction(fragmentTransaction, true);
                            fragmentTransaction.attach(homeFragment);

                            // With transition animations turned off, a reattached fragment is
                            // asked to refresh its tests right away.
                            if (!DataUtils.loadTransitionAnimations(MainActivity.this)) {
                                homeFragment.reUpdateTests();
                            }

                        }

                        fragmentTransaction.setPrimaryNavigationFragment(homeFragment);
                        fragmentTransaction.setReorderingAllowed(true);
                        // The commit runs synchronously, so getPrimaryNavigationFragment already
                        // returns this fragment on the next selection; state loss is allowed so a
                        // switch still goes through after state has been saved.
                        fragmentTransaction.commitNowAllowingStateLoss();
                        return true;

                    case R.id.bn_categories:

                        if (primaryNavFragment instanceof CategoriesFragment) {
                            ((CategoriesFragment) primaryNavFragment).smoothScrollToStart();
                            return true;
                        }

                        fragModeTag = "navigation_categories";

                        applyAnimOnTransaction(fragmentTransaction, false);
                        if (primaryNavFragment != null) {
                            fragmentTransaction.detach(primaryNavFragment);
                        }

                        applyAnimOnTransaction(fragmentTransaction, false);
                        CategoriesFragment categoriesFragment = (CategoriesFragment) supportFragmentManager.findFragmentByTag(fragModeTag);
                        if (categoriesFragment == null) {
                            categoriesFragment = new CategoriesFragment();

                            applyAnimOnTransaction(fragmentTransaction, false);
                            fragmentTransaction.add(R.id.fragment_container,
                                    categoriesFragment, fragModeTag);
                        } else {
                            applyAnimOnTransaction(fragmentTransaction, false);
                            fragmentTransaction.attach(categoriesFragment);

                            if (!DataUtils.loadTransitionAnimations(MainActivity.this)) {
                                categoriesFragment.reUpdateTests();
                            }
                        }

                        fragmentTransaction.setPrimaryNavigationFragment(categoriesFragment);
                        fragmentTransaction.setReorderingAllowed(true);
                        fragmentTransaction.commitNowAllowingStateLoss();
                        return true;

                    case R.id.bn_all:

                        if (primaryNavFragment instanceof AllTestsFragment) {
                            ((AllTestsFragment) primaryNavFragment).smoothScrollToStart();
                            return true;
                        }

                        // The slide direction depends on the tab being left: from Home it is
                        // false, from Categories or with no current fragment it stays true.
                        boolean goingToLeft = true;

                        if (primaryNavFragment instanceof HomeFragment) {
                            goingToLeft = false;
                        }

                        if (primaryNavFragment instanceof CategoriesFragment) {
                            goingToLeft = true;
                        }

                        fragModeTag = "navigation_all";

                        applyAnimOnTransaction(fragmentTransaction, goingToLeft);
                        if (primaryNavFragment != null) {
                            fragmentTransaction.detach(primaryNavFragment);
                        }

                        applyAnimOnTransaction(fragmentTransaction, goingToLeft);
                        AllTestsFragment allTestsFragment = (AllTestsFragment) supportFragmentManager.findFragmentByTag(fragModeTag);
                        if (allTestsFragment == null) {
                            allTestsFragment = new AllTestsFragment();

                            applyAnimOnTransaction(fragmentTransaction, goingToLeft);
                            fragmentTransaction.add(R.id.fragment_container,
                                    allTestsFragment, fragModeTag);
                        } else {
                            applyAnimOnTransaction(fragmentTransaction, goingToLeft);
                            fragmentTransaction.attach(allTestsFragment);

                            if (!DataUtils.loadTransitionAnimations(MainActivity.this)) {
                                allTestsFragment.reUpdateTests();
                            }

                        }

                        fragmentTransaction.setPrimaryNavigationFragment(allTestsFragment);
                        fragmentTransaction.setReorderingAllowed(true);
                        fragmentTransaction.commitNowAllowingStateLoss();
                        return true;

                }
                // Unknown item ids return false, so the navigation view does not mark them
                // selected.
                return false;
            }
        });

        // setSelectedItemId fires the listener above, which runs the first fragment transaction,
        // so the listener has to be registered before this. A non-zero first value forces Home.
        // Otherwise the saved tab is restored, defaulting to Categories.
        if (DataUtils.loadShowFragmentHomeAndScrollPos(this)[0]==0) {

            // With a saved bundle, the stored tab code is restored through setSelectedItemId; a
            // fresh start opens Categories.
            if (savedInstanceState!=null) {

                int lastFragmentKey = savedInstanceState.getInt(KEY_LAST_FRAGMENT, CATEGORIES);
                if (lastFragmentKey == CATEGORIES) {
                    bottomNavigationView.setSelectedItemId(R.id.bn_categories);
                }
                if (lastFragmentKey == ALL_TESTS) {
                    bottomNavigationView.setSelectedItemId(R.id.bn_all);
                }
                if (lastFragmentKey == HOME) {
                    bottomNavigationView.setSelectedItemId(R.id.bn_home);
                }
            }else {
                bottomNavigationView.setSelectedItemId(R.id.bn_categories);
            }
        }
        else {
            bottomNavigationView.setSelectedItemId(R.id.bn_home);
        }

    }

    /**
     * Adds slide animations only when the stored transition setting is on. Example: goingToLeft
     * true slides the new fragment in from the right and the old one out to the left.
     */
    private void applyAnimOnTransaction(FragmentTransaction transaction, boolean goingToLeft) {
        if (DataUtils.loadTransitionAnimations(this)) {
            if (goingToLeft)
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
            else transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Recomputes banner visibility on every start, using the same flags and adLoaded as the
        // navigation listener.
        if (DataUtils.loadIsAdsBlocked(MainActivity.this)) {
            adView.setVisibility(View.GONE);
        }else if (DataUtils.loadAchivmentWasShown(3, MainActivity.this)) {
            adView.setVisibility(View.GONE);
        }else if (adLoaded) adView.setVisibility(View.VISIBLE);

        // The info popup is posted to the fragment container so it runs after the view is
        // attached; the flag is cleared right after posting, so it appears on one start only.
        if (DataUtils.loadStartapInfo(this)){
            FrameLayout frameLayout = findViewById(R.id.fragment_container);

            if (frameLayout!=null)
                frameLayout.post(new Runnable() {
                    @Override
                    public void run() {

                        PopUp.showPopupSimpleInfo(frameLayout,
                        MainActivity.this,
                        getString(R.string.warning_title),
                        getString(R.string.warning_message),
                        "");

                    }
                });

            DataUtils.saveStartapInfo(this, false);
        }

        // The shown flag is saved only inside the posted runnable, so the review check below is
        // an else: one start brings the rate popup or the review, never both.
        if (!DataUtils.loadAchivmentWasShown(0, this) &&
        DataUtils.filterListForComliated(mTests).size()>=5){

            //Shows popup
            FrameLayout frameLayout = findViewById(R.id.fragment_container);

            // With five or more completed tests and the rate flag unset, the rate popup is posted;
            // the flag is saved inside the runnable when it runs.
            if (frameLayout!=null)
                frameLayout.post(new Runnable() {
                    @Override
                    public void run() {

                        DataUtils.saveAchivmentWasShown(0, MainActivity.this);
                        PopUp.showPopup0Rate(frameLayout, MainActivity.this);

                    }
                });
        }

        //Launch review from google if user did at least 4 tests
        else if (!DataUtils.loadAchivmentWasShown(0, this) &&
        DataUtils.filterListForComliated(mTests).size()>=4){

            // With exactly four completed tests and the rate flag unset, the in-app review flow is
            // requested, unless more than 50 failed attempts are stored.
            System.out.println("STARTING GOOGLES REVIEW MANAGER");


            // After repeated failures the manual rate popup replaces the review API. Example: with
            // 51 stored failures the popup is posted instead of a request.
            if (DataUtils.loadFailedAutoReviewAttemptsCount(this)>50){

                FrameLayout frameLayout = findViewById(R.id.fragment_container);

                if (frameLayout!=null)
                    frameLayout.post(() -> {

                        DataUtils.saveAchivmentWasShown(0, MainActivity.this);
                        PopUp.showPopup0Rate(frameLayout, MainActivity.this);

                    });

            }else {

                // requestReviewFlow is asynchronous; on success launchReviewFlow runs, and the
                // rate flag is saved once that flow completes, whatever its outcome.
                ReviewManager manager = ReviewManagerFactory.create(this);
                Task<ReviewInfo> request = manager.requestReviewFlow();
                request.addOnCompleteListener(task -> {

                    try {

                        if (task.isSuccessful()) {

                            // We can get the ReviewInfo object
                            ReviewInfo reviewInfo = task.getResult();
                            Task<Void> flow = manager.launchReviewFlow(MainActivity.this, reviewInfo);
                            flow.addOnCompleteListener(flowTask -> {
                                // The flow has finished. The API does not indicate whether the user
                                // reviewed or not, or even whether the review dialog was shown. Thus, no
                                // matter the result, we continue our app flow.

                                DataUtils.saveAchivmentWasShown(0, MainActivity.this);
                                System.out.println("REVIEW FLOW FINISHED");

                            });

                        } else {
                            // There was some problem, log or handle the error code.

                            DataUtils.saveFailedAutoReviewAttempt(this);
                            System.out.println("ERROR WHILE TRYING TO REVIEW");

                        }

                    }catch (Exception exception){

                        // A thrown exception is counted the same way as an unsuccessful task,
                        // bringing the popup fallback closer.
                        DataUtils.saveFailedAutoReviewAttempt(this);
                        System.out.println("ERROR WHILE TRYING TO REVIEW, exception");

                    }

                });

            }
        }

    }



}

/*
 * Keeps the tests in a Room database, reads the older JSON list from shared preferences, and keeps
 * settings and flags in a second preferences file; it also offers resource lookup by name, pass
 * counting, view animations, and email, consent and ad helpers. loadData is the entry point for
 * tests: it opens the shared database through getTestDao, inserts each test from TestsBundle that
 * storage lacks (matched by testNameResID), and fills in display names. saveData writes changes
 * back through the same DAO. A test counts as passed once its position reaches its question count,
 * and the category counts build on that rule. The cached database and its context are static state
 * shared by the storage methods.
 */
package com.quabeNia.psychotests.data;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.room.Room;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quabeNia.psychotests.Categories.CategoryAndTestsPair;
import com.quabeNia.psychotests.R;
import com.quabeNia.psychotests.data.database.DB;
import com.quabeNia.psychotests.data.database.Test;
import com.quabeNia.psychotests.data.database.TestDao;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Storage of the tests (Room), the older storage (a JSON list in shared preferences), the
 * settings and flags, and the helpers the screens share.
 */
public class DataUtils {

    public static final String privacyPolicyLink = "https://app.example/privacy_policy";

    static final String DEVELOPER_EMAIL = "contact@app.example";

    /**
     * Name of the Room database file; a different name would open a different file, which loadData
     * would then fill from TestsBundle alone.
     */
    static final String DB_NAME = "tests_database";

    // Older storage: the tests as a JSON list and the typed answers of the IQ tests.
    static final String OLD_PREFS = "shared preferences";
    /**
     * Key in OLD_PREFS under which loadDataOld finds the JSON list of tests.
     */
    static final String OLD_TESTS_KEY = "tests";

    /**
     * All settings and flag keys below live in this file, apart from OLD_PREFS.
     */
    static final String SETTINGS_PREFS = "settings";

    /**
     * Ad unit that initFullscreenAd requests.
     */
    private static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

    /**
     * Cached database, reused while the application context stays the same; every DAO call below
     * runs synchronously on the calling thread.
     */
    private static DB db;
    /**
     * Application context db was built with, compared by identity to detect a new one.
     */
    private static Context dbContext;

    /**
     * One database for the application. A new application context (a new process) gets its own
     * instance.
     */
    private static TestDao getTestDao(Context context) {
        // Comparing application contexts rather than the caller's context lets every activity and
        // fragment share one instance.
        Context appContext = context.getApplicationContext();
        if (db == null || dbContext != appContext) {
            // The previous instance is closed before it is replaced, so its connections are not
            // left open.
            if (db != null) db.close();
            // allowMainThreadQueries lets these synchronous methods run on the UI thread; without
            // it Room throws when a query runs there.
            db = Room.databaseBuilder(appContext, DB.class, DB_NAME)
                    .allowMainThreadQueries()
                    .build();
            dbContext = appContext;
        }
        return db.testDao();
    }

    // storage

    /**
     * Returns the stored tests. Tests of TestsBundle that storage lacks are inserted first.
     * testName is filled with the display name.
     */
    public static ArrayList<Test> loadData(Context context) {
        TestDao dao = getTestDao(context);
        // Copied into a new list so it can be replaced after any inserts.
        ArrayList<Test> tests = new ArrayList<>(dao.getAllTests());

        ArrayList<Test> missingTests = new ArrayList<>();
        // A fresh TestsBundle is built on each call. Example: storage holds A and B, and the
        // bundle yields A, B and C, so only C is inserted and the list is reread.
        for (Test bundleTest : new TestsBundle(context).getTests()) {
            boolean stored = false;
            for (Test test : tests) {
                if (test.testNameResID.equals(bundleTest.testNameResID)) {
                    stored = true;
                    break;
                }
            }
            if (!stored) missingTests.add(bundleTest);
        }
        // The list is reread so the returned tests come from the database as stored, not from the
        // bundle's objects.
        if (!missingTests.isEmpty()) {
            dao.insertArrayOfTests(missingTests);
            tests = new ArrayList<>(dao.getAllTests());
        }

        // Names are resolved on every load from the current resources, so a language change shows
        // on the next load; a testNameResID with no string makes getStringByIdName throw.
        for (Test test : tests) {
            test.testName = getStringByIdName(context, test.testNameResID);
        }
        return tests;
    }

    public static void saveData(Test test, Context context) {
        // Both overloads write on the calling thread through the cached database.
        getTestDao(context).updateTest(test);
    }

    public static void saveData(ArrayList<Test> tests, Context context) {
        getTestDao(context).updateTests(tests);
    }

    /**
     * The test whose testNameResID is testName, or null.
     */
    public static Test getTestFromTestName(String testName, ArrayList<Test> tests, Context context) {
        // Matches on testNameResID, the resource name, not on the localized testName; the first
        // match wins if names repeat.
        for (Test test : tests) {
            if (test.testNameResID.equals(testName)) return test;
        }
        return null;
    }

    /**
     * The tests kept by the older storage, or null when there are none.
     */
    public static ArrayList<Test> loadDataOld(Context context) {
        String json = context.getSharedPreferences(OLD_PREFS, Context.MODE_PRIVATE)
                .getString(OLD_TESTS_KEY, null);
        if (json == null) return null;
        // The TypeToken keeps the generic element type, so Gson builds Test objects rather than
        // maps.
        Type type = new TypeToken<ArrayList<Test>>() {}.getType();
        return new Gson().fromJson(json, type);
    }

    /**
     * A text answer kept by the older storage under key, or "".
     */
    public static String loadTextAnswear(String key, Context context) {
        // Gives an empty string, not null, when the key is absent, so callers can compare or show
        // it directly.
        return context.getSharedPreferences(OLD_PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    // resources by name

    public static String getStringByIdName(Context context, String idName) {
        // getIdentifier returns 0 when no string has this name, and getString(0) then throws
        // Resources.NotFoundException, so idName must name an existing string.
        int resId = context.getResources().getIdentifier(idName, "string", context.getPackageName());
        return context.getString(resId);
    }

    public static String[] getArrayByIdName(Context context, String idName) {
        // Throws in the same way for a name with no array resource; TestsBundle.prices calls this
        // for every options name of every question.
        int resId = context.getResources().getIdentifier(idName, "array", context.getPackageName());
        return context.getResources().getStringArray(resId);
    }

    /**
     * The drawable id, or 0 when there is none.
     */
    public static int getImageByIdName(Context context, String idName) {
        return context.getResources().getIdentifier(idName, "drawable", context.getPackageName());
    }

    // rules

    private static boolean isPassed(Test test) {
        // Example: with a question count of 10, position 10 counts as passed and 9 does not. A
        // test with zero questions counts as passed at position 0.
        return test.testPosition >= test.getTestQuestionsCount();
    }

    public static int getPassedTestsCount(ArrayList<Test> tests) {
        // Builds the filtered list only to count it.
        return filterListForComliated(tests).size();
    }

    public static ArrayList<Test> filterListForComliated(ArrayList<Test> tests) {
        ArrayList<Test> compliated = new ArrayList<>();
        for (Test test : tests) {
            if (isPassed(test)) compliated.add(test);
        }
        return compliated;
    }

    public static int getFavouritedTestsCount(ArrayList<Test> tests) {
        int count = 0;
        for (Test test : tests) {
            if (test.favourite) count++;
        }
        return count;
    }

    /**
     * The tests of a category, in the category's order.
     */
    private static ArrayList<Test> getCategoryTests(Category category, ArrayList<Test> tests, Context context) {
        // Names that the category lists but storage lacks are skipped rather than added as null.
        ArrayList<Test> categoryTests = new ArrayList<>();
        for (String testName : category.getCategoryTests(context)) {
            Test test = getTestFromTestName(testName, tests, context);
            if (test != null) categoryTests.add(test);
        }
        return categoryTests;
    }

    /**
     * The number of categories all of whose tests are passed.
     */
    public static int checkNumOfCategoriesCompliated(ArrayList<Test> tests, ArrayList<Category> categories, Context context) {
        // A category with a missing or unpassed test is not counted, while a category with no
        // tests is counted, since its loop never clears allPassed. Example: X passed and Y at 3 of
        // 10 gives {X, Y} not counted and {X} counted.
        int count = 0;
        for (Category category : categories) {
            boolean allPassed = true;
            for (String testName : category.getCategoryTests(context)) {
                Test test = getTestFromTestName(testName, tests, context);
                if (test == null || !isPassed(test)) {
                    allPassed = false;
                    break;
                }
            }
            if (allPassed) count++;
        }
        return count;
    }

    /**
     * One pair per category, in the categories' order: its tests, their display names one to a
     * line and the passed count.
     */
    public static ArrayList<CategoryAndTestsPair> calculateCategoryFullList(Context context, ArrayList<Category> categories, ArrayList<Test> tests) {
        // Example: a category with tests A and B, A passed, gives the text "name of A\nname of B"
        // and a passed count of 1. A newline goes before every name but the first, so there is no
        // trailing newline.
        ArrayList<CategoryAndTestsPair> pairs = new ArrayList<>();
        for (Category category : categories) {
            ArrayList<Test> categoryTests = getCategoryTests(category, tests, context);
            StringBuilder textOfAllTests = new StringBuilder();
            for (Test test : categoryTests) {
                if (textOfAllTests.length() > 0) textOfAllTests.append("\n");
                // Resolves the name from testNameResID, so it does not depend on testName having
                // been filled by loadData.
                textOfAllTests.append(getStringByIdName(context, test.testNameResID));
            }
            pairs.add(new CategoryAndTestsPair(category.getCategoryName(), categoryTests,
                    textOfAllTests.toString(), filterListForComliated(categoryTests).size()));
        }
        return pairs;
    }

    /**
     * Drops the test names this build has no resources for.
     */
    public static String[] excludeSomeTests(String[] testNames, Context context) {
        // A name is kept only when a string resource of that name exists, and the input order is
        // kept.
        ArrayList<String> kept = new ArrayList<>();
        for (String testName : testNames) {
            if (context.getResources().getIdentifier(testName, "string", context.getPackageName()) != 0)
                kept.add(testName);
        }
        return kept.toArray(new String[0]);
    }

    /**
     * Whether the test's place in the list is even.
     */
    public static boolean testNumIsEven(ArrayList<Test> tests, Test currentTest) {
        // Compares by testNameResID, so a different Test object with the same name matches. Index
        // 0 counts as even, and a test not in the list gives false.
        for (int i = 0; i < tests.size(); i++) {
            if (tests.get(i).testNameResID.equals(currentTest.testNameResID)) return i % 2 == 0;
        }
        return false;
    }

    /**
     * The index of price in the price row of question questionPos, or -1.
     */
    public static int findPositionOfOptionsPricesPrice(int questionPos, int price, int[][] prices) {
        // questionPos must be a valid row index, and the first equal price wins. Example: row {1,
        // 2, 3} and price 2 give 1.
        for (int i = 0; i < prices[questionPos].length; i++) {
            if (prices[questionPos][i] == price) return i;
        }
        return -1;
    }

    /**
     * The chosen answers and the text answers of the test, for a report.
     */
    public static String printTestsSelectedAnswers(Test test) {
        // Arrays.toString prints "null" for a null array rather than throwing.
        return "\n\n" + Arrays.toString(test.testChosenAnswers)
                + "\n\n" + Arrays.toString(test.testTextAnswears);
    }

    // settings and flags

    private static SharedPreferences settings(Context context) {
        return context.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background; reads in the same process see the new value at
        // once.
        settings(context).edit().putBoolean(key, value).apply();
    }

    /**
     * The theme number, 1..12 in the theme chooser's order; 1 by default.
     */
    public static int getTheme(Context context) {
        return settings(context).getInt("theme", 1);
    }

    public static void saveTheme(Context context, int theme) {
        settings(context).edit().putInt("theme", theme).apply();
    }

    /**
     * Odd theme numbers are light, even ones dark.
     */
    public static int getStyleForTheme(int theme) {
        // Example: 6 gives AppTheme_Dark_Green. 1 and any number outside 2..12 fall to the light
        // default style.
        switch (theme) {
            case 2: return R.style.AppTheme_Dark_Default;
            case 3: return R.style.AppTheme_Light_Grey;
            case 4: return R.style.AppTheme_Dark_Grey;
            case 5: return R.style.AppTheme_Light_Green;
            case 6: return R.style.AppTheme_Dark_Green;
            case 7: return R.style.AppTheme_Light_Blue;
            case 8: return R.style.AppTheme_Dark_Blue;
            case 9: return R.style.AppTheme_Light_Yellow;
            case 10: return R.style.AppTheme_Dark_Yellow;
            case 11: return R.style.AppTheme_Light_Purple;
            case 12: return R.style.AppTheme_Dark_Purple;
            default: return R.style.AppTheme_Light_Default;
        }
    }

    public static boolean isThemeDark(Context context) {
        // Judges darkness by parity alone, matching the odd-light, even-dark numbering of
        // getStyleForTheme.
        return getTheme(context) % 2 == 0;
    }

    public static boolean loadQuestionAnimations(Context context) {
        // Defaults to true, so question animations stay on until turned off; transition animations
        // below behave the same way.
        return settings(context).getBoolean("question_animations", true);
    }

    public static void saveQuestionAnimations(Context context, boolean enabled) {
        putBoolean(context, "question_animations", enabled);
    }

    public static boolean loadTransitionAnimations(Context context) {
        return settings(context).getBoolean("transition_animations", true);
    }

    public static void saveTransitionAnimations(Context context, boolean enabled) {
        putBoolean(context, "transition_animations", enabled);
    }

    public static boolean loadShowCorrect(Context context) {
        // Defaults to false: correct answers stay hidden until enabled.
        return settings(context).getBoolean("show_correct", false);
    }

    public static void saveShowCorrect(boolean showCorrect, Context context) {
        putBoolean(context, "show_correct", showCorrect);
    }

    /**
     * False until the Pro version is bought.
     */
    public static boolean loadIsAdsBlocked(Context context) {
        return settings(context).getBoolean("ads_blocked", false);
    }

    public static void saveIsAdsBlocked(boolean adsBlocked, Context context) {
        putBoolean(context, "ads_blocked", adsBlocked);
    }

    public static boolean loadAchivmentWasShown(int achivment, Context context) {
        // One key per achievement number, for example achivment_was_shown_3; an absent key reads
        // as not shown.
        return settings(context).getBoolean("achivment_was_shown_" + achivment, false);
    }

    public static void saveAchivmentWasShown(int achivment, Context context) {
        putBoolean(context, "achivment_was_shown_" + achivment, true);
    }

    public static void saveUserRewarded(int reward, Context context) {
        // Only ever sets true, under one user_rewarded_<reward> key per reward.
        putBoolean(context, "user_rewarded_" + reward, true);
    }

    /**
     * True until the start-up info has been shown once.
     */
    public static boolean loadStartapInfo(Context context) {
        return settings(context).getBoolean("startap_info", true);
    }

    public static void saveStartapInfo(Context context, boolean show) {
        putBoolean(context, "startap_info", show);
    }

    public static int loadFailedAutoReviewAttemptsCount(Context context) {
        return settings(context).getInt("failed_review_attempts", 0);
    }

    public static void saveFailedAutoReviewAttempt(Context context) {
        // Reads the stored count and writes count + 1, so the first failure turns 0 into 1.
        settings(context).edit()
                .putInt("failed_review_attempts", loadFailedAutoReviewAttemptsCount(context) + 1)
                .apply();
    }

    public static int loadLastKnownTestPos(Context context) {
        return settings(context).getInt("last_known_test_pos", 0);
    }

    public static void saveLastKnownTestPos(int position, Context context) {
        settings(context).edit().putInt("last_known_test_pos", position).apply();
    }

    /**
     * {1 when MainActivity should open on Home or 0, the scroll position of Home}.
     */
    public static int[] loadShowFragmentHomeAndScrollPos(Context context) {
        // Example: Home requested with a scroll of 240 gives {1, 240}; with nothing stored it
        // gives {0, 0}.
        SharedPreferences preferences = settings(context);
        return new int[]{
                preferences.getBoolean("show_fragment_home", false) ? 1 : 0,
                preferences.getInt("home_scroll_pos", 0)};
    }

    public static void saveShowFragmentHomeAndScrollPos(Context context, boolean showHome, int scrollPos) {
        // Both values go in one edit, so they are applied together.
        settings(context).edit()
                .putBoolean("show_fragment_home", showHome)
                .putInt("home_scroll_pos", scrollPos)
                .apply();
    }

    /**
     * True until the old data has been recovered once.
     */
    public static boolean loadRecoverAllOldData(Context context) {
        // Defaults to true, so recovery runs until saveRecoverAllOldData stores false.
        return settings(context).getBoolean("recover_all_old_data", true);
    }

    public static void saveRecoverAllOldData(Context context, boolean recover) {
        putBoolean(context, "recover_all_old_data", recover);
    }

    public static boolean loadWasNewCleared1(Context context) {
        // Both was_new_cleared flags default to false and can only be set to true here.
        return settings(context).getBoolean("was_new_cleared_1", false);
    }

    public static void saveWasNewClearedTrue1(Context context) {
        putBoolean(context, "was_new_cleared_1", true);
    }

    public static boolean loadWasNewCleared2(Context context) {
        return settings(context).getBoolean("was_new_cleared_2", false);
    }

    public static void saveWasNewClearedTrue2(Context context) {
        putBoolean(context, "was_new_cleared_2", true);
    }

    // views

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 10 dp at a density of 2.625 gives 26.25, which becomes 26.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The colour the theme attribute resolves to.
     */
    public static int getColor(int attr, Context context) {
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, references are followed: a colour literal lands in data, and a
        // colour resource lands in resourceId.
        context.getTheme().resolveAttribute(attr, typedValue, true);
        if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return typedValue.data;
        }
        // Colour resources such as selectors are resolved by id; an attribute that resolves to
        // neither leaves resourceId at 0, and ContextCompat.getColor then throws.
        return ContextCompat.getColor(context, typedValue.resourceId);
    }

    /**
     * A short shrink and back.
     */
    public static void startPopAnimation(View view) {
        // Shrinks to 97 % over 80 ms and then grows back over 80 ms; the second animation starts
        // only when the first ends.
        view.animate().scaleX(0.97f).scaleY(0.97f).setDuration(80)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(80));
    }

    /**
     * Fades out the button's picture, leaving the button.
     */
    public static void imageButtonQuickContentInvisible(ImageButton imageButton) {
        // Animates the imageAlpha property from fully opaque to transparent; the button keeps its
        // background and stays clickable.
        ObjectAnimator.ofInt(imageButton, "imageAlpha", 255, 0).setDuration(100).start();
    }

    public static void viewsQuickInvisible(View[] views) {
        for (View view : views) {
            // Only alpha changes: the views keep their layout space and their visibility state.
            view.animate().alpha(0f).setDuration(100);
        }
    }

    public static void tryToShowSnack(int stringResId, View view, Context context) {
        // Snackbar.make throws when it finds no suitable parent for the view; the catch keeps that
        // from ending the calling screen.
        try {
            Snackbar.make(view, context.getString(stringResId), Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Colours the status bar in the theme's colorPrimaryDark, with dark icons on a light colour.
     */
    public static void fixTopBar(Activity activity) {
        Window window = activity.getWindow();
        int color = getColor(R.attr.colorPrimaryDark, activity);
        window.setStatusBarColor(color);
        View decorView = window.getDecorView();
        // Other system UI flags are kept; only the light status bar bit changes.
        int flags = decorView.getSystemUiVisibility();
        // Example: white has luminance 1.0, so the flag is set and the icons are dark; black has
        // luminance 0, so the flag is cleared.
        if (ColorUtils.calculateLuminance(color) > 0.5) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    // outside the app

    public static void sendEmailToDeveloper(Context context, String text) {
        // Uses the letter_title string as the subject.
        sendEmailToDeveloper(context, text, context.getString(R.string.letter_title));
    }

    public static void sendEmailToDeveloper(Context context, String text, String subject) {
        // ACTION_SENDTO with a bare mailto: URI limits the choice to email apps; the address is
        // passed in EXTRA_EMAIL.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{DEVELOPER_EMAIL});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser asks each time which app to use, with sent_email_with as its title.
        context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.sent_email_with)));
    }

    /**
     * Updates the consent information, shows the consent form when one is required, then
     * initializes the ads SDK.
     */
    public static void tryToInitializeAdsByShowingConcent(Activity activity) {
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        // MobileAds.initialize runs in the form callback whether or not formError is set, so ads
        // start after the form closes or when no form is needed; a failed consent update leaves
        // the ads SDK uninitialized.
        consentInformation.requestConsentInfoUpdate(activity,
                params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity,
                        formError -> MobileAds.initialize(activity, initializationStatus -> {
                        })),
                requestConsentError -> {
                });
    }

    /**
     * Loads an interstitial ad and hands it to Data once it has loaded.
     */
    public static void initFullscreenAd(Context context) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The loaded ad is not returned; it is handed over to the Data singleton.
        InterstitialAd.load(context, INTERSTITIAL_AD_UNIT_ID, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                Data.getInstance().setInterstitialAd(interstitialAd);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // A failure clears any ad held before, so Data holds null until the next
                // successful load.
                Data.getInstance().setInterstitialAd(null);
            }
        });
    }
}

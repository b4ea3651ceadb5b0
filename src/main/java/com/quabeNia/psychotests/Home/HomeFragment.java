/*
 * Home dashboard that loads every test through DataUtils and shows the completed count, a progress
 * bar, an achievement score out of 5, the favourites count and the pro-version labels. Tapping its
 * rows opens sub-screens, settings popups, email, the store, sharing, backup, info, the privacy
 * policy and the consent form. onViewCreated fills the counters and stores mainView, context and
 * mTests, and reUpdateTests depends on all of them. reUpdateTests refreshes the counters after an
 * enter animation ends and whenever a started activity returns a result. A saved flag can make the
 * fragment hide the banner ad and restore a saved scroll position once.
 */
package com.quabeNia.psychotests.Home;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.quabeNia.psychotests.AdditionalHelpers.Backup;
import com.quabeNia.psychotests.AdditionalHelpers.PopUp;
import com.quabeNia.psychotests.Home.Achivments.AchivmentsActivity;
import com.quabeNia.psychotests.Home.Comliated.CompliatedTestsActivity;
import com.quabeNia.psychotests.Home.Favourites.FavouritesActivity;
import com.quabeNia.psychotests.MainActivity;
import com.quabeNia.psychotests.ProActivity;
import com.quabeNia.psychotests.R;
import com.quabeNia.psychotests.data.Data;
import com.quabeNia.psychotests.data.DataUtils;
import com.quabeNia.psychotests.data.database.Test;

import java.util.ArrayList;

public class HomeFragment extends Fragment {
    private ArrayList<Test> mTests;
    private View mainView;
    private ScrollView scrollView;
    private Context context;
    private ConsentInformation consentInformation;
    /**
     * Reads the status held by consentInformation, which is assigned only in onViewCreated.
     * Calling this earlier dereferences null.
     */
    public boolean isPrivacyOptionsRequired() {
        return consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Only an entering animation with a real resource gets the refresh listener; every other
        // case falls back to the default behaviour.
        if(enter && nextAnim != 0) {
            System.out.println("---------Home: onCreateAnimation");
            Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            Animation.AnimationListener listener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The counters are refreshed once when the animation ends and again 100 ms
                    // later on the main thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reUpdateTests();
                        }
                    }, 100);
                    reUpdateTests();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            };
            if(animation != null) {
                animation.setAnimationListener(listener);
            }
            return animation;
        } else {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    /**
     * Reloads the tests from storage on every call, but returns before touching views when
     * onViewCreated has not yet stored mainView. The achievement score gives one point each for at
     * least one passed test, at least one completed category, at least two completed categories,
     * and at least half the tests passed. Example: 12 tests, 6 passed and 1 category complete give
     * 1+1+0+1 = 3, shown as "3/5".
     */
    public void reUpdateTests() {
        mTests = DataUtils.loadData(getActivity());
        if (mainView == null) return;
        int passedTests = DataUtils.getPassedTestsCount(mTests);
        TextView testsTextContainer = mainView.findViewById(R.id.testsCompliated);
        testsTextContainer.setText(Integer.toString(passedTests) + "/" + mTests.size());

        ProgressBar testsCompliationProgressBar = mainView.findViewById(R.id.testsCompliationProgressBar);
        testsCompliationProgressBar.setMax(mTests.size());
        testsCompliationProgressBar.setProgress(passedTests);

        int categoriesCompliated = DataUtils.checkNumOfCategoriesCompliated(mTests, Data.getInstance().getCategories(), context);
        int passedTestsCount = DataUtils.getPassedTestsCount(mTests);
        int achivments = 0;
        if(passedTestsCount >= 1) {
            achivments++;
        }
        if(categoriesCompliated >= 1) {
            achivments++;
        }
        if(categoriesCompliated >= 2) {
            achivments++;
        }
        // Uses integer division: with 7 tests, 3 passes count as half. With an empty list, 0 >= 0
        // also earns the point.
        if(passedTestsCount >= mTests.size()/2) {
            achivments++;
        }
        // A full score of 4 is shown as 5, so the label reads 0 to 3 or 5 and never 4. Example: 2
        // completed categories plus the other two points give "5/5".
        if(achivments == 4) {
            achivments = 5;
        }
        TextView achivmentCompliated = mainView.findViewById(R.id.AchivmentCompliated);
        achivmentCompliated.setText(Integer.toString(achivments) + "/5");

        int favouritedTests = DataUtils.getFavouritedTestsCount(mTests);
        TextView testsFovourited = mainView.findViewById(R.id.testsFovourited);
        testsFovourited.setText(Integer.toString(favouritedTests));

        TextView proInfoTextView = mainView.findViewById(R.id.buyTitle);
        TextView proInfoAdditionalTextView = mainView.findViewById(R.id.butTitleAdditional);
        // The pro title and text only switch when ads are blocked; otherwise the labels keep
        // whatever text they already show.
        if(DataUtils.loadIsAdsBlocked(context)) {
            proInfoTextView.setText(getString(R.string.home_proVersionTitle));
            proInfoAdditionalTextView.setText(getString(R.string.home_proVersionText));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 6969 is the backup file chooser request. Every other request code, including 15, 16, 17
        // and 20, and a cancelled chooser only refresh the counters.
        if(requestCode == 6969 && resultCode == Activity.RESULT_OK) {
            System.out.println("calling onActivityResult from home fragment for file chooser");
            // A null result means the file gave no tests. Nothing is saved, no toast appears and
            // the counters are not refreshed.
            ArrayList<Test> allTestsFromSavedFile = Backup.getTestsFromData(data, context);
            if(allTestsFromSavedFile != null) {
                // The saved tests are merged with the currently loaded mTests, which is therefore
                // expected to be loaded already. The result is stored, and reUpdateTests then
                // reloads it from storage.
                ArrayList<Test> testsWithOldDataSaved = Backup.modifyOldTestsToAddNewData(mTests, allTestsFromSavedFile);
                // This loop only logs the position of the test named "tolerance_name" and changes
                // nothing.
                for(Test t : testsWithOldDataSaved) {
                    if(t.testNameResID.equals("tolerance_name")) {
                        System.out.println("tolerance_name position in mtests is " +t.testPosition);
                    }
                }
                DataUtils.saveData(testsWithOldDataSaved, context);
                reUpdateTests();
                Toast.makeText(context, context.getString(R.string.recover_toast_restore_sucsess), Toast.LENGTH_SHORT).show();
            }
        } else {
            System.out.println("calling onActivityResult from home fragment");
            reUpdateTests();
        }
    }

    @Override
    public void onViewCreated( View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // context is the hosting activity; the later casts to MainActivity require that host type.
        context = getActivity();
        mTests = DataUtils.loadData(context);
        mainView = view;

        // Computes the same counters and achievement score as reUpdateTests, using the list loaded
        // just above.
        int passedTests = DataUtils.getPassedTestsCount(mTests);
        TextView testsTextContainer = view.findViewById(R.id.testsCompliated);
        testsTextContainer.setText(Integer.toString(passedTests) + "/" + mTests.size());

        ProgressBar testsCompliationProgressBar = view.findViewById(R.id.testsCompliationProgressBar);
        testsCompliationProgressBar.setMax(mTests.size());
        testsCompliationProgressBar.setProgress(passedTests);

        int categoriesCompliated = DataUtils.checkNumOfCategoriesCompliated(mTests, Data.getInstance().getCategories(), context);
        int passedTestsCount = DataUtils.getPassedTestsCount(mTests);
        int achivments = 0;
        if(passedTestsCount >= 1) {
            achivments++;
        }
        if(categoriesCompliated >= 1) {
            achivments++;
        }
        if(categoriesCompliated >= 2) {
            achivments++;
        }
        if(passedTestsCount >= mTests.size()/2) {
            achivments++;
        }
        if(achivments == 4) {
            achivments = 5;
        }
        TextView achivmentCompliated = view.findViewById(R.id.AchivmentCompliated);
        achivmentCompliated.setText(Integer.toString(achivments) + "/5");

        int favouritedTests = DataUtils.getFavouritedTestsCount(mTests);
        TextView testsFovourited = view.findViewById(R.id.testsFovourited);
        testsFovourited.setText(Integer.toString(favouritedTests));


        view.findViewById(R.id.testsFavouritesConstraint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FavouritesActivity.class);
                // Request codes 15, 16, 17 and 20 carry no result handling of their own; their
                // return only triggers reUpdateTests.
                startActivityForResult(intent, 15);
            }
        });

        view.findViewById(R.id.testsPassedConstraint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CompliatedTestsActivity.class);
                startActivityForResult(intent, 16);
            }
        });

        view.findViewById(R.id.AchivmentsConstraint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AchivmentsActivity.class);
                startActivityForResult(intent, 17);
            }
        });

        scrollView = view.findViewById(R.id.home_scrollView);
        view.findViewById(R.id.darkThemeSwitchConstraint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)context).adView.setVisibility(View.GONE);
                // The theme popup receives the current scroll offset. The banner ad was hidden
                // just before it opens.
                PopUp.showPopupThemeChooser(view, scrollView.getScrollY(), context);
            }
        });

        SwitchMaterial animationSwitch = view.findViewById(R.id.anitationSwitch);
        // Each switch shows its stored value before its listener is attached, so this initial
        // setChecked does not write the setting back.
        animationSwitch.setChecked(DataUtils.loadQuestionAnimations(context));
        animationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                DataUtils.saveQuestionAnimations(context, b);
            }
        });

        SwitchMaterial transitionAnimations = view.findViewById(R.id.transitionSwitch);
        transitionAnimations.setChecked(DataUtils.loadTransitionAnimations(context));
        transitionAnimations.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                DataUtils.saveTransitionAnimations(context, b);
            }
        });

        view.findViewById(R.id.connectToDeveloperConstraint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                // These flags open the mail app as a separate task that is kept out of this app's
                // history.
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // Both the address and the subject are URI-encoded into a mailto link, and the
                // chooser lets the user pick which app sends it.
                emailIntent.setData(Uri.parse("mailto:" + Uri.encode(/*to address*/"contact@app.example") + "?subject="
                        + Uri.encode(getContext().getString(R.string.letter_title))));
                startActivity(Intent.createChooser(emailIntent, getContext().getString(R.string.sent_email_with)));
            }
        });

        view.findViewById(R.id.rateConstraint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = getContext();
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // Tries the store app through the market scheme first. If no app handles it, the
                // same details page opens over http instead.
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
            }
        });

        view.findViewById(R.id.shareConstraint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // Passes the fragment's root view, not the clicked view1, to the share popup.
                PopUp.showPopupShare(view, context);
            }
        });
        View backupLayout = view.findViewById(R.id.backupConstraint);
        backupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The backup popup receives this fragment and the currently loaded mTests.
                PopUp.showPopupBackup(backupLayout, HomeFragment.this, mTests);
            }
        });
        View infoItem = view.findViewById(R.id.infoConstraint);
        infoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuilder stringBuilder = new StringBuilder();
                Context context = getContext();
                // add version info
                try {
                    // The version name line is added only when the name is non-null, while the
                    // version code line is always added. If the package lookup fails, both lines
                    // are skipped and only the update notes appear.
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),0);
                    String version = packageInfo.versionName;
                    if (version != null) {
                        stringBuilder
                                .append(getContext().getString(R.string.info1))
                                .append(" ")
                                .append(version)
                                .append("\n\n");
                    }
                    int versionCode = packageInfo.versionCode;
                    stringBuilder
                            .append(getContext().getString(R.string.info2))
                            .append(" ")
                            .append(versionCode)
                            .append("\n\n");
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // add what was updated
                stringBuilder.append(getString(R.string.new_in_this_version));

                // add photos details / autors
                String photosDetails = getString(R.string.photosAutors);

                PopUp.showPopupSimpleInfo(infoItem, context, getString(R.string.info3), stringBuilder.toString(), photosDetails);
            }
        });

        // privacy policy
        view.findViewById(R.id.privacyConstraint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(DataUtils.privacyPolicyLink));
                startActivity(i);
            }
        });

        // privacy options
        View privacyOptions = view.findViewById(R.id.privacyOptionsConstraint);
        // Requests a consent status update, then loads and shows the consent form if one is
        // required. Once that finishes, with or without an error, the privacy options row is made
        // visible only when options are required. Update errors are ignored, and the row keeps its
        // layout visibility.
        consentInformation = UserMessagingPlatform.getConsentInformation(getActivity());
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .build();

        consentInformation.requestConsentInfoUpdate(getActivity(),
                params,
                () -> {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            getActivity(),
                            loadAndShowError -> {
                                if(isPrivacyOptionsRequired()) {
                                    privacyOptions.setVisibility(View.VISIBLE);
                                }
                            }
                    );
                },
                requestConsentError -> {
        });
        privacyOptions.setOnClickListener(view1 -> {
            // Any error from the privacy options form is ignored.
            UserMessagingPlatform.showPrivacyOptionsForm(getActivity(), formError -> {
        });

    });

    view.findViewById(R.id.buyProConstrained).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent proPurchaseIntent = new Intent(getContext(), ProActivity.class);
                // Returning from the pro screen triggers reUpdateTests, which switches the pro
                // labels once ads are blocked.
                startActivityForResult(proPurchaseIntent, 20);
        }
    });

    TextView proInfoTextView = view.findViewById(R.id.buyTitle);
    TextView proInfoAdditionalTextView = view.findViewById(R.id.butTitleAdditional);
    if(DataUtils.loadIsAdsBlocked(getContext())) {
            proInfoTextView.setText(getString(R.string.home_proVersionTitle));
            proInfoAdditionalTextView.setText(getString(R.string.home_proVersionText));
        }


    int[] magicCodes = DataUtils.loadShowFragmentHomeAndScrollPos(context);
        // IMPORTANT - MAGIC CODES
        // [0] - show fragment_home - 1; show home fragemnt default 0
        // [1] - the scroll position for fragment_home to go
        if(magicCodes[0] == 1) {
            ((MainActivity)context).adView.setVisibility(View.GONE);
            System.out.println("Scrolling to position = " + magicCodes[1]);
            // Posting runs the scroll after layout, so the saved offset can be reached. The flag
            // is reset to off with position 0 first, so later creations show the default view.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    DataUtils.saveShowFragmentHomeAndScrollPos(context, false, 0);
                    scrollView.scrollTo(0, magicCodes[1]);
                }
            });
        }
    }
    
    // turn off icon
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item already in the menu, so the home screen shows no toolbar actions.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Without this call, onCreateOptionsMenu would never be invoked for this fragment and the
        // menu would not be cleared.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

}

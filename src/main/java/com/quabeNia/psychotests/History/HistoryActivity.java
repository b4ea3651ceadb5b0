/*
 * Shows the answer history of one test, chosen by the "testName" extra, as a vertical RecyclerView
 * filled by HistoryAdapter. onCreate postpones the enter transition, loads every test through
 * DataUtils and keeps the matching one in _currentTest. onStart scrolls to that test's current
 * position, registers a shared-element callback that maps transition names to views, and then
 * resumes the postponed transition. Back and the toolbar home button both open either the results
 * screen or the question screen, and set shoudFinish so that onStop closes this activity
 * afterwards.
 */
package com.quabeNia.psychotests.History;

import android.app.ActivityOptions;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabeNia.psychotests.R;
import com.quabeNia.psychotests.TestingAndResults.QuestionActivity;
import com.quabeNia.psychotests.TestingAndResults.TestResultsActivity;
import com.quabeNia.psychotests.data.DataUtils;
import com.quabeNia.psychotests.data.database.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HistoryActivity extends AppCompatActivity {
    private static final String TAG = HistoryActivity.class.getSimpleName();
    Test _currentTest;
    String _testNameExtra;
    RecyclerView _historyRecycler;
    HistoryAdapter _historyAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Reset to false in every onStart, so a pending finish only applies to the stop that directly
     * follows a back or home press.
     */
    public boolean shoudFinish = false; //indicate that we should finish the activity once it is stopped

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing in onStop rather than right after startActivity keeps this screen's views
        // alive while the scene transition to the next activity runs.
        if(shoudFinish) {
           finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        shoudFinish = false;

        int position = _currentTest.testPosition;
        // A position equal to the question count marks a finished test, and the whole list becomes
        // the single shared element. Any other position is scrolled into view and its item's views
        // are shared. Example: with 10 questions and position 3, item 3 is placed 100 dp below the
        // list's top edge.
        if(position != _currentTest.getTestQuestionsCount()) {
            try {
                linearLayoutManager.scrollToPositionWithOffset(_currentTest.testPosition, DataUtils.dpToPx(this, 100));
            } catch (Exception e) {
                Log.e(TAG, "view not found", e);
            }

            setEnterSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    HistoryAdapter.QuestionsViewHolder holder = null;
                    try {
                        // position is captured when onStart runs. If that item is not laid out,
                        // findViewHolderForAdapterPosition returns null, and the thrown exception
                        // is only logged.
                        holder = (HistoryAdapter.QuestionsViewHolder) _historyRecycler.findViewHolderForAdapterPosition(position);
                        if (holder == null) {
                            throw new Exception("holder == 0");
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "view not found", e);
                    }

                    // Map the shared element names to the views of the current question item.
                    sharedElements.clear();
                    // When no holder was found, the cleared map stays empty and the enter
                    // transition runs without shared elements.
                    if(holder != null) {
                        sharedElements.put("mainViewTransitionNew", holder.mainLayout);
                        sharedElements.put("questionCounterTransitionNew", holder.questionsCounter);
                        sharedElements.put("questionTransitionNew", holder.questionText);
                        sharedElements.put("questionProgressBarTransitionNew", holder.questionProgressBar);
                    }
                }
            });
        } else {
            setEnterSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    sharedElements.clear();
                    sharedElements.put("mainViewTransitionNew", _historyRecycler);
                }
            });
        }
        // Resumes the transition postponed in onCreate. Without this call the entering animation
        // would stay blocked.
        supportStartPostponedEnterTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content transitions have to be requested before setContentView; requestFeature throws if
        // it is called after content is set.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        // Held back until onStart has scrolled the list and registered the shared-element mapping.
        supportPostponeEnterTransition();

        // The theme is applied before super.onCreate and before inflation, so the views pick it
        // up.
        setTheme(DataUtils.getStyleForTheme(DataUtils.getTheme(this)));
        super.onCreate(savedInstanceState);

        DataUtils.fixTopBar(this);
        setContentView(R.layout.activity_history);

        ArrayList<Test> tests = DataUtils.loadData(this);
        _testNameExtra = getIntent().getStringExtra("testName");

        String testName = DataUtils.getStringByIdName(this, _testNameExtra);

        setTitle(getString(R.string.history_title) + ": " + testName);
        // _currentTest is looked up by name in the full list, and onStart, both back paths and the
        // adapter all depend on it.
        _currentTest = DataUtils.getTestFromTestName(_testNameExtra , tests, this);


        _historyRecycler = findViewById(R.id.history_recycler);
        _historyAdapter = new HistoryAdapter(this, _currentTest);
        _historyRecycler.setAdapter(_historyAdapter);

        linearLayoutManager = new LinearLayoutManager(this);
        _historyRecycler.setLayoutManager(linearLayoutManager);

        _historyRecycler.setHasFixedSize(true);
    }


    @Override
    public void onBackPressed() {
        // Set before the next activity starts, so the following onStop finishes this one. Both
        // branches pass the test's name resource id as "testName" and share the recycler under
        // "mainViewTransitionNew"; the animation bundle is used only when transition animations
        // are enabled.
        shoudFinish = true;
        // Example: with 10 entries in testAnswerOptionsPrices, a testPosition of 10 opens the
        // results and a testPosition of 9 reopens the questions.
        if(_currentTest.testPosition >= _currentTest.testAnswerOptionsPrices.length) {
            Intent intent = new Intent(this, TestResultsActivity.class);
            intent.putExtra("testName", _currentTest.testNameResID);
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this,
                    Pair.create((View) _historyRecycler, "mainViewTransitionNew"));
            if(DataUtils.loadTransitionAnimations(this)) {
                startActivity(intent, options.toBundle());
            } else {
                startActivity(intent);
            }

        } else {
            Intent intent = new Intent(this, QuestionActivity.class);
            intent.putExtra("testName", _currentTest.testNameResID);
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this,
                    Pair.create((View) _historyRecycler, "mainViewTransitionNew"));
            if(DataUtils.loadTransitionAnimations(this)) {
                startActivity(intent, options.toBundle());
            } else {
                startActivity(intent);
            }
        }


    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Same routing as onBackPressed, so the toolbar up arrow and the system back
                // button behave alike.
                shoudFinish = true;

                if(_currentTest.testPosition >= _currentTest.testAnswerOptionsPrices.length) {
                    Intent intent = new Intent(this, TestResultsActivity.class);
                    intent.putExtra("testName", _currentTest.testNameResID);

                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this,
                            Pair.create((View) _historyRecycler, "mainViewTransitionNew"));
                    if(DataUtils.loadTransitionAnimations(this)) {
                        startActivity(intent, options.toBundle());
                    } else {
                        startActivity(intent);
                    }

                } else {
                    Intent intent = new Intent(this, QuestionActivity.class);
                    intent.putExtra("testName", _currentTest.testNameResID);

                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this,
                            Pair.create((View) _historyRecycler, "mainViewTransitionNew"));
                    if(DataUtils.loadTransitionAnimations(this)) {
                        startActivity(intent, options.toBundle());
                    } else {
                        startActivity(intent);
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Unlike the back paths, this starts the results screen without a scene transition and
     * finishes at once, without waiting for onStop.
     */
    public void onButtonGoToResultsClicked(View view) {
        Intent intent = new Intent(this, TestResultsActivity.class);
        intent.putExtra("testName", _currentTest.testNameResID);
        startActivity(intent);
        finish();
    }
}

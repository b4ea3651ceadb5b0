/*
 * Adapts a list of psychological tests into RecyclerView rows and supports searching them by
 * displayed name. Two lists are shared: mArrayList holds every loaded test, and mFilteredList
 * holds the subset on screen, so every position used by binding, expansion and item count refers
 * to mFilteredList. At most one row is expanded at a time. A row tap updates mExpandedPosition,
 * starts a delayed transition on the attached RecyclerView and rebinds the old and new rows. The
 * start button opens the question screen or the results screen through a fragment tagged
 * "navigation_all", so the context must be a FragmentActivity hosting that fragment.
 */
package com.quabeNia.psychotests.AllTests;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.ChangeTransform;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.quabeNia.psychotests.R;
import com.quabeNia.psychotests.TestingAndResults.QuestionActivity;
import com.quabeNia.psychotests.TestingAndResults.TestResultsActivity;
import com.quabeNia.psychotests.data.DataUtils;
import com.quabeNia.psychotests.data.database.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TestsAdapter extends RecyclerView.Adapter<TestsAdapter.TestsViewHolder> implements Filterable {

    /**
     * Assigned in onAttachedToRecyclerView. The row click handler and its transition listener use
     * it, so rows only work after the adapter has been attached.
     */
    public RecyclerView recyclerView = null;
    private LayoutInflater inflater;
    private ArrayList<Test> mArrayList;
    /**
     * Lists the tests currently shown. The constructor and an empty search make this the same
     * object as mArrayList.
     */
    private ArrayList<Test> mFilteredList;
    Context context;

    /**
     * Holds the index in mFilteredList of the one expanded row, or -1 when no row is expanded. The
     * constructor and every filter run reset it to -1.
     */
    public int mExpandedPosition;

    /**
     * Holds the last position that was bound in the expanded state. The click handler refreshes
     * this position along with the new one so the old row collapses.
     */
    public int mPreviousExpandedPosition;

    public TestsAdapter(Context context, ArrayList<Test> mArrayList) {
        // The cast requires the context to be an Activity, so a plain Context fails here with
        // ClassCastException.
        this.inflater = ((Activity) context).getLayoutInflater();
        this.mArrayList = mArrayList;
        this.mFilteredList = mArrayList;
        this.context = context;
        this.mExpandedPosition = -1;
    }

    /**
     * Reloads tests from storage and rebuilds the shown list. If fewer tests are shown than were
     * loaded, a filter is taken to be active and is kept. For example, with 10 loaded and 3 shown,
     * the result holds the fresh copies of those 3. Otherwise the shown list becomes the whole new
     * list.
     */
    public void reUpdateTests() {
        ArrayList<Test> tempArray = DataUtils.loadData(context);
        mArrayList = tempArray;
        if (mFilteredList.size() < mArrayList.size()) {
            // keep only the freshly loaded tests that are currently shown by the filter
            ArrayList<Test> resultArray = new ArrayList<>();
            for (Test test : mArrayList) {
                // Matching compares testNameResID only. The result keeps the order of mArrayList,
                // and the cost is the loaded count times the shown count.
                for (Test ftest : mFilteredList) {
                    if (ftest.testNameResID.equals(test.testNameResID)) {
                        resultArray.add(test);
                    }
                }
            }
            mFilteredList = resultArray;
        } else {
            mFilteredList = tempArray;
        }
    }

    @Override
    public TestsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot set to false, RecyclerView adds the inflated view to the parent
        // itself.
        View itemView = inflater.inflate(R.layout.test_item_layout, parent, false);
        return new TestsViewHolder(itemView, this);
    }

    @Override
    public void onBindViewHolder(final TestsViewHolder holder, int position) {
        // The position indexes the filtered list, not the full list.
        final Test currentTest = mFilteredList.get(position);
        String testNameResID = currentTest.testNameResID;
        holder.testNameView.setText(DataUtils.getStringByIdName(context, testNameResID));
        holder.testDescriptionView.setText(DataUtils.getStringByIdName(context, currentTest.testDecriptionResID));
        int maxPosition = currentTest.getTestQuestionsCount();
        holder.testProgressBar.setMax(maxPosition);
        holder.testProgressBar.setProgress(currentTest.getTestPosition());
        // The questions left are the question count minus the saved position, and zero means the
        // test is finished.
        int questionsLeft = maxPosition - currentTest.getTestPosition();
        // Estimates the minutes left by flooring a per-question rate and adding one. At the
        // default rate of 0.15 minutes, 20 questions left gives floor(3.0)+1 = 4. The IQ rate of
        // 0.74 gives floor(14.8)+1 = 15, and the raven rate of 0.49 gives floor(9.8)+1 = 10.
        int minutesToFinish = (int) (Math.floor(.15 * questionsLeft) + 1);
        if (testNameResID.equals("iq1_name") || testNameResID.equals("iq2_name") || testNameResID.equals("iq3_name") || testNameResID.equals("iq4_name")) {
            minutesToFinish = (int) (Math.floor(.74 * questionsLeft) + 1);
        }
        if (testNameResID.equals("raven_name")) {
            minutesToFinish = (int) (Math.floor(.49 * questionsLeft) + 1);
        }
        // Holders are recycled, so both branches set the visibility of all three views. INVISIBLE
        // keeps the space of the hidden views, so the row height does not change.
        if (questionsLeft == 0) {
            holder.testNumOfQuestions.setVisibility(View.INVISIBLE);
            holder.testTimeToFinish.setVisibility(View.INVISIBLE);
            holder.testFinished.setVisibility(View.VISIBLE);
        } else {
            holder.testFinished.setVisibility(View.INVISIBLE);
            holder.testNumOfQuestions.setVisibility(View.VISIBLE);
            holder.testTimeToFinish.setVisibility(View.VISIBLE);
            holder.testNumOfQuestions.setText(context.getResources().getString(R.string.numOfQuestions, questionsLeft));
            holder.testTimeToFinish.setText(context.getResources().getString(R.string.timeToFinish, minutesToFinish));
        }

        boolean isFavourite = currentTest.isFavourite();
        // Both branches set the icon and the tint, so a recycled holder does not keep the previous
        // row's favourite state.
        if (isFavourite) {
            holder.testFavouriteButton.setImageResource(R.drawable.ic_achivment_on);
            holder.testFavouriteButton.setColorFilter(DataUtils.getColor(R.attr.colorAccent, context));
        } else {
            holder.testFavouriteButton.setImageResource(R.drawable.ic_achivment_off);
            holder.testFavouriteButton.clearColorFilter();
        }

        // Only one position can equal mExpandedPosition, so at most one row shows its description
        // and start button.
        final boolean isExpanded = position == mExpandedPosition;

        if (isExpanded) {
            mPreviousExpandedPosition = position;
            holder.itemView.setActivated(true);
        }

        holder.testDescriptionView.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        holder.testButtonStart.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        holder.itemView.setActivated(isExpanded);
        // The listener captures isExpanded as it was at this bind. Each rebind installs a new
        // listener, so the captured value matches the row's current state.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the expanded row sets -1 and collapses it. Tapping any other row makes
                // that row the expanded one. getAdapterPosition gives the row's position now, not
                // at bind time.
                mExpandedPosition = isExpanded ? -1 : holder.getAdapterPosition();
                if (isExpanded) {
                    holder.itemView.setActivated(true);
                } else {
                    holder.itemView.setActivated(false);
                }
                // The set runs in sequence: ChangeTransform first, then ChangeBounds, which
                // animates the row's change in height.
                TransitionSet testsOpenTransition = new TransitionSet()
                        .setOrdering(TransitionSet.ORDERING_SEQUENTIAL)

                        .addTransition(new TransitionSet().addTransition(new ChangeTransform()))
                        .addTransition(new ChangeBounds());
                testsOpenTransition.addListener(new Transition.TransitionListener() {
                    @Override
                    public void onTransitionStart(Transition transition) {
                        // Turns off clicks while the animation runs so repeated taps cannot
                        // overlap it. onTransitionEnd turns them back on.
                        holder.itemView.setClickable(false);
                    }

                    @Override
                    public void onTransitionEnd(Transition transition) {
                        holder.itemView.setClickable(true);
                        // If the row is only partly on screen after resizing, the list scrolls to
                        // the expanded position and animates that move with another bounds change.
                        if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager().isViewPartiallyVisible(holder.itemView, false, true)) {
                            recyclerView.getLayoutManager().scrollToPosition(mExpandedPosition);
                            TransitionManager.beginDelayedTransition(recyclerView, new ChangeBounds());
                        }
                    }


                    @Override
                    public void onTransitionCancel(Transition transition) {

                    }

                    @Override
                    public void onTransitionPause(Transition transition) {

                    }

                    @Override
                    public void onTransitionResume(Transition transition) {

                    }
                });

                // This is called before the notify calls so that the layout changes they cause get
                // animated.
                TransitionManager.beginDelayedTransition(recyclerView, testsOpenTransition);

                // The old row rebinds collapsed and the new row rebinds expanded.
                notifyItemChanged(mPreviousExpandedPosition);
                notifyItemChanged(mExpandedPosition);

                DataUtils.startPopAnimation(holder.itemView);
            }
        });


        // Each bind resets the start button's style and hides the locked icon, because holders are
        // reused.
        holder.testButtonStart.setBackground(context.getDrawable(R.drawable.button_start_test_alpha));
        holder.testButtonStart.setText(R.string.open_test);
        holder.testButtonStart.setTextColor(context.getResources().getColor(R.color.white));
        holder.testLockedIcon.setVisibility(View.INVISIBLE);
        holder.testButtonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String testName = currentTest.testNameResID;
                System.out.println(testName);
                ((Activity) context).setExitSharedElementCallback(new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                        super.onMapSharedElements(names, sharedElements);
                        sharedElements.clear();
                        sharedElements.put("mainViewTransitionNew", holder.itemView);
                        sharedElements.put("questionProgressBarTransitionNew", holder.testProgressBar);
                        sharedElements.put("redButtonBackTransitionNew", holder.testButtonStart);
                        sharedElements.put("redButtonForwardTransitionNew", holder.testButtonStart);
                    }
                });
                Intent intent;
                ActivityOptions options;
                // A test whose saved position has reached its question count opens the results
                // screen, which shares only the row and the button. Otherwise the question screen
                // opens, which also shares the progress bar and both button names.
                if (currentTest.testPosition >= currentTest.getTestQuestionsCount()) {
                    intent = new Intent(v.getContext(), TestResultsActivity.class);
                    options = ActivityOptions.makeSceneTransitionAnimation((Activity) context,
                            Pair.create(holder.itemView, "mainViewTransitionNew"),
                            Pair.create(holder.testButtonStart, "redButtonForwardTransitionNew"));
                } else {

                    options = ActivityOptions.makeSceneTransitionAnimation((Activity) context,
                            Pair.create(holder.itemView, "mainViewTransitionNew"),
                            Pair.create(holder.testProgressBar, "questionProgressBarTransitionNew"),
                            Pair.create(holder.testButtonStart, "redButtonForwardTransitionNew"),
                            Pair.create(holder.testButtonStart, "redButtonBackTransitionNew"));

                    intent = new Intent(v.getContext(), QuestionActivity.class);
                }
                // The next screen identifies the test by its name resource id, passed under the
                // key "testName".
                intent.putExtra("testName", testName);

                // Starting from the fragment tagged "navigation_all" with request code 11 sends
                // the result back to that fragment. The scene transition options are passed only
                // when the transition-animation setting is on.
                if (DataUtils.loadTransitionAnimations(context)) {
                    ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag("navigation_all").startActivityForResult(intent, 11,
                            options.toBundle());
                } else {
                    ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag("navigation_all").startActivityForResult(intent, 11);
                }
            }
        });
        holder.testFavouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the favourite flag, updates the icon and tint at once, saves the test
                // and shows a confirmation message. Here v is the favourite button itself.
                if (currentTest.isFavourite()) {
                    ((AppCompatImageView) v).setImageResource(R.drawable.ic_achivment_off);
                    currentTest.setFavourite(false);
                    ((ImageView) v).clearColorFilter();
                    DataUtils.saveData(currentTest, context);
                    DataUtils.tryToShowSnack(R.string.test_removed_from_favs, v, context);
                } else {
                    ((AppCompatImageView) v).setImageResource(R.drawable.ic_achivment_on);
                    currentTest.setFavourite(true);
                    ((ImageView) v).setColorFilter(DataUtils.getColor(R.attr.colorAccent, context));
                    DataUtils.saveData(currentTest, context);
                    DataUtils.tryToShowSnack(R.string.test_added_to_favs, v, context);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The item count follows the filtered list, so a search shrinks the list.
        return mFilteredList.size();
    }


    @Override
    public long getItemId(int position) {
        // The item id is simply the row's position in the filtered list.
        return position;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }


    @Override
    public Filter getFilter() {
        // Each call returns a new Filter. Android's Filter runs performFiltering on a worker
        // thread and publishResults on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Collapses any expanded row, because the filtered positions are about to change.
                mExpandedPosition = -1;
                String searchText = charSequence.toString();
                ArrayList<Test> resultArrayList = new ArrayList<>();
                FilterResults results = new FilterResults();
                // An empty query restores the full list. Otherwise a test matches when its
                // displayed name, lowercased, contains the lowercased query. For example, "Ra"
                // matches any name containing "ra".
                if (!searchText.isEmpty()) {
                    for (Test test : mArrayList) {
                        if (DataUtils.getStringByIdName(context, test.testNameResID).toLowerCase().contains(searchText.toLowerCase())) {
                            resultArrayList.add(test);
                        }
                    }
                    results.values = resultArrayList;
                } else {
                    results.values = mArrayList;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the shown list and rebinds every row.
                mFilteredList = (ArrayList<Test>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    /**
     * Looks up each row's views once when the holder is created, so later binds skip repeated
     * findViewById calls.
     */
    public static class TestsViewHolder extends RecyclerView.ViewHolder {

        final TextView testNameView;
        final TextView testDescriptionView;
        final ImageView testFavouriteButton;
        final Button testButtonStart;
        final ImageView testLockedIcon;
        final TestsAdapter mAdapter;

        public final TextView testNumOfQuestions;
        public final TextView testTimeToFinish;
        public final TextView testFinished;
        public final ProgressBar testProgressBar;

        TestsViewHolder(View itemView, TestsAdapter adapter) {
            super(itemView);
            testNameView = itemView.findViewById(R.id.testName);

            testProgressBar = itemView.findViewById(R.id.testProgressBar);

            testDescriptionView = itemView.findViewById(R.id.testDescription);
            testButtonStart = itemView.findViewById(R.id.testButtonStart);
            testFavouriteButton = itemView.findViewById(R.id.testFavourite);

            testNumOfQuestions = itemView.findViewById(R.id.testNumOfQuestions);
            testTimeToFinish = itemView.findViewById(R.id.testTimeToFinish);
            testFinished = itemView.findViewById(R.id.testFinished);
            testLockedIcon = itemView.findViewById(R.id.lockedIcon);

            mAdapter = adapter;
        }

    }
}

/*
 * Binds a list of CategoryAndTestsPair entries to card rows in a RecyclerView. Each row shows a
 * localized category name, a completed-over-total counter, a background drawable chosen by row
 * position, and a test list that is visible only on the one expanded row. The adapter keeps the
 * expansion state as a single position: tapping the counter or long-pressing a row flips it and
 * rebinds the affected rows under an animated bounds change. A plain tap opens
 * InnerCategoryActivity through the fragment tagged "navigation_categories", so the result comes
 * back to that fragment. The RecyclerView reference is captured in onAttachedToRecyclerView and
 * must be set before any click handler runs.
 */
package com.quabeNia.psychotests.Categories;

import android.content.Context;
import android.content.Intent;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.bumptech.glide.Glide;
import com.quabeNia.psychotests.Categories.InnerCategory.InnerCategoryActivity;
import com.quabeNia.psychotests.R;
import com.quabeNia.psychotests.data.DataUtils;

import java.util.ArrayList;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.TestsViewHolder> {
    private LayoutInflater inflater;
    /**
     * Public so the hosting fragment can swap in a recalculated list, and bound positions index
     * straight into it.
     */
    public ArrayList<CategoryAndTestsPair> mCategories;

    /**
     * Index of the single expanded row, or -1 when every row is collapsed.
     */
    private int mExpandedPosition;
    /**
     * Last position bound as expanded, starting at 0 by default, which the toggle handlers rebind
     * so the previously open row collapses.
     */
    private int mPreviousExpandedPosition;

    private RecyclerView recyclerView = null;

    private Context context;

    /**
     * Indexed directly by adapter position in onBindViewHolder, so row i always shows the i-th
     * drawable listed here.
     */
    private ArrayList<Integer> imRes;

    public CategoriesAdapter(Context context, ArrayList<CategoryAndTestsPair> categoryAndTestsPairs) {
        inflater = LayoutInflater.from(context);
        mCategories = categoryAndTestsPairs;

        imRes = new ArrayList<>();
        imRes.add(R.drawable.category1);
        imRes.add(R.drawable.category2);
        imRes.add(R.drawable.category3);
        imRes.add(R.drawable.category4);
        imRes.add(R.drawable.category5);
        imRes.add(R.drawable.category6);
        imRes.add(R.drawable.category7);
        imRes.add(R.drawable.category8);
        imRes.add(R.drawable.category9);

        // -1 makes every row start collapsed.
        mExpandedPosition = -1;

        this.context = context;
    }

    @NonNull
    @Override
    public TestsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View mItemView = inflater.inflate(R.layout.category_item_layout, viewGroup, false);
        return new TestsViewHolder(mItemView, this);
    }

    @Override
    public void onBindViewHolder(final TestsViewHolder holder, final int position) {
        final CategoryAndTestsPair currentFullCategory = mCategories.get(position);

        holder.categoryName.setText(DataUtils.getStringByIdName(context, currentFullCategory.categoryName));
        holder.categoryTests.setText(currentFullCategory.textOfAllTests);
        // Completed count over the size of the category's test list, for example 2 done out of 5
        // tests shows "2/5".
        holder.testsPassed.setText(currentFullCategory.compleatedTestsCount + "/" + currentFullCategory.categoryTests.size());

        // The listeners below capture this bind-time snapshot, so each toggle is relative to the
        // state the row had when it was last bound.
        final boolean isExpanded = position == mExpandedPosition;
        if(isExpanded){
            // Remembering the open row lets the next toggle rebind it and so collapse it.
            mPreviousExpandedPosition = position;
        }
        holder.categoryTests.setVisibility(isExpanded? View.VISIBLE : View.GONE);
        holder.itemView.setActivated(isExpanded);

        // A new transition is built on every bind because its listener refers to this particular
        // holder.
        final TransitionSet mySwapTransition = new TransitionSet();
        mySwapTransition.addTransition(new ChangeBounds());

        mySwapTransition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(@NonNull Transition transition) {
                // Clicks on the row are disabled while the bounds animate, so a second tap cannot
                // toggle it mid-animation.
                holder.itemView.setClickable(false);
            }

            @Override
            public void onTransitionEnd(@NonNull Transition transition) {
                holder.itemView.setClickable(true);
                // If the resized row ends up only partly on screen, the list jumps to the expanded
                // position and the resulting layout shift is animated as well.
                if(recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager().isViewPartiallyVisible(holder.itemView, false, true)){
                    recyclerView.getLayoutManager().scrollToPosition(mExpandedPosition);
                    TransitionManager.beginDelayedTransition(recyclerView, new ChangeBounds());
                }
            }

            @Override
            public void onTransitionCancel(@NonNull Transition transition) {

            }

            @Override
            public void onTransitionPause(@NonNull Transition transition) {

            }

            @Override
            public void onTransitionResume(@NonNull Transition transition) {

            }
        });

        holder.testsPassed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                // Collapses this row if it was bound expanded, otherwise expands it;
                // getAdapterPosition gives the holder's current position rather than the one
                // captured at bind time.
                mExpandedPosition = isExpanded ? -1 : holder.getAdapterPosition();
                DataUtils.startPopAnimation(holder.itemView);
                // The delayed transition has to start before the notify calls so that the layout
                // changes they trigger are animated.
                TransitionManager.beginDelayedTransition(recyclerView, mySwapTransition);
                // Rebinds the old open row, the new one and the row after it. For example, with
                // row 2 open and a tap on row 4, rows 2, 4 and 5 are rebound.
                notifyItemChanged(mPreviousExpandedPosition);
                notifyItemChanged(mExpandedPosition);
                notifyItemChanged(mExpandedPosition + 1);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Does the same toggle as the counter tap but without haptic feedback; returning
                // true consumes the event so no click follows.
                mExpandedPosition = isExpanded ? -1 : holder.getAdapterPosition();
                DataUtils.startPopAnimation(holder.itemView);
                TransitionManager.beginDelayedTransition(recyclerView, mySwapTransition);
                notifyItemChanged(mPreviousExpandedPosition);
                notifyItemChanged(mExpandedPosition);
                notifyItemChanged(mExpandedPosition + 1);

                return true;
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InnerCategoryActivity.class);

                // The extra carries the category's resource name, not the localized text shown in
                // the row.
                intent.putExtra("categoryName", currentFullCategory.categoryName);

                // Casts the context to FragmentActivity and starts the activity from the
                // categories fragment, so the request code 13 result arrives in that fragment's
                // onActivityResult, which reloads the list.
                FragmentActivity fragmentActivity = (FragmentActivity) context;
                Fragment fragmant = fragmentActivity.getSupportFragmentManager().findFragmentByTag("navigation_categories");
                fragmant.startActivityForResult(intent, 13);
            }
        });

        // Glide first shows a thumbnail at 0.1 of the size, then the full image resized to
        // 1500x800 and center-cropped.
        Glide.with(context)
                .load(imRes.get(position))
                .thumbnail(0.1f)
                .override(1500, 800)
                .centerCrop()
                .into(holder.categotyImage);
    }

    @Override
    public int getItemCount() {
        return mCategories.size();
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept for the transitions and scrolling started from the click handlers and the
        // transition listener.
        this.recyclerView = recyclerView;
    }

    class TestsViewHolder extends RecyclerView.ViewHolder {
        public final TextView categoryName;
        public final TextView categoryTests;
        public final TextView testsPassed;
        public final ImageView categotyImage;
        final CategoriesAdapter mAdapter;

        public TestsViewHolder(@NonNull View itemView, CategoriesAdapter adapter) {
            super(itemView);

            categoryName = itemView.findViewById(R.id.categoryName);
            categoryTests = itemView.findViewById(R.id.categoryTests);
            testsPassed = itemView.findViewById(R.id.testsCompliated);
            categotyImage = itemView.findViewById(R.id.categoryImage);

            mAdapter = adapter;
        }
    }
}

/*
 * Shows the categories list by building a CategoriesAdapter from Data's categories combined with
 * the progress returned by DataUtils.loadData. The list is built in onViewCreated. It is refreshed
 * when the enter animation ends and recalculated when a started activity returns a result.
 * smoothScrollToStart either scrolls to the top or, if the list is already there, rebuilds it. The
 * options menu opens ProActivity, and its button is hidden when DataUtils reports ads as blocked.
 */
package com.quabeNia.psychotests.Categories;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabeNia.psychotests.ProActivity;
import com.quabeNia.psychotests.R;
import com.quabeNia.psychotests.data.Data;
import com.quabeNia.psychotests.data.DataUtils;

public class CategoriesFragment extends Fragment {

    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private CategoriesAdapter mAdapter;

    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
        // Only an entering transition with an animation resource gets the refresh listener; every
        // other case falls back to the default.
        if (enter && nextAnim != 0) {
            System.out.println("---------Categories: onCreateAnimation end");
            Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            Animation.AnimationListener listener = new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Rows are rebound only after the enter animation has finished.
                    reUpdateTests();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}

                @Override
                public void onAnimationStart(Animation animation) {}
            };
            if (anim != null) {
                anim.setAnimationListener(listener);
            }
            return anim;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * With an adapter present, this rebinds every row from the adapter's current list without
     * reloading progress; with only the view present, it builds a fresh adapter and layout
     * manager; with neither, it does nothing.
     */
    public void reUpdateTests(){
        if(mAdapter!= null) {
            mAdapter.notifyDataSetChanged();
        }else if(mRecyclerView!= null){
            mAdapter = new CategoriesAdapter(getContext(), DataUtils.calculateCategoryFullList(getContext(),
                    Data.getInstance().getCategories(),
                    DataUtils.loadData(getContext())
            ));
            mRecyclerView.setAdapter(mAdapter);
            // Set the layout manager
            linearLayoutManager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(linearLayoutManager);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("calling onActivityResult");
        if(mAdapter!= null) {
            // The list is recalculated from stored data so the completed counts reflect whatever
            // progress is saved now.
            mAdapter.mCategories = DataUtils.calculateCategoryFullList(getContext(),
                    Data.getInstance().getCategories(),
                    DataUtils.loadData(getContext()));
            mAdapter.notifyDataSetChanged();
        }else if(mRecyclerView!= null){
            mAdapter = new CategoriesAdapter(getContext(), DataUtils.calculateCategoryFullList(getContext(),
                    Data.getInstance().getCategories(),
                    DataUtils.loadData(getContext())
            ));
            mRecyclerView.setAdapter(mAdapter);
            // Set the layout manager
            linearLayoutManager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(linearLayoutManager);
        }
        // requestCode and resultCode are not checked, so every returned result triggers the reload
        // above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * When the list is already at the top (offset 0), this rebuilds the adapter and layout manager
     * from fresh data, which also collapses any expanded row; otherwise it smooth-scrolls to
     * position 0.
     */
    public void smoothScrollToStart(){
        if(mRecyclerView != null) {
            if(mRecyclerView.computeVerticalScrollOffset() == 0){
                mAdapter = new CategoriesAdapter(getContext(), DataUtils.calculateCategoryFullList(getContext(),
                        Data.getInstance().getCategories(),
                        DataUtils.loadData(getContext())
                ));
                mRecyclerView.setAdapter(mAdapter);
                linearLayoutManager = new LinearLayoutManager(getContext());
                mRecyclerView.setLayoutManager(linearLayoutManager);
            }else if(linearLayoutManager != null) {
                linearLayoutManager.smoothScrollToPosition(mRecyclerView, null, 0);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The activity title is reset to the app name each time this view is created.
        getActivity().setTitle(getResources().getString(R.string.app_name));
        View root = inflater.inflate(R.layout.fragmant_categories, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.recyclerview);

        mAdapter = new CategoriesAdapter(view.getContext(), DataUtils.calculateCategoryFullList(getContext(),
                Data.getInstance().getCategories(),
                DataUtils.loadData(getContext())
        ));
        mRecyclerView.setAdapter(mAdapter);
        // Set the layout manager
        linearLayoutManager = new LinearLayoutManager(view.getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // This tells RecyclerView that adapter changes never resize the RecyclerView itself, so
        // row updates skip a full relayout of the list's own bounds.
        mRecyclerView.setHasFixedSize(true);
        // Up to 10 off-screen rows stay bound and can return without being rebound.
        mRecyclerView.setItemViewCacheSize(10);
        mRecyclerView.setDrawingCacheEnabled(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Any existing items are cleared first so only the pro menu is shown.
        menu.clear();
        inflater.inflate(R.menu.pro_menu, menu);

        final MenuItem item = menu.findItem(R.id.pro_button);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(getContext(), ProActivity.class);
                startActivity(intent);
                return true;
            }
        });

        // The getContext null check keeps a detached fragment from reading preferences.
        if(getContext() != null && DataUtils.loadIsAdsBlocked(getContext())){
            item.setVisible(false);
        }


        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setHasOptionsMenu is required for onCreateOptionsMenu to be called at all.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }
}

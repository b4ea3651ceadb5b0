package com.quabeNia.psychotests.AllTests;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabeNia.psychotests.R;
import com.quabeNia.psychotests.data.DataUtils;

/**
 * The All tests tab: every test in a TestsAdapter, filtered by the search field of its options
 * menu. The list is reloaded after the enter animation and when a started test returns (request
 * code 11, sent by TestsAdapter through this fragment's tag "navigation_all").
 */
public class AllTestsFragment extends Fragment {

    public RecyclerView mRecyclerView;
    public TestsAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;

    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
        // As in CategoriesFragment, the list is refreshed once the enter animation ends.
        if (enter && nextAnim != 0) {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            Animation.AnimationListener listener = new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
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
     * Reloads the tests through the adapter, which keeps the current search filter, and redraws.
     */
    public void reUpdateTests(){
        if(mAdapter != null) {
            mAdapter.reUpdateTests();
            mAdapter.notifyDataSetChanged();
        }
    }

    public void smoothScrollToStart(){
        if(mRecyclerView != null && linearLayoutManager != null) {
            linearLayoutManager.smoothScrollToPosition(mRecyclerView, null, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        reUpdateTests();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragmant_all_tests, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.recyclerview);

        // TestsAdapter needs the activity itself as its context.
        mAdapter = new TestsAdapter(getActivity(), DataUtils.loadData(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // TestsAdapter animates a row's expansion with its own transition; the default item
        // animator would move the same rows and leave those below drawn over the expanded one.
        mRecyclerView.setItemAnimator(null);
        linearLayoutManager = new LinearLayoutManager(view.getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Drops items put there before, so only this fragment's menu is shown.
        menu.clear();
        inflater.inflate(R.menu.search_menu, menu);

        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setQueryHint(getString(R.string.search_hint));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                mAdapter.getFilter().filter(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty text brings every test back.
                mAdapter.getFilter().filter(newText);
                return true;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Without this flag onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }
}

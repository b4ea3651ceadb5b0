/*
 * Shows the tests returned by listedTests in a RecyclerView, with an empty-state text when there
 * are none. A subclass overrides listedTests and sets its own title and empty text after
 * super.onCreate, so the layout and views are already in place.
 */
package com.quabeNia.psychotests.Home.Favourites;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabeNia.psychotests.R;
import com.quabeNia.psychotests.data.DataUtils;
import com.quabeNia.psychotests.data.database.Test;

import java.util.ArrayList;

/**
 * Lists the favourited tests. The list is reloaded on every return, since a test opened from here
 * may have been finished or unmarked. CompliatedTestsActivity lists other tests the same way.
 */
public class FavouritesActivity extends AppCompatActivity {
    private RecyclerView mRecyclerView;
    /**
     * Protected so a subclass can change the empty text after super.onCreate has found the view.
     */
    protected TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(DataUtils.getStyleForTheme(DataUtils.getTheme(this)));
        super.onCreate(savedInstanceState);
        DataUtils.fixTopBar(this);
        setContentView(R.layout.activity_favourites);
        setTitle(R.string.favs_title);

        mRecyclerView = findViewById(R.id.favourites_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyText = findViewById(R.id.empty_text);
        emptyText.setText(R.string.empty_favs);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt and a new adapter set on every resume, so returning from a test
        // shows its new state.
        ArrayList<Test> tests = listedTests();
        mRecyclerView.setAdapter(new FavouritesAdapter(this, tests));
        // The empty text is visible only when the list has no tests.
        emptyText.setVisibility(tests.isEmpty() ? View.VISIBLE : View.GONE);
    }

    protected ArrayList<Test> listedTests() {
        ArrayList<Test> favourites = new ArrayList<>();
        for (Test test : DataUtils.loadData(this)) {
            if (test.isFavourite()) favourites.add(test);
        }
        return favourites;
    }
}

package com.quabeNia.psychotests.Home.Comliated;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabeNia.psychotests.Home.Favourites.FavouritesAdapter;
import com.quabeNia.psychotests.R;
import com.quabeNia.psychotests.data.DataUtils;
import com.quabeNia.psychotests.data.database.Test;

import java.util.ArrayList;

/**
 * Lists the passed tests, each opening its results. Shares the favourites layout and adapter.
 */
public class CompliatedTestsActivity extends AppCompatActivity {
    private RecyclerView mRecyclerView;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(DataUtils.getStyleForTheme(DataUtils.getTheme(this)));
        super.onCreate(savedInstanceState);
        DataUtils.fixTopBar(this);
        setContentView(R.layout.activity_favourites);
        setTitle(R.string.compliated_activity_title);

        mRecyclerView = findViewById(R.id.favourites_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyText = findViewById(R.id.empty_text);
        emptyText.setText(R.string.empty_compliated);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ArrayList<Test> compliated = new ArrayList<>(DataUtils.filterListForComliated(DataUtils.loadData(this)));
        mRecyclerView.setAdapter(new FavouritesAdapter(this, compliated));
        emptyText.setVisibility(compliated.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

package com.quabeNia.psychotests.Home.Comliated;

import android.os.Bundle;

import com.quabeNia.psychotests.Home.Favourites.FavouritesActivity;
import com.quabeNia.psychotests.R;
import com.quabeNia.psychotests.data.DataUtils;
import com.quabeNia.psychotests.data.database.Test;

import java.util.ArrayList;

/**
 * Lists the passed tests, each opening its results. Same screen as the favourites with another
 * title, empty text and list.
 */
public class CompliatedTestsActivity extends FavouritesActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.compliated_activity_title);
        emptyText.setText(R.string.empty_compliated);
    }

    @Override
    protected ArrayList<Test> listedTests() {
        return DataUtils.filterListForComliated(DataUtils.loadData(this));
    }
}

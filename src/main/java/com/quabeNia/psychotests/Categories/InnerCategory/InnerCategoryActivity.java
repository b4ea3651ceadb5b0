package com.quabeNia.psychotests.Categories.InnerCategory;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabeNia.psychotests.R;
import com.quabeNia.psychotests.data.Category;
import com.quabeNia.psychotests.data.Data;
import com.quabeNia.psychotests.data.DataUtils;
import com.quabeNia.psychotests.data.database.Test;

import java.util.ArrayList;

/**
 * Lists the tests of the one category named by the "categoryName" extra (a string resource name
 * such as "category_1"). Started by CategoriesAdapter with request code 13, so the Categories tab
 * recounts once this screen closes by Up or Back.
 */
public class InnerCategoryActivity extends AppCompatActivity {

    private InnerCategoryAdapter mAdapter;
    private String categoryName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the inflated views pick it up.
        setTheme(DataUtils.getStyleForTheme(DataUtils.getTheme(this)));
        super.onCreate(savedInstanceState);

        DataUtils.fixTopBar(this);
        setContentView(R.layout.activity_inner_category);

        categoryName = getIntent().getStringExtra("categoryName");
        setTitle(DataUtils.getStringByIdName(this, categoryName));

        RecyclerView mRecyclerView = findViewById(R.id.recyclerview);
        mAdapter = new InnerCategoryAdapter(this, loadCategoryTests());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * The stored tests of this category, in the category's order.
     */
    private ArrayList<Test> loadCategoryTests() {
        ArrayList<Test> tests = DataUtils.loadData(this);
        ArrayList<Test> categoryTests = new ArrayList<>();
        for (Category category : Data.getInstance().getCategories()) {
            if (category.getCategoryName().equals(categoryName)) {
                for (String testName : category.getCategoryTests(this)) {
                    categoryTests.add(DataUtils.getTestFromTestName(testName, tests, this));
                }
            }
        }
        return categoryTests;
    }

    /**
     * A test or its results started from this list (request code 12) has closed: the rows are
     * reloaded to show the new progress.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mAdapter.mTests = loadCategoryTests();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}

/*
 * Binds a list of tests to rows showing only their names. On a tap the target screen is chosen
 * from the test's stored position against its question count, and the test name is passed as the
 * "testName" extra. The screen is started with plain startActivity, so the list is refreshed by
 * the host rebuilding the adapter on resume, not by a result.
 */
package com.quabeNia.psychotests.Home.Favourites;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabeNia.psychotests.R;
import com.quabeNia.psychotests.TestingAndResults.QuestionActivity;
import com.quabeNia.psychotests.TestingAndResults.TestResultsActivity;
import com.quabeNia.psychotests.data.DataUtils;
import com.quabeNia.psychotests.data.database.Test;

import java.util.ArrayList;

/**
 * One row per test with its name. A tap opens the results of a finished test and the questions of
 * any other.
 */
public class FavouritesAdapter extends RecyclerView.Adapter<FavouritesAdapter.FavouritesViewHolder> {
    private final Context context;
    /**
     * Kept as the caller passed it: the row count and the bound tests follow this list.
     */
    private final ArrayList<Test> mTests;

    public FavouritesAdapter(Context context, ArrayList<Test> tests) {
        this.context = context;
        this.mTests = tests;
    }

    @Override
    public FavouritesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.favourites_item_layout, parent, false);
        return new FavouritesViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FavouritesViewHolder holder, int position) {
        Test currentTest = mTests.get(position);
        holder.testNameView.setText(DataUtils.getStringByIdName(context, currentTest.testNameResID));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // A position at or past the question count counts as finished: with 10 questions,
                // position 10 opens the results and position 7 opens the questions.
                if (currentTest.testPosition >= currentTest.getTestQuestionsCount()) {
                    intent = new Intent(context, TestResultsActivity.class);
                } else {
                    intent = new Intent(context, QuestionActivity.class);
                }
                intent.putExtra("testName", currentTest.testNameResID);
                // The context is the hosting activity, as FavouritesActivity passes itself when it
                // builds this adapter.
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTests.size();
    }

    public static class FavouritesViewHolder extends RecyclerView.ViewHolder {
        final TextView testNameView;

        FavouritesViewHolder(View itemView) {
            super(itemView);
            testNameView = itemView.findViewById(R.id.testName);
        }
    }
}

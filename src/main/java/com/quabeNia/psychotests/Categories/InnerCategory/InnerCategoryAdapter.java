/*
 * Binds each test of one category to a row showing its name, a progress bar and the number of
 * questions left. The list is held as given and read by position on every bind. A tap starts the
 * results or the question screen through the activity with startActivityForResult, so the host
 * activity's onActivityResult replaces mTests and redraws all rows once that screen closes.
 */
package com.quabeNia.psychotests.Categories.InnerCategory;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quabeNia.psychotests.R;
import com.quabeNia.psychotests.TestingAndResults.QuestionActivity;
import com.quabeNia.psychotests.TestingAndResults.TestResultsActivity;
import com.quabeNia.psychotests.data.DataUtils;
import com.quabeNia.psychotests.data.database.Test;

import java.util.ArrayList;

/**
 * Rows of a category's tests with their progress. A tap opens the test, or its results once it is
 * passed, with the extra "testName" and request code 12 back to the hosting activity.
 */
public class InnerCategoryAdapter extends RecyclerView.Adapter<InnerCategoryAdapter.TestViewHolder> {

    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Package-private so InnerCategoryActivity can swap in a freshly loaded list before calling
     * notifyDataSetChanged.
     */
    ArrayList<Test> mTests;

    public InnerCategoryAdapter(Activity activity, ArrayList<Test> tests) {
        // Rows are inflated through the activity's own inflater, so they take the theme the
        // activity set before its views were created.
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.mTests = tests;
    }

    @NonNull
    @Override
    public TestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.inner_category_item_layout, parent, false);
        return new TestViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TestViewHolder holder, int position) {
        // A recycled holder gets a new click listener on every bind, so each row always opens the
        // test bound to it now.
        final Test currentTest = mTests.get(position);
        holder.testName.setText(DataUtils.getStringByIdName(activity, currentTest.testNameResID));

        // The bar runs from 0 to the question count, and the stored position is the number of
        // questions already passed: with 20 questions and position 15 the bar stands at 15 of 20
        // and the text reads 5 questions left.
        int maxPosition = currentTest.getTestQuestionsCount();
        holder.testProgressBar.setMax(maxPosition);
        holder.testProgressBar.setProgress(currentTest.getTestPosition());

        int questionsLeft = maxPosition - currentTest.getTestPosition();
        // A position equal to the question count means nothing is left, so the finished text
        // replaces the count.
        if (questionsLeft == 0) {
            holder.testNumOfQuestions.setText(R.string.test_finished);
        } else {
            holder.testNumOfQuestions.setText(activity.getString(R.string.numOfQuestions, questionsLeft));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in TestsAdapter, a test whose position has reached its question count opens
                // its results.
                Intent intent;
                if (currentTest.testPosition >= currentTest.getTestQuestionsCount()) {
                    intent = new Intent(activity, TestResultsActivity.class);
                } else {
                    intent = new Intent(activity, QuestionActivity.class);
                }
                intent.putExtra("testName", currentTest.testNameResID);
                // InnerCategoryActivity does not check the request code: any result reloads its
                // rows.
                activity.startActivityForResult(intent, 12);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTests.size();
    }

    static class TestViewHolder extends RecyclerView.ViewHolder {
        final TextView testName;
        final ProgressBar testProgressBar;
        final TextView testNumOfQuestions;

        TestViewHolder(@NonNull View itemView) {
            super(itemView);
            testName = itemView.findViewById(R.id.testName);
            testProgressBar = itemView.findViewById(R.id.testProgressBar);
            testNumOfQuestions = itemView.findViewById(R.id.testNumOfQuestions);
        }
    }
}

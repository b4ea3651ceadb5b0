/*
 * Holds one category's resource name, its tests, prebuilt text listing those tests, and how many
 * of them are completed; the adapter shows compleatedTestsCount against the size of categoryTests.
 */
package com.quabeNia.psychotests.Categories;

import com.quabeNia.psychotests.data.database.Test;

import java.util.ArrayList;

public class CategoryAndTestsPair {
    public String categoryName;
    public ArrayList<Test> categoryTests;
    public String textOfAllTests;
    public int compleatedTestsCount;

    public CategoryAndTestsPair(String categoryName, ArrayList<Test> categoryTests, String textOfAllTests, int compleatedTestsCount) {
        this.categoryTests = categoryTests;
        this.categoryName = categoryName;
        this.textOfAllTests = textOfAllTests;
        this.compleatedTestsCount = compleatedTestsCount;
    }
}

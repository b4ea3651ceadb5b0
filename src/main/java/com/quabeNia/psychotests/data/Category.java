/*
 * A named group of test name resource identifiers. getCategoryTestsInArray turns each identifier
 * into display text through DataUtils, and getCategoryTests passes the raw identifiers through
 * DataUtils.excludeSomeTests.
 */
package com.quabeNia.psychotests.data;

import android.content.Context;

public class Category {
    private String categoryName;
    private String[] categoryTests;

    public Category(String categoryName, String[] categoryTests) {
        this.categoryName = categoryName;
        this.categoryTests = categoryTests;
    }

    //возвращает массив переведенных нзваний тестов
    public String[] getCategoryTestsInArray(Context context) {
        String[] categoryTests=this.categoryTests;
        // The output array is the same length as the input, and each translation keeps the
        // position of its identifier.
        String[] categoryTestsTranslated =new String[categoryTests.length];
        int pos=0;
        for(String resId:categoryTests){
            String stringTranslated = DataUtils.getStringByIdName(context,resId);// получаем переведенное значение id
            categoryTestsTranslated[pos]=stringTranslated;
            pos++;
        }

        return categoryTestsTranslated;
    }

    public String[] getCategoryTests(Context context) {
        // Returns identifiers, not translated text, unlike getCategoryTestsInArray.
        return DataUtils.excludeSomeTests(categoryTests,context);
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryTests(String[] categoryTests) {
        this.categoryTests = categoryTests;
    }

}

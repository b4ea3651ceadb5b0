package com.quabeNia.psychotests.data;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.quabeNia.psychotests.data.database.Test;

import java.util.ArrayList;

/**
 * Process-wide holder, created on the first getInstance call. The creation is not synchronized.
 */
public class Data {
    private static Data instance;
    private ArrayList<com.quabeNia.psychotests.data.database.Test> tests;
    private ArrayList<Category> categories;
    private InterstitialAd interstitialAd;

    public static Data getInstance(){
        if(instance==null){
            instance=new Data();
        }
        return instance;
    }

    private Data(){
    }

    private void setTests(ArrayList<Test> tests) {
        // The list is copied, so later changes to the caller's list are not seen here.
        this.tests = new ArrayList<>(tests);
    }

    /**
     * Builds a fresh CategoriesBundle on every call and overwrites the cached field. Callers get a
     * new list each time.
     */
    public ArrayList<Category> getCategories(){
        CategoriesBundle bundle=new CategoriesBundle();
        return categories =bundle.getCategories();
    }

    private ArrayList<Test> getTests() {
        if(tests!=null){
            return tests;
        }else return null;
    }

    /**
     * Returns null until setInterstitialAd has been called.
     */
    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public void setInterstitialAd(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }
}

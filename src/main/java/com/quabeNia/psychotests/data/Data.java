/*
 * Holds app-wide state in one lazily created instance. It keeps an interstitial ad object that any
 * caller can set or read, and it rebuilds the category list on request.
 */
package com.quabeNia.psychotests.data;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;

public class Data {
    private static Data instance;
    private InterstitialAd interstitialAd;

    public static Data getInstance(){
        // The first call creates the instance. getInstance takes no lock.
        if(instance==null){
            instance=new Data();
        }
        return instance;
    }

    private Data(){
    }

    /**
     * Builds a fresh CategoriesBundle on every call, so callers get a new list each time.
     */
    public ArrayList<Category> getCategories(){
        CategoriesBundle bundle=new CategoriesBundle();
        return bundle.getCategories();
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public void setInterstitialAd(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }
}

// Stand-in for the Google Mobile Ads SDK (no ad server here): what a banner tells about its load.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}

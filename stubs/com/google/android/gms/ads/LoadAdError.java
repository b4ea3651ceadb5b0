// Stand-in for the Google Mobile Ads SDK (no ad server here): why an ad did not load.
package com.google.android.gms.ads;

public class LoadAdError {

    private final int code;

    public LoadAdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

// Stand-in for the Google Mobile Ads SDK (no ad server here): the outcome of initialising, which holds nothing.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}

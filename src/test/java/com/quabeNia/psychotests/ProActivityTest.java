/*
 * Robolectric tests of the ad-removal purchase screen. Each test starts the main activity on its
 * home tab and opens the Pro screen by clicking the home buy view. Each then checks the stored
 * ad-blocked flag and the views on both screens. One test clicks the buy button while no purchase
 * result ever arrives. The other hands the screen a successful purchase directly, then follows it
 * back to home and through the new main activity that leaving Pro starts.
 */
package com.quabeNia.psychotests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quabeNia.psychotests.data.DataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ProActivityTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Selecting the tab can post work to the main looper; idling runs it before the caller touches
     * any home view.
     */
    private MainActivity startOnHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.bn_home);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The click starts Pro for a result, and the recorded intent is returned so the test can build
     * ProActivity from it and later deliver a result to home against that same intent.
     */
    private Intent openPro(MainActivity home) {
        home.findViewById(R.id.buyProConstrained).performClick();
        return shadowOf(home).getNextStartedActivityForResult().intent;
    }

    @Test
    public void billingStandInLeavesTheAppUnpaid() {
        MainActivity home = startOnHome();
        ProActivity pro = Robolectric.buildActivity(ProActivity.class, openPro(home)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // No purchase callback is delivered in this test, so every assert after the click reflects
        // the state with no purchase made: flag false, button still shown, progress bar visible,
        // achievement 3 not marked.
        pro.findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(DataUtils.loadIsAdsBlocked(context));
        assertEquals(View.VISIBLE, pro.findViewById(R.id.button).getVisibility());
        assertEquals(View.VISIBLE, pro.findViewById(R.id.progressBar).getVisibility());
        assertFalse(DataUtils.loadAchivmentWasShown(3, context));
        // The ads stay on, but no ad loads here, so the banner stays hidden.
        assertEquals(View.GONE, home.adView.getVisibility());
    }

    @Test
    public void paidAnswerUnlocksProAndHidesTheAds() throws Exception {
        MainActivity home = startOnHome();
        Intent proIntent = openPro(home);
        ProActivity pro = Robolectric.buildActivity(ProActivity.class, proIntent).setup().get();
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        // The purchase JSON names the ad_removal product with purchase state 1 and acknowledged
        // set, with an empty signature; calling onPurchasesUpdated directly bypasses the billing
        // client.
        Purchase purchase = new Purchase("{\"productIds\":[\"ad_removal\"],\"purchaseState\":1,\"acknowledged\":true}", "");
        pro.onPurchasesUpdated(ok, Collections.singletonList(purchase));

        assertTrue(DataUtils.loadIsAdsBlocked(context));
        assertEquals(context.getString(R.string.ad_thanks), ((TextView) pro.findViewById(R.id.textView5)).getText().toString());
        assertEquals(View.INVISIBLE, pro.findViewById(R.id.button).getVisibility());

        // Home reads the new state on return (request 20); leaving Pro restarts the app without ads
        shadowOf(home).receiveResult(proIntent, Activity.RESULT_CANCELED, null);
        assertEquals(context.getString(R.string.home_proVersionTitle),
                ((TextView) home.findViewById(R.id.buyTitle)).getText().toString());
        pro.onBackPressed();
        // The intent Pro started on back is replayed into a fresh MainActivity, so the new home is
        // built as the app would build it after Pro, with the flag already stored.
        Intent restart = shadowOf(pro).getNextStartedActivity();
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals(View.GONE, restarted.adView.getVisibility());
    }
}

/*
 * Sells a single in-app purchase that removes ads, and shows an animated screen around it. On
 * creation it connects a BillingClient, asks for the price of the ad-removal product and keeps its
 * SkuDetails so the buy button can start the purchase flow. Purchase results come back through
 * onPurchasesUpdated, which hands each purchase to handlePurchase. Once the item is owned, the
 * screen saves that state through DataUtils, hides the price and button, and starts a beating
 * heart that repaints the background with random colors when tapped. Every endless animator is
 * stored in one list so onDestroy can cancel them.
 */
package com.quabeNia.psychotests;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.quabeNia.psychotests.data.DataUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ProActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * Built in onCreate with this activity as the purchase listener; the same client serves the
     * price query, the purchase flow and the acknowledgement.
     */
    private BillingClient mBillingClient;
    private Button mBuyButton;
    private TextView priceTV, priceTitleTV;
    private ProgressBar progressBar;
    /**
     * Set on the UI thread once the ad-removal details arrive; it stays null until then, so buy
     * taps before the price loads do nothing.
     */
    private SkuDetails finalSkuDitails;
    private ImageView heart_image;
    private String mAdRemovalPrice;
    /**
     * The only product id queried after setup and the id a purchase must contain in handlePurchase
     * before anything is unlocked.
     */
    static final String ITEM_SKU_ADREMOVAL = "ad_removal";
    /**
     * Becomes true only in handlePurchase, so a fresh purchase on this screen reopens MainActivity
     * when the user leaves; an already-owned result leaves it false.
     */
    private boolean recreateMainActivityOnExit = false;
    // the endless animators, which hold this screen's views until they are cancelled
    private final ArrayList<Animator> animators = new ArrayList<>();


    @Override
    public void onBackPressed() {
        // finish() runs first in every case; MainActivity is started only when a purchase happened
        // here.
        finish();
        if(recreateMainActivityOnExit) {
            startActivity(new Intent(ProActivity.this, MainActivity.class));
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Removes any items already in the menu, so this screen shows no options beyond the home
        // button.
        menu.clear();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // The toolbar home button takes the same exit path as the back button and consumes the
        // event by returning true.
        if (id == android.R.id.home) {
            finish();
            if(recreateMainActivityOnExit) {
                startActivity(new Intent(ProActivity.this, MainActivity.class));
                super.onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each animator repeats INFINITE and so never ends by itself; cancelling here stops its
        // update listeners from writing to this screen's views after it is gone.
        for (Animator animator : animators) {
            animator.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be applied before super.onCreate and setContentView, or the views
        // inflate with the default theme.
        setTheme(DataUtils.getStyleForTheme(DataUtils.getTheme(this)));
        super.onCreate(savedInstanceState);
        DataUtils.fixTopBar(this);

        setContentView(R.layout.activity_pro);

        // The layout's background must be a GradientDrawable, because both background methods cast
        // it to that type.
        final ConstraintLayout layout = findViewById(R.id.gradient_background);
        dynamicBackground(layout);

        heart_image = findViewById(R.id.heart_image);
        // The heart ignores taps until ownership is confirmed, either below or in
        // onPurchasesUpdated or handlePurchase.
        heart_image.setClickable(false);
        priceTitleTV = findViewById(R.id.textView5);
        priceTV = findViewById(R.id.price);
        progressBar = findViewById(R.id.progressBar);
        mBuyButton = findViewById(R.id.button);
        heart_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                dynamicBackgroundWithRandomColors(layout);

                // The reveal grows from the heart's centre in layout coordinates; with left 100
                // and width 80, the x centre is 100 + 40 = 140. Its radius runs from 0 to the
                // layout height over 500 ms, so the new random gradient spreads out from the
                // heart.
                Animator circularReveal = ViewAnimationUtils.createCircularReveal(layout, v.getLeft() + (v.getWidth() / 2), v.getTop() + (v.getHeight() / 2), 0, layout.getHeight());
                circularReveal.setDuration(500);
                circularReveal.start();
            }
        });

        // Create a new BillingClient instance
        mBillingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        // Start setting up. This method is asynchronous, and the BillingClientStateListener won't be
        // called until this initialization is complete
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {

                // The ad-removal price is requested only after a successful setup; any other setup
                // result leaves the spinner showing and the button without details.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    List<String> skuList = new ArrayList<>();
                    skuList.add(ITEM_SKU_ADREMOVAL);
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

                    mBillingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult,
                                                                 List<SkuDetails> skuDetailsList) {
                                    int responseCode = billingResult.getResponseCode();

                                    System.out.println("inside onSkuDetailsResponse");
                                    // A failed response or a null list leaves the price hidden and
                                    // finalSkuDitails null.
                                    if (responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                                        for (SkuDetails skuDetails : skuDetailsList) {
                                            String sku = skuDetails.getSku();

                                            System.out.println("sku is " + sku);

                                            final String price = skuDetails.getPrice();
                                            System.out.println("price is " + price);


                                            // Only the ad-removal entry is used; other returned
                                            // SKUs are just logged.
                                            if (ITEM_SKU_ADREMOVAL.equals(sku)) {
                                                System.out.println("inside SKU_ITEM == sku");

                                                // View changes are posted to the main looper so they
                                                // run on the UI thread whatever thread delivers this
                                                // callback.
                                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                    public void run() {
                                                        System.out.println("UI thread I am the UI thread");


                                                        mAdRemovalPrice = price;
                                                        priceTV.setText(" " + mAdRemovalPrice);

                                                        // The price stays hidden when ads are already
                                                        // removed, because the purchased layout set in
                                                        // onCreate shows a thank-you text instead.
                                                        if (!DataUtils.loadIsAdsBlocked(ProActivity.this))
                                                            priceTV.setVisibility(View.VISIBLE);

                                                        progressBar.setVisibility(View.GONE);
                                                        finalSkuDitails = skuDetails;
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A lost connection only shows a message; nothing here reconnects.
                Toast.makeText(ProActivity.this, R.string.ad_conn_err, Toast.LENGTH_SHORT).show();
            }
        });

        //query price here

        List<String> skuList = new ArrayList<>();
        skuList.add("product_id_1");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        mBillingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                    }
                });

        //finish price query


        mBuyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Launches the flow only once details are loaded; the result arrives later in
                // onPurchasesUpdated, not here.
                if (finalSkuDitails != null) {
                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(finalSkuDitails).build();
                    mBillingClient
                            .launchBillingFlow(ProActivity.this, billingFlowParams);
                }
            }
        });

        // The saved flag from an earlier purchase switches the screen to its owned state straight
        // away. onPurchasesUpdated and handlePurchase repeat these steps, so keep all three copies
        // in step.
        if (DataUtils.loadIsAdsBlocked(this))// was purchased
        {
            priceTitleTV.setText(R.string.ad_thanks);

            priceTV.setVisibility(View.GONE);
            mBuyButton.setVisibility(View.INVISIBLE);
            mBuyButton.setEnabled(false);

            // Marks achievements 1 to 5 as shown and rewards 1 to 4 as given, the same numbers in
            // all three unlock paths.
            DataUtils.saveAchivmentWasShown(1,ProActivity.this);
            DataUtils.saveAchivmentWasShown(2,ProActivity.this);
            DataUtils.saveAchivmentWasShown(3,ProActivity.this);
            DataUtils.saveAchivmentWasShown(4,ProActivity.this);
            DataUtils.saveAchivmentWasShown(5,ProActivity.this);

            DataUtils.saveUserRewarded(1,ProActivity.this);
            DataUtils.saveUserRewarded(2,ProActivity.this);
            DataUtils.saveUserRewarded(3,ProActivity.this);
            DataUtils.saveUserRewarded(4,ProActivity.this);

            heart_image.setClickable(true);

            // The beating heart starts only in the owned state, and each unlock path adds one more
            // animator to the list.
            beatingAnimation(heart_image);

        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        int responseCode = billingResult.getResponseCode();
        // OK with a non-null list passes each purchase to handlePurchase; OK with a null list
        // falls through to the error branch, which shows no message for OK.
        if (responseCode == BillingClient.BillingResponseCode.OK
                && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            //alreadyOwned

            DataUtils.saveIsAdsBlocked(true, this);

            priceTitleTV.setText(R.string.ad_thanks);

            priceTV.setVisibility(View.GONE);
            mBuyButton.setVisibility(View.INVISIBLE);
            mBuyButton.setEnabled(false);

            DataUtils.saveAchivmentWasShown(1,ProActivity.this);
            DataUtils.saveAchivmentWasShown(2,ProActivity.this);
            DataUtils.saveAchivmentWasShown(3,ProActivity.this);
            DataUtils.saveAchivmentWasShown(4,ProActivity.this);
            DataUtils.saveAchivmentWasShown(5,ProActivity.this);

            DataUtils.saveUserRewarded(1,ProActivity.this);
            DataUtils.saveUserRewarded(2,ProActivity.this);
            DataUtils.saveUserRewarded(3,ProActivity.this);
            DataUtils.saveUserRewarded(4,ProActivity.this);

            heart_image.setClickable(true);

            beatingAnimation(heart_image);

        } else {

            // Each known failure code shows its own string resource; codes not listed here show
            // nothing.
            if (responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR)
                Toast.makeText(this, R.string.billing_err_1, Toast.LENGTH_SHORT).show();
             if (responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED)
                Toast.makeText(this, R.string.billing_err_2, Toast.LENGTH_SHORT).show();
             if (responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
                Toast.makeText(this, R.string.billing_err_3, Toast.LENGTH_SHORT).show();
             if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED)
                Toast.makeText(this, R.string.billing_err_4, Toast.LENGTH_SHORT).show();
             if (responseCode == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE)
                Toast.makeText(this, R.string.billing_err_5, Toast.LENGTH_SHORT).show();
             if (responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)
                Toast.makeText(this, R.string.billing_err_6, Toast.LENGTH_SHORT).show();
             if (responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE)
                Toast.makeText(this, R.string.billing_err_7, Toast.LENGTH_SHORT).show();
             if (responseCode == BillingClient.BillingResponseCode.ERROR)
                Toast.makeText(this, R.string.billing_err_8, Toast.LENGTH_SHORT).show();
             if (responseCode == BillingClient.BillingResponseCode.ITEM_NOT_OWNED)
                Toast.makeText(this, R.string.billing_err_8, Toast.LENGTH_SHORT).show();

        }
    }

    private void handlePurchase(Purchase purchase) {
        List<String> purchasedSkus = purchase.getSkus();
        // Only a completed purchase that includes the ad-removal id unlocks anything; pending
        // purchases and other products are ignored.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                && purchasedSkus.contains(ITEM_SKU_ADREMOVAL)) {
            DataUtils.saveIsAdsBlocked(true, this);

            priceTitleTV.setText(R.string.ad_thanks);

            priceTV.setVisibility(View.GONE);
            mBuyButton.setVisibility(View.INVISIBLE);
            mBuyButton.setEnabled(false);

            heart_image.setClickable(true);

            beatingAnimation(heart_image);

            DataUtils.saveAchivmentWasShown(1,ProActivity.this);
            DataUtils.saveAchivmentWasShown(2,ProActivity.this);
            DataUtils.saveAchivmentWasShown(3,ProActivity.this);
            DataUtils.saveAchivmentWasShown(4,ProActivity.this);
            DataUtils.saveAchivmentWasShown(5,ProActivity.this);

            DataUtils.saveUserRewarded(1,ProActivity.this);
            DataUtils.saveUserRewarded(2,ProActivity.this);
            DataUtils.saveUserRewarded(3,ProActivity.this);
            DataUtils.saveUserRewarded(4,ProActivity.this);

            // Leaving the screen after this reopens MainActivity, through onBackPressed or the
            // home button.
            recreateMainActivityOnExit = true;

            // Purchases that are not yet acknowledged are acknowledged here, keyed by their
            // purchase token; the response listener ignores the result.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener =
                        new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {

                            }
                        };
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
        }
    }

    private void beatingAnimation(final ImageView imageView) {
        // The scale swings from 1.0 to 1.4 in 700 ms and back in reverse, so one full beat takes
        // 1400 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 1.4f);
        animator.setDuration(700);

        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // X and Y get the same value, so the heart scales evenly about its pivot.
                imageView.setScaleX((Float) animation.getAnimatedValue());
                imageView.setScaleY((Float) animation.getAnimatedValue());


            }
        });
        animators.add(animator);
        animator.start();
    }

    private void dynamicBackground(final ConstraintLayout layout) {

        // The first color comes from the current theme's accent attribute, so the gradient follows
        // the theme chosen in onCreate.
        final int start = DataUtils.getColor(R.attr.colorAccentCus, ProActivity.this);

        final GradientDrawable gradient = (GradientDrawable) layout.getBackground();

        ArgbEvaluator evaluator = new ArgbEvaluator();

        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(1500);

        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final int[] colors = new int[3];
                float fraction = animation.getAnimatedFraction();
                // blend each gradient slot between two of the three colors so the colors shift across the slots
                colors[0] = (Integer) evaluator.evaluate(fraction, start, Color.DKGRAY);
                // At fraction 0 the slots are accent, magenta, dark gray; at fraction 1 they are
                // dark gray, accent, magenta. Each slot moves one place over 1500 ms and then back
                // again because of REVERSE mode.
                colors[1] = (Integer) evaluator.evaluate(fraction, Color.MAGENTA, start);
                colors[2] = (Integer) evaluator.evaluate(fraction, Color.DKGRAY, Color.MAGENTA);
                gradient.setColors(colors);
            }
        });
        // Stored so onDestroy can cancel it; it runs for the whole life of the screen.
        animators.add(animator);
        animator.start();
    }

    private void dynamicBackgroundWithRandomColors(final ConstraintLayout layout) {
        // Each tap on the heart calls this and adds another animator for the same drawable. The
        // ones already in the list keep running until onDestroy cancels them.
        final GradientDrawable gradient = (GradientDrawable) layout.getBackground();

        Random rnd = new Random();

        // Each channel is drawn from 0 to 255 with full alpha, so the gradient colors are always
        // opaque.
        final int start = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        final int mid = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        final int end = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));


        final int[] colors = new int[3];

        colors[0] = start;
        colors[1] = mid;
        colors[2] = end;

        // The new colors are set at once, before the animator's first frame, so the circular
        // reveal already shows them.
        gradient.setColors(colors);

        ArgbEvaluator evaluator = new ArgbEvaluator();

        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(1500);

        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final int[] frameColors = new int[3];
                float fraction = animation.getAnimatedFraction();
                // blend each gradient slot toward the color of another slot so the colors rotate
                frameColors[0] = (Integer) evaluator.evaluate(fraction, start, end);
                // At fraction 0 the slots are start, mid, end; at fraction 1 they are end, start,
                // mid. The three random colors rotate one slot and back every 1500 ms.
                frameColors[1] = (Integer) evaluator.evaluate(fraction, mid, start);
                frameColors[2] = (Integer) evaluator.evaluate(fraction, end, mid);
                gradient.setColors(frameColors);
            }
        });
        // Added to the same list as the other animators so that onDestroy stops every copy made by
        // repeated taps.
        animators.add(animator);
        animator.start();
    }
}

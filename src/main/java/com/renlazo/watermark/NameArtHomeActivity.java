/*
 * Serves as the home screen: it routes the user to the watermark, batch, collection and name-art
 * screens, and runs the in-app billing and ad logic that decides which paid features and ads
 * appear. onCreate initialises AccessPrefs, loads ads only when no purchase is active, asks for
 * storage permission, and connects the billing client. Once connected, product details fill the
 * shared static detail and price maps, and owned purchases are replayed through handlePurchases,
 * which turns each purchase state into AccessPrefs flags by acknowledging or consuming through the
 * static billingClient. launchBillingFlow depends on those maps being filled first. For users
 * without an active purchase, the batch screen is gated by a reward count that a watched rewarded
 * ad sets to 1.
 */
package com.renlazo.watermark;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.renlazo.watermark.custom_art.ShowDifferentArt;

import ads.AdError;
import ads.AdListenerAdapter;
import ads.BannerAdView;
import ads.FullScreenContentCallback;
import ads.LoadAdError;
import ads.OnUserEarnedRewardListener;

import billing.AcknowledgePurchaseParams;
import billing.AcknowledgePurchaseResponseListener;
import billing.BillingClientStateListener;
import billing.ConsumeParams;
import billing.ConsumeResponseListener;
import billing.ProductDetailsResponseListener;
import billing.PurchasesResponseListener;
import billing.PurchasesUpdatedListener;
import billing.QueryPurchasesParams;

import interstitial.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import rewarded.RewardItem;
import rewarded.RewardedAd;
import rewarded.RewardedAdLoadCallback;

import sizing.ScreenSizes;

import app.support.AccessPrefs;
import app.support.AppHelper;
import app.support.PermissionDialogs;
import app.support.WatermarkAssets;

/**
 * Implements PurchasesUpdatedListener, so purchase updates delivered to the activity go through
 * handlePurchases, the same path used by the listener built in setupBillingClient.
 */
public class NameArtHomeActivity extends Activity implements PurchasesUpdatedListener {

    /**
     * Display width in pixels, read once in onCreate; it scales the shared ScreenSizes units.
     */
    private int screenWidth;
    /**
     * Display height in pixels, read in onCreate alongside screenWidth.
     */
    private int screenHeight;

    /**
     * Checked before showing in showInterstitialAd; while it is null, that method shows nothing.
     */
    private InterstitialAd interstitialAd;
    /**
     * Static so both reward buttons can reach the loaded rewarded ad. It is set when a load
     * completes and reset to null as soon as the ad shows or fails to show, so one ad is not shown
     * twice.
     */
    public static RewardedAd rewardedAd;

    /**
     * Shared billing connection, replaced each time setupBillingClient runs; launchBillingFlow and
     * the batch dialog test that it is non-null and ready before using it.
     */
    public static BillingClient billingClient;
    /**
     * Maps each product id to its display price, filled from product details once billing
     * connects; read to label the purchase buttons in the batch dialog.
     */
    public static HashMap<String, String> skuPrices = new HashMap<>();
    /**
     * Maps each product id to its ProductDetails, filled in the same callback as skuPrices;
     * launchBillingFlow refuses any id not present here.
     */
    public static HashMap<String, ProductDetails> skuDetails = new HashMap<>();

    /**
     * Maps every purchase, whether new, pending or restored, onto AccessPrefs flags. The three
     * product ids are handled alike: pending asks the user, purchased grants access (acknowledging
     * first when needed), and the unspecified state revokes it. Acknowledgement and consumption
     * run asynchronously, so the grant for an unacknowledged purchase lands only after its
     * callback reports OK.
     */
    private void handlePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            Log.d("Watermark", "onPurchasesUpdated - purchase : " + purchase);
            // Each string from purchase.g() is checked against WatermarkAssets.premiumFeatures;
            // strings not in that collection are skipped with no state change.
            for (String skuItem : purchase.g()) {
                if (WatermarkAssets.premiumFeatures.contains(skuItem)) {
                    switch (purchase.getPurchaseState()) {
                        case Purchase.PurchaseState.PENDING:
                            // YES starts a purchase flow through launchBillingFlow for each string
                            // from purchase.b(); NO only closes the dialog.
                            AlertDialog pendingDialog = new AlertDialog.Builder(NameArtHomeActivity.this).create();
                            pendingDialog.setTitle("Purchase Pending...");
                            pendingDialog.setMessage("Dear User, you have an purchase pending on your account. Do you want to go ahead with the purchase ?");
                            pendingDialog.setButton(AlertDialog.BUTTON_POSITIVE, "YES", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    for (String sku : purchase.b()) {
                                        launchBillingFlow(NameArtHomeActivity.this, sku);
                                    }
                                }
                            });
                            pendingDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            pendingDialog.show();
                            break;
                        // A completed purchase grants its feature. The grant waits for a
                        // successful acknowledgement when the purchase is not yet acknowledged,
                        // and is applied at once otherwise.
                        case Purchase.PurchaseState.PURCHASED:
                            if (!purchase.isAcknowledged()) {
                                // The purchase token tells the billing client which purchase to
                                // mark as acknowledged.
                                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

                                AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
                                    @Override
                                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                        Log.d("Watermark", "onAcknowledgePurchaseResponse: " + billingResult.getResponseCode());
                                        Log.d("Watermark", "onAcknowledgePurchaseResponse: " + billingResult.getDebugMessage());
                                        // Any non-OK response leaves the AccessPrefs flags
                                        // untouched.
                                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                            // skuItem is the matched string from the outer loop,
                                            // captured by this listener.
                                            switch (skuItem) {
                                                case "unlock_watermark_and_sticker":
                                                    AccessPrefs.setThreeDayAccess(true);
                                                    break;
                                                case "premium_full_access":
                                                    AccessPrefs.setPremiumUser(true);
                                                    break;
                                                // The one-month product is treated as consumable:
                                                // its age decides whether it is used up or recorded.
                                                case "premium_feature_for_one_month":
                                                    // Age of the purchase in milliseconds. The limit
                                                    // below is 30 × 24 × 60 × 60 × 1000 = 2,592,000,000
                                                    // ms.
                                                    long diff = System.currentTimeMillis() - purchase.getPurchaseTime();
                                                    // Example: a purchase made 10 days ago gives diff
                                                    // 864,000,000, below the limit, so its purchase time
                                                    // is stored under CONSUMABLE_MONTHYLY. A purchase
                                                    // made 31 days ago gives 2,678,400,000, so it is
                                                    // consumed. A zero or negative diff, from a purchase
                                                    // time not before the clock, also consumes it.
                                                    if (diff <= 0 || (diff >= (30L * 24L * 60L * 60L * 1000L))) {
                                                        // Consuming by token lets the same product be bought
                                                        // again; the response is only logged.
                                                        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                                                        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                                                            @Override
                                                            public void onConsumeResponse(@NonNull BillingResult billingResult, @Nullable String s) {
                                                                Log.d("Watermark", "onConsumeResponse: Got the response  " + s);
                                                            }
                                                        });
                                                    } else
                                                        AccessPrefs.putLongPref("CONSUMABLE_MONTHYLY", purchase.getPurchaseTime());
                                                    break;
                                            }
                                            Log.d("Watermark", "onAcknowledgePurchaseResponse: Setting purchase successfull..... unlocking all the stickers..");
                                        }
                                    }
                                };
                                billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
                            } else {
                                // Already acknowledged purchases grant access immediately, with
                                // the same per-product rules as the acknowledgement callback
                                // above.
                                switch (skuItem) {
                                    case "unlock_watermark_and_sticker":
                                        AccessPrefs.setThreeDayAccess(true);
                                        Log.d("Watermark", "checkPurchases : Setting purchase successfull..... unlocking all the stickers..");
                                        break;
                                    case "premium_full_access":
                                        Log.d("Watermark", "checkPurchases: Setting premium user");
                                        AccessPrefs.setPremiumUser(true);
                                        break;
                                    case "premium_feature_for_one_month":
                                        long diff = System.currentTimeMillis() - purchase.getPurchaseTime();
                                        // Same 30-day window as the acknowledgement branch: within
                                        // it the purchase time is recorded, and outside it the
                                        // purchase is consumed.
                                        if (diff <= 0 || (diff >= (30L * 24L * 60L * 60L * 1000L))) {
                                            Log.d("Watermark", "checkPurchases: Requesting consumed 1 month premium access");
                                            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                                            billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                                                @Override
                                                public void onConsumeResponse(@NonNull BillingResult billingResult, @Nullable String s) {
                                                    Log.d("Watermark", "onConsumeResponse: Got the response  " + s);
                                                }
                                            });
                                        } else
                                            AccessPrefs.putLongPref("CONSUMABLE_MONTHYLY", purchase.getPurchaseTime());
                                        break;
                                }
                            }

                            break;
                        // The unspecified state revokes whatever the matching product granted;
                        // PENDING and PURCHASED are the only other states handled.
                        case Purchase.PurchaseState.UNSPECIFIED_STATE:
                            switch (skuItem) {
                                case "unlock_watermark_and_sticker":
                                    AccessPrefs.setThreeDayAccess(false);
                                    break;
                                case "premium_full_access":
                                    AccessPrefs.setPremiumUser(false);
                                    break;
                                case "premium_feature_for_one_month":
                                    // Writes a time exactly 30 days before now, the same age at
                                    // which the branches above consume the monthly purchase.
                                    AccessPrefs.putLongPref("CONSUMABLE_MONTHYLY", System.currentTimeMillis() - (30L * 24L * 60L * 60L * 1000L));
                                    break;
                            }
                            break;
                    }
                }
            }
        }

    }

    /**
     * Logs the result and forwards any non-null list; a null list is ignored.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        Log.d("Watermark", "onPurchasesUpdated: " + billingResult.getResponseCode());
        Log.d("Watermark", "onPurchasesUpdated: " + billingResult.getDebugMessage());
        if (purchases != null) {
            handlePurchases(purchases);
        }
    }

    /**
     * Opens the store listing for a fixed package id through
     * CreateWatermarkActivity.openPlayStore.
     */
    public void adPosterMakerClick(View view) {
        CreateWatermarkActivity.openPlayStore(this, "com.example.postermaker");
    }

    /**
     * Opens BatchWatermark directly for users with an active purchase. Others need a positive
     * reward batch count; without one they see the reward dialog instead.
     */
    public void batchProcess(View view) {
        // True when AccessPrefs reports no active purchase, meaning ads are shown and batch access
        // is limited.
        boolean isToShowAds = AccessPrefs.hasNoActivePurchase();

        boolean canShowBatchScreen = true;
        if (isToShowAds) {
            Log.d("Watermark", "batchProcess: isToShowAds true");
            // A count of zero or less blocks the batch screen. The dialog offers a rewarded ad
            // and, when billing is ready, purchase options.
            if (AccessPrefs.getRewardBatchCount() <= 0) {
                Log.d("Watermark", "batchProcess: Batch Count is less than or equal to 0");
                canShowBatchScreen = false;
                showBatchDialog(true);
            } else {
                Log.d("Watermark", "batchProcess: Batch count is more than 0");
            }
        }

        // Stays true for purchasers and for users with a remaining batch count; only the blocked
        // case above clears it.
        if (canShowBatchScreen) {
            Intent intent = new Intent(NameArtHomeActivity.this, BatchWatermark.class);
            startActivity(intent);
        }
    }

    /**
     * Asks whether the watermark should be applied to a camera shot or a gallery image, then hands
     * off to btnCameraClick or btnGalleryClick.
     */
    public void btnApplyWatermark(View view) {
        boolean hasPermission = (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) ? true : false;
        // On API 33 and above the storage permission result is ignored and the chooser opens
        // anyway. Below that level, a missing grant sends the user to the settings dialog instead.
        if (hasPermission || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Full-screen translucent dialog, so the chooser layout draws over the home screen
            // without a title bar.
            final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.setContentView(R.layout.gallery_camera_dialog);

            ImageView btnDialogCamera = dialog.findViewById(R.id.fromCamera);
            btnDialogCamera.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    btnCameraClick(arg0);
                    dialog.dismiss();
                }
            });
            ImageView btnDialogGallery = dialog.findViewById(R.id.fromGallery);
            btnDialogGallery.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    btnGalleryClick(arg0);
                    dialog.dismiss();
                }
            });
            ImageView btnDialogCancel = dialog.findViewById(R.id.saveDialogCancel);
            btnDialogCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    dialog.dismiss();
                }
            });

            // Each option dismisses the dialog after acting, so only one choice is taken per
            // opening.
            dialog.show();
        } else
            PermissionDialogs.showSettingsDialog(this, "android.permission.WRITE_EXTERNAL_STORAGE", getString(R.string.permission_msg_two));
    }

    /**
     * Starts ApplyWatermarkActivity with the PickCamera flag, telling it to take its image from
     * the camera.
     */
    public void btnCameraClick(View view) {
        Intent intent = new Intent(this, ApplyWatermarkActivity.class);
        // The collageType extra carries the same value on every path that launches an editor from
        // this screen.
        intent.putExtra("collageType", "mannualCollage");
        intent.putExtra("PickCamera", true);
        startActivity(intent);
    }

    /**
     * Opens CreateWatermarkActivity with the PickGallery flag, behind the same storage gate as
     * btnApplyWatermark, then tries an interstitial ad.
     */
    public void btnCreateWatermark(View view) {
        boolean hasPermission = (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) ? true : false;
        if (hasPermission || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Intent intent = new Intent(NameArtHomeActivity.this, CreateWatermarkActivity.class);
            intent.putExtra("collageType", "mannualCollage");
            intent.putExtra("PickGallery", true);
            startActivity(intent);
            // Called after startActivity; showInterstitialAd returns without showing anything for
            // users with an active purchase.
            showInterstitialAd();
        } else
            PermissionDialogs.showSettingsDialog(this, "android.permission.WRITE_EXTERNAL_STORAGE", getString(R.string.permission_msg_two));

    }

    /**
     * Same as btnCameraClick, but with the PickGallery flag.
     */
    public void btnGalleryClick(View view) {
        Intent intent = new Intent(this, ApplyWatermarkActivity.class);
        intent.putExtra("collageType", "mannualCollage");
        intent.putExtra("PickGallery", true);
        startActivity(intent);
    }

    /**
     * Shows a help dialog whose watch button opens a tutorial video and whose close button just
     * dismisses it.
     */
    public void btnHelpClick(View view) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.help_dialog);

        View helpButton = dialog.findViewById(R.id.helpWatchVideoBtn);
        View helpCloseButton = dialog.findViewById(R.id.helpCloseBtn);

        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The app-scheme intent is tried first; the web intent is only a fallback.
                Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + "M5HNzQIK6Sc"));
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=M5HNzQIK6Sc"));
                // startActivity throws when no installed app handles the vnd.youtube scheme, and
                // the catch then opens the same video by its web address.
                try {
                    startActivity(appIntent);
                } catch (Exception ex) {
                    startActivity(webIntent);
                }

                dialog.dismiss();
            }
        });

        helpCloseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Opens MyCollectionActivity behind the same storage gate as the editor entries, then tries an
     * interstitial ad.
     */
    public void btnMyWork(View view) {
        boolean hasPermission = (ContextCompat.checkSelfPermission(this,
                "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED);
        if (hasPermission || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            startActivity(new Intent(this, MyCollectionActivity.class));

            showInterstitialAd();
        } else
            PermissionDialogs.showSettingsDialog(this, "android.permission.WRITE_EXTERNAL_STORAGE", getString(R.string.permission_msg_two));
    }

    /**
     * Starts the lifetime premium purchase; launchBillingFlow shows a toast instead if billing or
     * the product details are not ready.
     */
    public void btnRemoveAdsClick(View view) {
        launchBillingFlow(this, "premium_full_access");
    }

    /**
     * Builds the shared billing client and connects it. On a successful connection it loads
     * details for the three one-time products into skuDetails and skuPrices. It also replays the
     * account's owned one-time purchases through handlePurchases, so flags are restored each time
     * onCreate runs.
     */
    public void setupBillingClient() {
        // enablePendingPurchases lets pending purchases be delivered, which the PENDING branch of
        // handlePurchases relies on.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                        Log.d("Watermark", "onPurchasesUpdated: " + billingResult.getResponseCode());
                        Log.d("Watermark", "onPurchasesUpdated: " + billingResult.getDebugMessage());
                        if (list != null) {
                            handlePurchases(list);
                        }
                    }
                })
                .build();
        // Both queries below run only after this callback reports OK. Before that,
        // launchBillingFlow sees a client that is not ready and shows its toast.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // All three ids are queried as one-time in-app products; they must match the
                    // ids switched on in handlePurchases and passed to launchBillingFlow.
                    QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(
                            Arrays.asList(QueryProductDetailsParams.Product.newBuilder().setProductId("unlock_watermark_and_sticker").setProductType("inapp").build(),
                                    QueryProductDetailsParams.Product.newBuilder().setProductId("premium_feature_for_one_month").setProductType("inapp").build(),
                                    QueryProductDetailsParams.Product.newBuilder().setProductId("premium_full_access").setProductType("inapp").build()
                            )).build();
                    billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
                        @Override
                        public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                            // Returned products fill both maps by product id. An id that is not
                            // returned stays absent, and launchBillingFlow then refuses it.
                            if (list != null) {
                                for (ProductDetails skuItem : list) {
                                    if (skuItem != null) {
                                        String skuItemSku = skuItem.getProductId();
                                        skuDetails.put(skuItemSku, skuItem);
                                        // Formatted price of the one-time offer, including its
                                        // currency, used as-is in button labels.
                                        String skuItemPrice = skuItem.getOneTimePurchaseOfferDetails().getFormattedPrice();
                                        skuPrices.put(skuItemSku, skuItemPrice);
                                    }
                                }
                            }
                        }
                    });


                    // Replays purchases already owned on the account through handlePurchases, so
                    // acknowledged products set their flags again and older monthly purchases get
                    // consumed.
                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                            if (list != null)
                                handlePurchases(list);
                        }
                    });

                } else {
                    billingResult.getResponseCode();
                }
            }

            // On disconnect the failure is only logged; billingClient stays assigned, and the
            // isReady checks elsewhere gate its use.
            @Override
            public void onBillingServiceDisconnected() {
                Log.d("BillingDisconnect", getString(R.string.IAP_BILLING_FAILED));
            }
        });
    }

    // PurchaseSKU
    public static void launchBillingFlow(Activity activity, String sku) {
        // Static so any activity can start a purchase. It needs billingClient to be non-null and
        // ready, and the product's details already loaded by setupBillingClient; if any of these
        // is missing, a toast replaces the flow. The outcome of the purchase itself arrives later
        // through the billing client's listener, not here.
        if (billingClient != null && billingClient.isReady() && skuDetails.get(sku) != null) {
            BillingFlowParams.ProductDetailsParams productDetailsParamsList =
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                            .setProductDetails(skuDetails.get(sku))
                            .build();

            // The params list holds exactly one product, so each flow buys a single item.
            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsValue = new ArrayList<BillingFlowParams.ProductDetailsParams>(
                    Arrays.asList(
                            productDetailsParamsList
                    )
            );
            BillingFlowParams billingFlowParams =
                    BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsValue)
                            .build();
            // The result only tells whether the purchase screen launched; after logging, it is
            // passed to AppHelper.handleBillingResult.
            BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
            Log.d("Watermark", "onClick: Billing Response Code : " + billingResult.getResponseCode());
            Log.d("Watermark", "onClick: Billing Response Code : " + billingResult.getDebugMessage());
            AppHelper.handleBillingResult(billingResult);
        } else {
            // Shown for a missing client, a client that has not finished connecting, or a product
            // id with no loaded details.
            Toast.makeText(activity, R.string.billing_unavailable, Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Skips all ad setup when a purchase is active; otherwise it reveals the remove-ads button and
     * loads the banner and rewarded ads. It must run after setContentView, because it looks up
     * views by id.
     */
    private void loadAds() {
        if (!AccessPrefs.hasNoActivePurchase()) {  // If purchase has no active purchase when it is true.
            Log.d("Watermark", "loadAdmobInterstital: Returning without initializing Ads");
            return;
        }
        // The button is made visible here and hidden again in onResume once a purchase is active.
        findViewById(R.id.btnRemoveAdsLayout).setVisibility(View.VISIBLE);
        loadBannerAd();
        loadRewardedAd();

    }

    /**
     * Creates a banner sized by AppHelper.getAdSize, loads it and appends it to adViewLayout.
     */
    private void loadBannerAd() {
        LinearLayout adViewLayout = findViewById(R.id.adViewLayout);
        final BannerAdView mAdView = new BannerAdView(this);

        mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        mAdView.setAdSize(AppHelper.getAdSize(this));

        // When the ad is setup it will be shown only the width and height obtained will take the whole space
        // So just hiding it till ad- is loaded
        mAdView.setVisibility(View.GONE);
        // Reveals the banner only after a successful load; a failed load leaves it hidden.
        mAdView.setAdListener(new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
                mAdView.requestLayout();
            }
        });

        mAdView.loadAd(AdRequestHelper.buildAdRequest(this));
        // The view is added before loading finishes, but it stays GONE until onAdLoaded, so it
        // takes no space in the layout meanwhile.
        adViewLayout.addView(mAdView);
    }

    /**
     * Loads a rewarded ad into the static rewardedAd. The field is cleared when the ad shows or
     * fails to show. Only dismissal starts the next load, and a failed load is not retried here.
     */
    private void loadRewardedAd() {
        RewardedAd.load(this, "YOUR_REWARDED_AD_UNIT_ID",
                AdRequestHelper.buildAdRequest(this), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        super.onAdLoaded(ad);
                        // Stored in the static field that both reward buttons in showBatchDialog
                        // read.
                        NameArtHomeActivity.rewardedAd = ad;
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                rewardedAd = null;
                                // The next reward needs an ad of its own.
                                loadRewardedAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                // After this clear, the reward buttons show their unable-to-show
                                // toast until another load succeeds.
                                rewardedAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                // Cleared as soon as the ad appears, so a second tap cannot show
                                // the same ad again.
                                rewardedAd = null;
                            }
                        });
                    }
                });
    }

    /**
     * Builds the reward dialog shown when batch access is blocked. When billing is ready it shows
     * the purchase tabs, priced from skuPrices, plus a button that shows the rewarded ad.
     * Otherwise only the reward layout is shown.
     */
    private void showBatchDialog(boolean isToUnlockFromBlock) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.reward_dialog_batch_process);

        // Purchase options need a connected client; without one, the else branch falls back to the
        // reward-only layout.
        if (billingClient != null && billingClient.isReady()) {
            dialog.findViewById(R.id.iap_dialog_close_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Show IAP Options
            dialog.findViewById(R.id.in_app_options_layout).setVisibility(View.VISIBLE);

            // Shows the rewarded ad and, once the reward is earned, sets the batch count to 1 and
            // opens BatchWatermark straight away.
            dialog.findViewById(R.id.buy_options).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (rewardedAd != null) {
                        rewardedAd.show(NameArtHomeActivity.this, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                AccessPrefs.markRewardUnlocked();
                                AccessPrefs.setRewardBatchCount(1);

                                // Opened from the reward callback, so the batch screen appears
                                // only after the reward is earned.
                                Intent intent = new Intent(NameArtHomeActivity.this, BatchWatermark.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                    } else {
                        Toast.makeText(NameArtHomeActivity.this, "Unable to Show Ad. Please Try Again Later.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Tab titles and content layouts are captured once, so the two tab handlers below can
            // swap them.
            TextView unlockedTitle = dialog.findViewById(R.id.iap_button_title_unlocked);
            TextView premiumTitle = dialog.findViewById(R.id.iap_button_title_premium);
            LinearLayout premiumLayout = (LinearLayout) dialog.findViewById(R.id.iap_premium_layout);
            LinearLayout unlockLayout = (LinearLayout) dialog.findViewById(R.id.iap_unlock_layout);


            // Selects the unlock tab: highlights its background, shows the unlock layout and tag
            // line, hides the premium layout, and swaps text colours and icons so the selected
            // title is black.
            dialog.findViewById(R.id.iap_button_unlocked).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    view.setBackgroundResource(R.drawable.gradient_iap_title_left_selected);
                    dialog.findViewById(R.id.iap_button_premium).setBackgroundResource(R.drawable.gradient_iap_title_right);
                    ((TextView) dialog.findViewById(R.id.iap_selected_tab_tag_line)).setText(R.string.unlock_watermark_tag_line);
                    premiumLayout.setVisibility(View.GONE);
                    unlockLayout.setVisibility(View.VISIBLE);
                    unlockedTitle.setTextColor(Color.BLACK);
                    premiumTitle.setTextColor(Color.WHITE);

                    Drawable dw_unlock = NameArtHomeActivity.this.getDrawable(R.drawable.unlocked_icon);
                    Drawable dw_premium = NameArtHomeActivity.this.getDrawable(R.drawable.premium_icon);
                    unlockedTitle.setCompoundDrawablesWithIntrinsicBounds(dw_unlock, null, null, null);
                    premiumTitle.setCompoundDrawablesWithIntrinsicBounds(dw_premium, null, null, null);


                }
            });

            // Mirror of the unlock-tab handler for the premium tab: the premium layout becomes
            // visible, the unlock layout is hidden, and the premium title turns black.
            dialog.findViewById(R.id.iap_button_premium).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    view.setBackgroundResource(R.drawable.gradient_iap_title_right_selected);
                    dialog.findViewById(R.id.iap_button_unlocked).setBackgroundResource(R.drawable.gradient_iap_title_left);
                    ((TextView) dialog.findViewById(R.id.iap_selected_tab_tag_line)).setText(R.string.premium_access_tag_line);
                    unlockLayout.setVisibility(View.GONE);
                    premiumLayout.setVisibility(View.VISIBLE);
                    unlockedTitle.setTextColor(Color.WHITE);
                    premiumTitle.setTextColor(Color.BLACK);
                    Drawable dw_unlock = NameArtHomeActivity.this.getDrawable(R.drawable.unlocked_icon_white);
                    Drawable dw_premium = NameArtHomeActivity.this.getDrawable(R.drawable.premium_icon_focus);
                    unlockedTitle.setCompoundDrawablesWithIntrinsicBounds(dw_unlock, null, null, null);
                    premiumTitle.setCompoundDrawablesWithIntrinsicBounds(dw_premium, null, null, null);
                }
            });

            Button unlockBtn = dialog.findViewById(R.id.iap_purchase_unlock);
            // Price text comes from skuPrices, which setupBillingClient fills asynchronously after
            // connecting.
            unlockBtn.setText("Unlock for " + NameArtHomeActivity.skuPrices.get("unlock_watermark_and_sticker"));
            unlockBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchBillingFlow(NameArtHomeActivity.this, "unlock_watermark_and_sticker");
                    dialog.dismiss();
                }
            });

            Button button1Month = dialog.findViewById(R.id.iap_purchase_1);
            button1Month.setText("Premium Access (1 Month) - " + skuPrices.get("premium_feature_for_one_month"));

            // Both premium buttons close the dialog right after launching the flow; the purchase
            // result is handled later by handlePurchases.
            button1Month.setOnClickListener(v -> purchaseOneMonthPremium(dialog, v));

            Button button2 = dialog.findViewById(R.id.iap_purchase_2);
            button2.setText("Become a Premium User for - " + skuPrices.get("premium_full_access"));
            button2.setOnClickListener(v -> purchaseFullAccess(dialog, v));

        } else {
            // Without a ready billing client, only the reward layout is visible.
            dialog.findViewById(R.id.llRewardMain).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.in_app_options_layout).setVisibility(View.GONE);
        }


        // Present in both layouts. Unlike the buy_options button, it only grants the batch count
        // and leaves the user on the home screen to tap batch again.
        ImageView btnAd = (ImageView) dialog.findViewById(R.id.reward_watch_ad_btn);
        btnAd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (rewardedAd != null) {
                    rewardedAd.show(NameArtHomeActivity.this, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            // Same grant as the buy_options handler: marks the reward and sets one
                            // batch use.
                            AccessPrefs.markRewardUnlocked();
                            AccessPrefs.setRewardBatchCount(1);
                            Toast.makeText(NameArtHomeActivity.this, "Batch Process unlocked !!!.", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(NameArtHomeActivity.this, "Unable to Show Ad. Please Try Again Later.", Toast.LENGTH_SHORT).show();
                }
                // The dialog closes right after the tap, whether or not an ad was shown.
                dialog.dismiss();
            }
        });

        ImageView btnClose = (ImageView) dialog.findViewById(R.id.reward_dilog_close_btn);
        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Starts the one-month purchase and closes the batch dialog.
     */
    private void purchaseOneMonthPremium(Dialog dialog, View v) {
        launchBillingFlow(this, "premium_feature_for_one_month");
        dialog.dismiss();
    }

    /**
     * Starts the lifetime purchase and closes the batch dialog.
     */
    private void purchaseFullAccess(Dialog dialog, View v) {
        launchBillingFlow(this, "premium_full_access");
        dialog.dismiss();
    }

    /**
     * Shows the interstitial only for users without an active purchase, and only when
     * interstitialAd holds an ad.
     */
    public void showInterstitialAd() {
        if (!AccessPrefs.hasNoActivePurchase()) {  // If purchase has no active purchase when it is true.
            Log.d("Watermark", "loadAdmobInterstital: Returning without initializing Ads");
            return;
        }
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
    }

    /**
     * Opens the store page with false as the flag; rateApp passes true.
     */
    public void moreApps(View view) {
        AppHelper.openStorePage(this, false);
    }

    /**
     * Sends the task to the background instead of finishing, so returning restores this activity
     * as it was.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    /**
     * Setup order matters. AccessPrefs comes before anything reads purchase flags, the layout
     * comes before loadAds looks up views, and billing comes last because its results arrive
     * asynchronously and update the flags afterwards.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so AccessPrefs is ready for loadAds and any other reads
        // during creation.
        AccessPrefs.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_art_home);

        // Reads AccessPrefs before billing has restored any purchases, so the ad decision uses the
        // flags stored from earlier runs.
        loadAds();
        // Asks for the storage permission up front; the buttons re-check it on each tap.
        PermissionDialogs.showPermissionRequestDialog(this, "android.permission.WRITE_EXTERNAL_STORAGE", getString(R.string.permission_msg_one));
        // Started after ads are set up; its callbacks later update skuDetails, skuPrices and the
        // AccessPrefs flags.
        setupBillingClient();

        // Reads the display size in pixels to derive the shared layout units.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displaymetrics);

        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;

        // Both units scale with screen width: on a 1080-pixel-wide screen, widthUnitLarge is about
        // 63.0 and widthUnitSmall about 13.0.
        ScreenSizes.widthUnitLarge = screenWidth * 0.058333f;
        ScreenSizes.widthUnitSmall = screenWidth * 0.012037f;
        // AppRater.onAppLaunched runs only when the storage permission is granted or the device is
        // on API 33 or above.
        boolean hasPermission = (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED);
        if (hasPermission || android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            AppRater.onAppLaunched(this);
    }

    /**
     * Hides the remove-ads button whenever a purchase is active, covering purchases that complete
     * after onCreate has already revealed it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!AccessPrefs.hasNoActivePurchase())
            findViewById(R.id.btnRemoveAdsLayout).setVisibility(View.GONE);
    }

    /**
     * Opens the store page with true as the flag.
     */
    public void rateApp(View view) {
        AppHelper.openStorePage(this, true);
    }

    /**
     * Shares a plain-text message through the system chooser, with a store link built from this
     * class's package name.
     */
    public void shareApp(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Created by this awesome app https://play.google.com/store/apps/details?id=" + NameArtHomeActivity.class.getPackage().getName());
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_collage)));
    }

    /**
     * Opens ShowDifferentArt with keep_original_text set and no user text.
     */
    public void showArtCollection(View view) {
        Intent intent = new Intent(this, ShowDifferentArt.class);
        intent.putExtra("keep_original_text", true);
        startActivity(intent);
    }

    /**
     * Asks for a name in a small dialog and opens ShowDifferentArt with it; names of more than
     * three words are rejected.
     */
    public void showCustomArt(View view) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(NameArtHomeActivity.this);
                dialog.setContentView(R.layout.enter_text_layout);
                // Transparent window background, so only the layout's own shape is visible.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                final EditText text = dialog.findViewById(R.id.popup_edit_text_name);
                dialog.findViewById(R.id.popup_btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.popup_btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The raw input, not the cleaned parts, is what goes to ShowDifferentArt.
                        final String input = text.getText().toString();
                        if (input != null && input.length() > 0) {
                            // Splitting on single spaces leaves empty strings wherever spaces
                            // repeat, and they are dropped below. Example: "one  two three four"
                            // splits into one, an empty string, two, three and four, giving four
                            // words, so the entry is rejected.
                            String[] parts = input.split(" ");
                            Vector<String> nameParts = new Vector<>();
                            for (int i = 0; i < parts.length; i++) {
                                String part = parts[i].trim();
                                if (part.length() > 0) {
                                    nameParts.add(part);
                                }
                            }
                            // Rejection returns before dismiss, so the dialog stays open for the
                            // user to edit the text.
                            if (nameParts.size() > 3) {
                                // Show error
                                Toast.makeText(NameArtHomeActivity.this, R.string.enter_name_hint, Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(NameArtHomeActivity.this, ShowDifferentArt.class);
                                        intent.putExtra("user_text", input);
                                        startActivity(intent);
                                    }
                                });
                            }
                        }
                        // Reached after a successful launch or an empty entry; both close the
                        // dialog.
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

    }


}

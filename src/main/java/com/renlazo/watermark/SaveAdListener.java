package com.renlazo.watermark;

import android.view.View;

import ads.AdListenerAdapter;
import ads.BannerAdView;

/**
 * Shows the banner, which is hidden when created, once onAdLoaded is called, and requests a new layout so
 * it takes space.
 */
class SaveAdListener extends AdListenerAdapter {

    final SaveDialogRunnable saveDialogRunnable;
    final BannerAdView adView;

    SaveAdListener(SaveDialogRunnable saveDialogRunnable, BannerAdView adView) {
        this.saveDialogRunnable = saveDialogRunnable;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();

        adView.setVisibility(View.VISIBLE);
        adView.requestLayout();
    }
}

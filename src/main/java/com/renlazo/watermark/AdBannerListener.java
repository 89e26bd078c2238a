/*
 * Attaches to a save-dialog banner and makes it visible once an ad has loaded; the parent runnable
 * is stored but not read here.
 */
package com.renlazo.watermark;

import android.view.View;

import ads.AdListenerAdapter;
import ads.BannerAdView;

class AdBannerListener extends AdListenerAdapter {
    final ShowSaveDialogRunnable parent;
    final BannerAdView adView;

    AdBannerListener(ShowSaveDialogRunnable parent, BannerAdView adView) {
        this.parent = parent;
        this.adView = adView;
    }

    // Reveals the banner, which starts out hidden, when this callback fires
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        adView.setVisibility(View.VISIBLE);
        // Without a new layout pass the container may keep the size it measured while the banner
        // was GONE.
        adView.requestLayout();
    }
}

package com.renlazo.watermark;

import android.view.View;

/**
 * Each listener is tied to the one banner view passed in.
 */
class AdBannerListener extends j2.d_2 {
    final ShowSaveDialogRunnable parent;
    final j2.j_2 adView;

    AdBannerListener(ShowSaveDialogRunnable parent, j2.j_2 adView) {
        this.parent = parent;
        this.adView = adView;
    }

    // Reveals the banner, which starts out hidden, when this callback fires
    @Override
    public void g() {
        super.g();
        adView.setVisibility(View.VISIBLE);
        // The container has to re-measure because the banner goes from GONE to taking up space.
        adView.requestLayout();
    }
}

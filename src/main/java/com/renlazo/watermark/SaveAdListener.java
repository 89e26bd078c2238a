package com.renlazo.watermark;

import android.view.View;

import j2.d_2;
import j2.j_2;

/**
 * Shows the banner, which is hidden when created, once g is called, and requests a new layout so
 * it takes space.
 */
class SaveAdListener extends d_2 {

    final SaveDialogRunnable saveDialogRunnable;
    final j_2 adView;

    SaveAdListener(SaveDialogRunnable saveDialogRunnable, j_2 adView) {
        this.saveDialogRunnable = saveDialogRunnable;
        this.adView = adView;
    }

    @Override
    public void g() {
        super.g();

        adView.setVisibility(View.VISIBLE);
        adView.requestLayout();
    }
}

/*
 * Rate button handler of the after-save dialog; it opens the store page for the activity found
 * through the save chain.
 */
package com.renlazo.watermark;

import android.view.View;

import app.support.AppHelper;

class RateAppClickListener implements View.OnClickListener {
    final SaveDialogRunnable saveDialogRunnable;

    RateAppClickListener(SaveDialogRunnable saveDialogRunnable) {
        this.saveDialogRunnable = saveDialogRunnable;
    }

    @Override
    public void onClick(View v) {
        // Same call as MoreAppsClickListener, but with true.
        AppHelper.openStorePage(saveDialogRunnable.imageSavedCallback.shareSaveRunnable.activity,true);
    }
}

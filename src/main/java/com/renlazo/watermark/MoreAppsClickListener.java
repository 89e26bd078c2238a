package com.renlazo.watermark;

import android.view.View;

import app.support.AppHelper;

/**
 * Uses the same store call as Rate App but passes false. The dialog stays open.
 */
class MoreAppsClickListener implements View.OnClickListener {
    final SaveDialogRunnable saveDialogRunnable;

    MoreAppsClickListener(SaveDialogRunnable saveDialogRunnable) {
        this.saveDialogRunnable = saveDialogRunnable;
    }

    @Override
    public void onClick(View v) {
        AppHelper.openStore(saveDialogRunnable.imageSavedCallback.shareSaveRunnable.activity,false);
    }
}

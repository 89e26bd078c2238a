package com.renlazo.watermark;

import android.view.View;

import app.support.AppHelper;

/**
 * Calls the same store helper as RateClickListener, but with false.
 */
class MoreAppsClickListener implements View.OnClickListener {
    final ShowSaveDialogRunnable parent;

    MoreAppsClickListener(ShowSaveDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        AppHelper.openStorePage(parent.callback.task.activity, false);
    }
}

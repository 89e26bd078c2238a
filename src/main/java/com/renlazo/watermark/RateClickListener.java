/*
 * Opens the app's store page from the rate button of the post-save dialog, passing true as
 * AppHelper's flag.
 */
package com.renlazo.watermark;

import android.view.View;

import app.support.AppHelper;

class RateClickListener implements View.OnClickListener {
    final ShowSaveDialogRunnable parent;

    RateClickListener(ShowSaveDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        AppHelper.openStorePage(parent.callback.task.activity, true);
    }
}

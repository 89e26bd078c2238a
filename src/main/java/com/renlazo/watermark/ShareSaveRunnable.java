/*
 * Writes the edited image to storage and hands off to ImageSavedCallback, which continues on the
 * UI thread. share and usePng pick the file prefix and extension, and share is read again later to
 * choose between share and save behavior.
 */
package com.renlazo.watermark;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import app.support.AppHelper;

class ShareSaveRunnable implements Runnable {

    final ApplyWatermarkActivity activity;
    final boolean share;
    final boolean usePng;
    final ProgressDialog progressDialog;

    ShareSaveRunnable(ApplyWatermarkActivity activity, boolean share, boolean usePng, ProgressDialog progressDialog) {
        this.activity = activity;
        this.share = share;
        this.usePng = usePng;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        // With no screenshot, the run does nothing.
        if (activity.screenshotBitmap == null) {
            return;
        } else {
            String savedFileName;
            if (share) {
                // With usePng false, a share is named WatermarkPhoto_share plus the suffix plus
                // .jpg.
                savedFileName = "WatermarkPhoto_share" + AppHelper.getFileNameSuffix() + (usePng ? ".png" : ".jpg");
            } else {
                savedFileName = "WatermarkPhoto" + AppHelper.getFileNameSuffix() + (usePng ? ".png" : ".jpg");
            }
            activity.saveArtwork(savedFileName);

            // The saved bitmap is the GPU image with its filter applied, read after saveArtwork.
            Bitmap bitmap = activity.filterGlView.getGPUImage().getBitmapWithFilterApplied();

            AppHelper.saveBitmap("WatermarkApp", savedFileName, bitmap, activity.getApplicationContext(), usePng, new ImageSavedCallback(this, bitmap));
        }
    }
}

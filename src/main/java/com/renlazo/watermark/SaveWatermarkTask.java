package com.renlazo.watermark;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import app.support.AppHelper;

/**
 * Renders the editing layout into a bitmap, or takes the filtered image of the filter screen, and
 * saves it. Saves made for sharing get their own name prefix.
 */
class SaveWatermarkTask implements Runnable {
    final CreateWatermarkActivity activity;
    final boolean forShare;
    final boolean usePng;
    final ProgressDialog progressDialog;

    SaveWatermarkTask(CreateWatermarkActivity activity, boolean forShare, boolean usePng, ProgressDialog progressDialog) {
        this.activity = activity;
        this.forShare = forShare;
        this.usePng = usePng;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        // For a shared PNG the name is "WatermarkPhoto_share", then the suffix, then ".png". The
        // extension always follows usePng.
        final String fileName = forShare ? "WatermarkPhoto_share" + AppHelper.getFileNameSuffix() + (usePng ? ".png" : ".jpg")
                : "WatermarkPhoto" + AppHelper.getFileNameSuffix() + (usePng ? ".png" : ".jpg");

        activity.saveArtwork(fileName);

        // JPEG has no transparency, so give the layout an opaque background first
        if (!usePng) {
            activity.editingLayout.setBackgroundColor(Color.WHITE);
        }

        activity.editingLayout.setDrawingCacheEnabled(true);

        activity.editingLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // This must run while the cache is enabled, because the next line turns the cache off
        // again.
        Bitmap bitmap = Bitmap.createBitmap(activity.editingLayout.getDrawingCache());

        activity.editingLayout.setDrawingCacheEnabled(false);
        // The editor goes on after a share, so its transparent background comes back for a later PNG.
        activity.editingLayout.setBackgroundColor(Color.TRANSPARENT);

        // A save made from the filter screen saves the filtered image instead, over white for a JPEG.
        if (activity.filterScreenLayout.getVisibility() == View.VISIBLE) {
            Bitmap filtered = activity.filterPreview.getGPUImage().getBitmapWithFilterApplied();
            bitmap = filtered;
            if (!usePng) {
                bitmap = Bitmap.createBitmap(filtered.getWidth(), filtered.getHeight(), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                new Canvas(bitmap).drawBitmap(filtered, 0, 0, null);
            }
        }

        AppHelper.saveBitmap("WatermarkApp/mycreation/", fileName,
                bitmap, activity.getApplicationContext(), usePng, new SaveResultCallback(this, bitmap));
    }
}

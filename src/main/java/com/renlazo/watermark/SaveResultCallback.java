/*
 * Receives the saved image's Uri from AppHelper.saveBitmap and passes it, together with the saved
 * bitmap, to ShowSaveDialogRunnable on the UI thread.
 */
package com.renlazo.watermark;

import android.graphics.Bitmap;
import android.net.Uri;

import app.support.UriCallback;

class SaveResultCallback implements UriCallback {
    final SaveWatermarkTask task;
    final Bitmap bitmap;

    SaveResultCallback(SaveWatermarkTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void onUriReady(final Uri uri) {
        task.activity.runOnUiThread(new ShowSaveDialogRunnable(this, uri));
    }
}

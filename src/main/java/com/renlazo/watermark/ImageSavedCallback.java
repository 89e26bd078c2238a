/*
 * Receives the saved image's URI and passes it, together with the bitmap kept for the preview, to
 * SaveDialogRunnable on the UI thread.
 */
package com.renlazo.watermark;

import android.graphics.Bitmap;
import android.net.Uri;

import app.support.UriCallback;

class ImageSavedCallback implements UriCallback {
    final ShareSaveRunnable shareSaveRunnable;
    final Bitmap bitmap;

    ImageSavedCallback(ShareSaveRunnable shareSaveRunnable, Bitmap bitmap) {
        this.shareSaveRunnable = shareSaveRunnable;
        this.bitmap = bitmap;
    }

    @Override
    public void onUriReady(final Uri uri) {
        // Dialog and view work must happen on the UI thread.
        shareSaveRunnable.activity.runOnUiThread(new SaveDialogRunnable(this, uri));
    }
}

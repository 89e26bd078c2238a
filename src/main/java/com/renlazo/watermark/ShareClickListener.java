package com.renlazo.watermark;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Shares the saved image again from the after-save dialog, with the same text and image/jpeg type
 * as the direct share.
 */
class ShareClickListener implements View.OnClickListener {
    final SaveDialogRunnable saveDialogRunnable;

    ShareClickListener(SaveDialogRunnable saveDialogRunnable) {
        this.saveDialogRunnable = saveDialogRunnable;
    }

    @Override
    public void onClick(View v) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, saveDialogRunnable.uri);
        shareIntent
                .putExtra(
                        Intent.EXTRA_TEXT,
                        "Created by this awesome app https://share.example/app");
        shareIntent.setType("image/jpeg");
        Context context = saveDialogRunnable.imageSavedCallback.shareSaveRunnable.activity;
        context.startActivity(Intent.createChooser(
                shareIntent,
                context.getResources().getString(
                        R.string.share_collage)));
    }
}

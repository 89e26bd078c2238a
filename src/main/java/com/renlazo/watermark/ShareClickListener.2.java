package com.renlazo.watermark;

import android.content.Intent;
import android.view.View;

/**
 * Shares the saved image's Uri again from the save dialog, using the same chooser and text as the
 * share-only flow.
 */
class ShareClickListener implements View.OnClickListener {
    final ShowSaveDialogRunnable parent;

    ShareClickListener(ShowSaveDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, parent.uri);
        intent.putExtra(Intent.EXTRA_TEXT,
                "Created by this awesome app https://sharelink.example/app");
        intent.setType("image/jpeg");
        parent.callback.task.activity.startActivity(Intent.createChooser(intent,
                parent.callback.task.activity.getResources().getString(R.string.share_collage)));
    }
}

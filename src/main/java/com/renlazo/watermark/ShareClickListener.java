package com.renlazo.watermark;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Shares the saved image again from the after-save dialog of either editor, with the same text and
 * image/jpeg type as that editor's direct share.
 */
class ShareClickListener implements View.OnClickListener {
    final Activity activity;
    final Uri uri;
    final String shareText;

    ShareClickListener(Activity activity, Uri uri, String shareText) {
        this.activity = activity;
        this.uri = uri;
        this.shareText = shareText;
    }

    @Override
    public void onClick(View v) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        shareIntent.setType("image/jpeg");
        activity.startActivity(Intent.createChooser(
                shareIntent,
                activity.getResources().getString(
                        R.string.share_collage)));
    }
}

/*
 * Runs on the UI thread after a save finishes. A share save opens the system share chooser with
 * the file's Uri and a text line, then returns. A normal save closes the progress dialog and shows
 * a full-screen result dialog. That dialog holds a preview of the saved bitmap, a banner ad, and
 * share, rate, more-apps and invite buttons. Dismissing it finishes the activity.
 */
package com.renlazo.watermark;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ads.AdSize;
import ads.BannerAdView;

import app.support.AppHelper;

class ShowSaveDialogRunnable implements Runnable {
    final SaveResultCallback callback;
    final Uri uri;

    ShowSaveDialogRunnable(SaveResultCallback callback, Uri uri) {
        this.callback = callback;
        this.uri = uri;
    }

    @Override
    public void run() {
        // Both branches dismiss the progress dialog; only the share branch skips the result dialog
        // and AppHelper.afterImageSaved.
        if (callback.task.forShare) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_TEXT,
                    "Created by this awesome app https://sharelink.example/app");
            intent.setType("image/jpeg");
            callback.task.activity.startActivity(Intent.createChooser(intent,
                    callback.task.activity.getResources().getString(R.string.share_collage)));
            callback.task.progressDialog.dismiss();
            return;
        }
        callback.task.progressDialog.dismiss();
        AppHelper.afterImageSaved(callback.task.activity);
        final Dialog saveDialog = new Dialog(callback.task.activity,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        saveDialog.setContentView(R.layout.save_dialog);

        LinearLayout saveDialogAdContainer = saveDialog.findViewById(R.id.saveDialogAdView);

        // The container is cleared before the new banner is added, so only this run's banner
        // remains in it.
        saveDialogAdContainer.removeAllViews();

        final BannerAdView saveAdView = new BannerAdView(callback.task.activity);

        saveAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        saveAdView.setAdSize(AdSize.SMART_BANNER);

        // The banner stays GONE until AdBannerListener shows it on load, so a failed load leaves
        // no empty gap.
        saveAdView.setVisibility(View.GONE);

        saveAdView.setAdListener(new AdBannerListener(this, saveAdView));

        saveAdView.loadAd(AdRequestHelper.buildAdRequest(callback.task.activity));

        saveDialogAdContainer.addView(saveAdView);


        ImageView imageView = saveDialog.findViewById(R.id.afterSaveMainImage);

        // The preview uses the bitmap handed over by the save task through the callback; it is not
        // reloaded from the Uri.
        imageView.setImageBitmap(callback.bitmap);

        ImageView imageButtonShare =
                saveDialog.findViewById(R.id.imageButtonShareCollage);

        imageButtonShare.setOnClickListener(new ShareClickListener(callback.task.activity, uri,
                "Created by this awesome app https://sharelink.example/app"));

        ImageButton imageButtonRate = saveDialog.findViewById(R.id.imageButtonRateApp);

        imageButtonRate.setOnClickListener(new RateClickListener(this));

        ImageButton imageButtonMore = saveDialog.findViewById(R.id.imageButtonMoreApps);

        imageButtonMore.setOnClickListener(new MoreAppsClickListener(callback.task.activity));

        View buttonInvite = saveDialog.findViewById(R.id.buttonInviteFromSave);

        buttonInvite.setOnClickListener(new InviteClickListener(callback.task.activity));

        // The listener is set before show, so any close, including the back key, ends the editor
        // activity.
        saveDialog.setOnDismissListener(new FinishOnDismissListener(this));

        saveDialog.show();
    }
}

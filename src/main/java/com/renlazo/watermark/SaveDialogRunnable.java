/*
 * Runs on the UI thread after the image is written and ends the save or share flow. When sharing,
 * it opens a chooser with the image URI and a text. When saving, it shows a full-screen dialog
 * with a preview of the saved bitmap, a banner ad, and buttons to share, rate, see more apps or
 * invite. Either way, the progress dialog from the save is dismissed.
 */
package com.renlazo.watermark;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ads.AdSize;
import ads.BannerAdView;
import app.support.AppHelper;

class SaveDialogRunnable implements Runnable {
    final ImageSavedCallback imageSavedCallback;
    final Uri uri;

    SaveDialogRunnable(ImageSavedCallback imageSavedCallback, Uri uri) {
        this.imageSavedCallback = imageSavedCallback;
        this.uri = uri;
    }

    @Override
    public void run() {
        ShareSaveRunnable saveRunnable = imageSavedCallback.shareSaveRunnable;
        ApplyWatermarkActivity activity = saveRunnable.activity;
        // share was fixed when ShareSaveRunnable was created; it selects between the chooser and
        // the after-save dialog.
        if (saveRunnable.share) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "Created by this awesome app https://share.example/app");
            shareIntent.setType("image/jpeg");
            activity.startActivity(Intent.createChooser(shareIntent,
                    activity.getResources()
                            .getString(R.string.share_collage)));
            // Dismissed only after the chooser is started, so progress stays visible until then.
            saveRunnable.progressDialog.dismiss();
        } else {
            saveRunnable.progressDialog.dismiss();
            AppHelper.afterImageSaved(activity);
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.setContentView(R.layout.save_dialog);
            BannerAdView smartBannerView;
            LinearLayout linearLayoutAd = dialog
                    .findViewById(R.id.saveDialogAdView);
            // Clears the container so only this banner sits in it.
            linearLayoutAd.removeAllViews();
            smartBannerView = new BannerAdView(activity);

            smartBannerView.setAdUnitId("YOUR_AD_UNIT_ID");
            smartBannerView.setAdSize(AdSize.SMART_BANNER);
            // stays hidden until the ad listener makes it visible
            smartBannerView.setVisibility(View.GONE);
            // SaveAdListener shows the banner on load; if no ad loads, it stays GONE and takes no
            // space.
            smartBannerView.setAdListener(new SaveAdListener(this, smartBannerView));
            smartBannerView
                    .loadAd(AdRequestHelper.buildAdRequest(activity));

            linearLayoutAd.addView(smartBannerView);
            ((ImageView) (dialog.findViewById(R.id.afterSaveMainImage)))
                    .setImageBitmap(imageSavedCallback.bitmap);
            // Shares the same URI with the same text as the direct share path.
            dialog.findViewById(R.id.imageButtonShareCollage)
                    .setOnClickListener(new ShareClickListener(activity, uri,
                            "Created by this awesome app https://share.example/app"));
            dialog.findViewById(R.id.imageButtonRateApp)
                    .setOnClickListener(new RateAppClickListener(this));
            dialog.findViewById(R.id.imageButtonMoreApps)
                    .setOnClickListener(new MoreAppsClickListener(activity));
            dialog.findViewById(R.id.buttonInviteFromSave).setOnClickListener(new InviteClickListener(activity));
            // Closing this dialog by any means finishes the activity.
            dialog.setOnDismissListener(new DismissFinishListener(this));
            dialog.show();

        }
    }
}

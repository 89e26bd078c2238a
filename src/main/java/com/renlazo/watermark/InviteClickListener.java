/*
 * Starts an app invitation flow whose title, message and button text come from the app's
 * resources, with the app icon as its custom image.
 */
package com.renlazo.watermark;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.appinvite.AppInviteInvitation;

class InviteClickListener implements View.OnClickListener {
    final Activity activity;

    InviteClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Resources resources = activity.getResources();
        Uri iconUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                resources.getResourcePackageName(R.drawable.icon) + '/' +
                resources.getResourceTypeName(R.drawable.icon) + '/' +
                resources.getResourceEntryName(R.drawable.icon));
        // Title, message and call-to-action text are string resources, so they follow the device
        // locale.
        Intent inviteIntent = new AppInviteInvitation.IntentBuilder(activity.getString(R.string.invitation_title))
                .setMessage(activity.getString(R.string.invitation_message))
                .setCustomImage(iconUri)
                .setCallToActionText(activity.getString(R.string.invitation_cta))
                .build();
        // The result comes back through the activity's onActivityResult with this request code.
        activity.startActivityForResult(inviteIntent, ApplyWatermarkActivity.REQUEST_CODE_INVITE);
    }
}

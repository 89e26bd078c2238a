package com.renlazo.watermark;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;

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
        Intent inviteIntent = new h3.a_2.a_3(activity.getString(R.string.invitation_title))
                .d(activity.getString(R.string.invitation_message))
                .c(iconUri)
                .b(activity.getString(R.string.invitation_cta))
                .a();
        // The result comes back through the activity's onActivityResult with request code 5467, so
        // code handling it must use that same number.
        activity.startActivityForResult(inviteIntent, 5467);
    }
}

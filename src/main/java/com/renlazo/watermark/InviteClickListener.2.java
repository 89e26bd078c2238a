package com.renlazo.watermark;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;

class InviteClickListener implements View.OnClickListener {
    final ShowSaveDialogRunnable parent;

    InviteClickListener(ShowSaveDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {

        Resources resources = parent.callback.task.activity.getResources();

        Uri imageUrl = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + resources.getResourcePackageName(R.drawable.icon)
                + '/' + resources.getResourceTypeName(R.drawable.icon) + '/' +
                resources.getResourceEntryName(R.drawable.icon));

        Intent invitationIntent;
        invitationIntent = new h3.a_2.a_3(
                parent.callback.task.activity.getString(R.string.invitation_title))
                .d(parent.callback.task.activity.getString(R.string.invitation_message))
                .c(imageUrl).b(parent.callback.task.activity.getString(R.string.invitation_cta)).a();
        // Request code 5467 marks this result in onActivityResult, so it must not clash with the
        // activity's other request codes.
        parent.callback.task.activity.startActivityForResult(invitationIntent, 5467);
    }
}

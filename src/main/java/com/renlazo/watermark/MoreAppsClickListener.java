/*
 * Opens the app store page through AppHelper when the more-apps button is tapped.
 */
package com.renlazo.watermark;

import android.app.Activity;
import android.view.View;

import app.support.AppHelper;

class MoreAppsClickListener implements View.OnClickListener {
    final Activity activity;

    MoreAppsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes false, where RateAppClickListener passes true.
        AppHelper.openStorePage(activity, false);
    }
}

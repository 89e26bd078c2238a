/*
 * Opens the activity's color picker for a text view's shadow; the chosen color goes to a
 * ShadowSeekListener that reads this listener's activity and view.
 */
package com.renlazo.watermark;

import android.view.View;

import com.renlazo.watermark.views.MyCustomTextView;

class ShadowButtonListener implements View.OnClickListener {
    final ApplyWatermarkActivity activity;
    final MyCustomTextView textView;

    ShadowButtonListener(ApplyWatermarkActivity activity,
                         MyCustomTextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        activity.showColorPickerDialogWithListener(0, null, new ShadowSeekListener(this));
    }
}

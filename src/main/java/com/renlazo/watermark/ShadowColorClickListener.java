/*
 * Opens the activity's color dialog for one text view. The picked color goes to
 * ShadowColorSliderListener, which applies it as that view's shadow.
 */
package com.renlazo.watermark;

import android.view.View;

import com.renlazo.watermark.views.MyCustomTextView;

class ShadowColorClickListener implements View.OnClickListener {
    final CreateWatermarkActivity activity;
    final MyCustomTextView view;

    ShadowColorClickListener(CreateWatermarkActivity activity, MyCustomTextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        activity.showColorDialogWithListener(0, null, new ShadowColorSliderListener(this));
    }
}

/*
 * Applies a color picked for the text shadow to the remembered text view and stores it on the
 * activity.
 */
package com.renlazo.watermark;

import app.listeners.IntSliderListener;

class ShadowSeekListener implements IntSliderListener {
    final ShadowButtonListener buttonListener;

    ShadowSeekListener(ShadowButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    @Override
    public void onValueSelected(int value) {
        ApplyWatermarkActivity activity = buttonListener.activity;
        // Kept on the activity, which also supplies the shadow radius.
        activity.textShadowColor = value;
        // Zero x and y offsets centre the shadow under the text at the current radius.
        buttonListener.textView.setShadowLayer(activity.textShadowRadius, 0,
                0, value);
        buttonListener.textView.postInvalidate();
    }
}

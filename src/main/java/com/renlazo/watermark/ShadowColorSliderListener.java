/*
 * Applies a picked color as a text view's shadow. It stores the color in the activity and reuses
 * the activity's current shadow radius with zero offset.
 */
package com.renlazo.watermark;

import app.listeners.IntSliderListener;

class ShadowColorSliderListener implements IntSliderListener {
    final ShadowColorClickListener clickListener;

    ShadowColorSliderListener(ShadowColorClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onValueSelected(int value) {
        clickListener.activity.shadowColor = value;

        clickListener.view.setShadowLayer(clickListener.activity.shadowRadius, 0, 0, value);
        // postInvalidate queues the redraw, so it also works if this callback runs off the UI
        // thread.
        clickListener.view.postInvalidate();
    }
}

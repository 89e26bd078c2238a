/*
 * Handles a tap on one of the format options by asking the activity to mark the option at this
 * listener's fixed index as selected within the shared array.
 */
package com.renlazo.watermark;

import android.view.View;

import com.renlazo.watermark.views.MyCustomTextView;

class DateTimeOptionClickListener implements View.OnClickListener {
    final DateTimeStampClickListener parent;
    final MyCustomTextView[] views;
    final int index;

    DateTimeOptionClickListener(DateTimeStampClickListener parent, MyCustomTextView[] views, int index) {
        this.parent = parent;
        this.views = views;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        parent.activity.selectFontView(views, index);
    }
}

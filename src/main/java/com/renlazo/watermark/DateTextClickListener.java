package com.renlazo.watermark;

import android.view.View;

import com.renlazo.watermark.views.MyCustomTextView;

/**
 * Tapping a format sample highlights it among dateTimeTypes. d is its index there, fixed when the
 * listener is created.
 */
class DateTextClickListener implements View.OnClickListener {
    final DateTimeDialogClickListener dialogListener;
    final MyCustomTextView[] dateTimeTypes;
    final int d;

    DateTextClickListener(DateTimeDialogClickListener dialogListener,
                          MyCustomTextView[] dateTimeTypes, int d) {
        this.dialogListener = dialogListener;
        this.dateTimeTypes = dateTimeTypes;
        this.d = d;
    }

    @Override
    public void onClick(View v) {
        dialogListener.activity.highlightFontOption(dateTimeTypes,
                d);

    }
}

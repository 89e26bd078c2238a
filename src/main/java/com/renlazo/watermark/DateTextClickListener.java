package com.renlazo.watermark;

import android.view.View;

import com.renlazo.watermark.views.MyCustomTextView;

/**
 * Tapping a format sample highlights it among dateTimeTypes. index is its place, fixed when the
 * listener is created.
 */
class DateTextClickListener implements View.OnClickListener {
    final DateTimeDialogClickListener dialogListener;
    final MyCustomTextView[] dateTimeTypes;
    final int index;

    DateTextClickListener(DateTimeDialogClickListener dialogListener,
                          MyCustomTextView[] dateTimeTypes, int index) {
        this.dialogListener = dialogListener;
        this.dateTimeTypes = dateTimeTypes;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        dialogListener.activity.highlightFontOption(dateTimeTypes,
                index);

    }
}

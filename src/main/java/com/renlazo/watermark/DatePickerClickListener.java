/*
 * Opens the date picker when the date row of the timestamp dialog is tapped, handing itself to a
 * DatePickedListener that reads its calendar and sample views.
 */
package com.renlazo.watermark;

import android.view.View;

import com.android.datetimepicker.date.DatePickerDialog;
import com.renlazo.watermark.views.MyCustomTextView;

import java.util.Calendar;

class DatePickerClickListener implements View.OnClickListener {
    final DateTimeDialogClickListener dialogListener;
    /**
     * Shared with TimePickerClickListener; picked values are written here, not into c.
     */
    final Calendar selectedCalendar;
    final MyCustomTextView[] dateTimeTypes;
    /**
     * The moment the timestamp dialog opened, used only to seed the picker.
     */
    final Calendar c;

    DatePickerClickListener(DateTimeDialogClickListener dialogListener,
                            Calendar selectedCalendar, MyCustomTextView[] dateTimeTypes, Calendar c) {
        this.dialogListener = dialogListener;
        this.selectedCalendar = selectedCalendar;
        this.dateTimeTypes = dateTimeTypes;
        this.c = c;
    }

    @Override
    public void onClick(View v) {
        // The picker starts from c, not selectedCalendar, so a second opening shows the original
        // day rather than the last pick.
        DatePickerDialog dp = DatePickerDialog.newInstance(new DatePickedListener(
                this), c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
                .get(Calendar.DATE));
        dp.show(dialogListener.activity.getFragmentManager(), "datePicker");
    }
}

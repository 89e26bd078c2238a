/*
 * Opens the time picker when the time row of the timestamp dialog is tapped; the
 * TimePickedListener it creates writes into selectedCalendar.
 */
package com.renlazo.watermark;

import android.view.View;

import com.android.datetimepicker.time.TimePickerDialog;
import com.renlazo.watermark.views.MyCustomTextView;

import java.util.Calendar;

class TimePickerClickListener implements View.OnClickListener {
    final DateTimeDialogClickListener dialogListener;
    final Calendar selectedCalendar;
    final MyCustomTextView[] dateTimeTypes;
    /**
     * The moment the timestamp dialog opened, used only to seed the picker.
     */
    final Calendar c;

    TimePickerClickListener(DateTimeDialogClickListener dialogListener,
                            Calendar selectedCalendar, MyCustomTextView[] dateTimeTypes, Calendar c) {
        this.dialogListener = dialogListener;
        this.selectedCalendar = selectedCalendar;
        this.dateTimeTypes = dateTimeTypes;
        this.c = c;
    }

    @Override
    public void onClick(View v) {
        // Seeded from c's 24-hour fields, so reopening shows the opening time, not the last pick.
        TimePickerDialog tp = TimePickerDialog.newInstance(
                new TimePickedListener(this), c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE), false);
        tp.show(dialogListener.activity.getFragmentManager(),
                "timePicker");
    }
}

/*
 * Opens a time picker, preset to the hour and minute held in the current calendar, when the time
 * row of the time-stamp dialog is tapped. TimeSetCallback writes the chosen time into the shared
 * target calendar.
 */
package com.renlazo.watermark;

import android.view.View;

import com.android.datetimepicker.time.TimePickerDialog;
import com.renlazo.watermark.views.MyCustomTextView;

import java.util.Calendar;

class TimeSelectClickListener implements View.OnClickListener {
    final DateTimeStampClickListener parent;
    final Calendar targetCalendar;
    final MyCustomTextView[] views;
    final Calendar currentCalendar;

    TimeSelectClickListener(DateTimeStampClickListener parent, Calendar targetCalendar, MyCustomTextView[] views, Calendar currentCalendar) {
        this.parent = parent;
        this.targetCalendar = targetCalendar;
        this.views = views;
        this.currentCalendar = currentCalendar;
    }

    @Override
    public void onClick(View v) {
        // HOUR_OF_DAY gives 0 to 23, and false asks the picker for a 12-hour face.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimeSetCallback(this),
                currentCalendar.get(Calendar.HOUR_OF_DAY),
                currentCalendar.get(Calendar.MINUTE), false);

        timePickerDialog.show(parent.activity.getFragmentManager(), "timePicker");
    }
}

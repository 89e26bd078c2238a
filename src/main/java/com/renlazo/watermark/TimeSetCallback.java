/*
 * Applies a time chosen in the picker: hour of day and minute go into the shared target calendar,
 * keeping its date and seconds, and every format view is refilled from it.
 */
package com.renlazo.watermark;

import android.widget.Toast;

import com.android.datetimepicker.time.RadialPickerLayout;
import com.android.datetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.Date;

class TimeSetCallback implements TimePickerDialog.OnTimeSetListener {
    final TimeSelectClickListener parent;

    TimeSetCallback(TimeSelectClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        // The toast shows the raw values, so 2:05 PM appears as "14 : 5".
        Toast.makeText(parent.parent.activity, "" + hourOfDay + " : " + minute + " ",
                Toast.LENGTH_SHORT).show();

        parent.targetCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);

        parent.targetCalendar.set(Calendar.MINUTE, minute);

        Date date = new Date(parent.targetCalendar.getTimeInMillis());

        parent.parent.activity.fillDateViews(parent.views, date);

    }
}

/*
 * Applies a date chosen in the picker by writing year, month and day into the shared target
 * calendar, leaving its time fields untouched. Every format option is then refilled from that
 * calendar.
 */
package com.renlazo.watermark;

import android.widget.Toast;

import com.android.datetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;

class DateSetCallback implements DatePickerDialog.OnDateSetListener {
    final DateSelectClickListener parent;

    DateSetCallback(DateSelectClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
        Toast.makeText(parent.parent.activity, "" + year + " " + month + " " + day,
                Toast.LENGTH_SHORT).show();

        parent.targetCalendar.set(Calendar.YEAR, year);

        parent.targetCalendar.set(Calendar.MONTH, month);

        parent.targetCalendar.set(Calendar.DAY_OF_MONTH, day);

        // The same target calendar is passed to TimeSetCallback, so a date set after a time keeps
        // that time.
        Date date = new Date(parent.targetCalendar.getTimeInMillis());

        parent.parent.activity.fillDateViews(parent.views, date);

    }
}

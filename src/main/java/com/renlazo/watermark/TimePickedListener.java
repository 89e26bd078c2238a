/*
 * Receives the time chosen in the time picker, writes hour and minute into the calendar shared
 * with the date picker, and re-renders the format samples. A toast echoes the values.
 */
package com.renlazo.watermark;

import android.widget.Toast;

import com.android.datetimepicker.time.RadialPickerLayout;
import com.android.datetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.Date;

class TimePickedListener implements TimePickerDialog.OnTimeSetListener {
    final TimePickerClickListener timePickerClickListener;

    TimePickedListener(TimePickerClickListener timePickerClickListener) {
        this.timePickerClickListener = timePickerClickListener;
    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout,
                          int hourOfDay, int minute) {
        Toast.makeText(
                timePickerClickListener.dialogListener.activity,
                hourOfDay + " : "
                        + minute + " ", Toast.LENGTH_SHORT)
                .show();
        // hourOfDay runs from 0 to 23, so it goes into HOUR_OF_DAY rather than HOUR; the date
        // fields keep any day picked earlier.
        timePickerClickListener.selectedCalendar.set(Calendar.HOUR_OF_DAY,
                hourOfDay);
        timePickerClickListener.selectedCalendar.set(Calendar.MINUTE, minute);

        // Seconds and milliseconds stay as they were when selectedCalendar was created.
        Date finalDate = new Date(timePickerClickListener.selectedCalendar
                .getTimeInMillis());

        timePickerClickListener.dialogListener.activity.fillDateTexts(
                timePickerClickListener.dateTimeTypes, finalDate);

    }
}

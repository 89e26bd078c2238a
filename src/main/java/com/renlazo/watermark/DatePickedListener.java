/*
 * Receives the day chosen in the date picker, writes it into the calendar shared with the time
 * picker, and re-renders the format samples from it. A toast echoes the raw values.
 */
package com.renlazo.watermark;

import android.widget.Toast;

import com.android.datetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;

class DatePickedListener implements DatePickerDialog.OnDateSetListener {
    final DatePickerClickListener datePickerClickListener;

    DatePickedListener(DatePickerClickListener datePickerClickListener) {
        this.datePickerClickListener = datePickerClickListener;
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int month,
                          int date) {
        Toast.makeText(datePickerClickListener.dialogListener.activity, year + " " + month + " " + date, Toast.LENGTH_SHORT).show();
        // Only year, month and day change, so an hour and minute set earlier through the time
        // picker stay in selectedCalendar and both choices end up in one instant.
        datePickerClickListener.selectedCalendar.set(Calendar.YEAR, year);
        datePickerClickListener.selectedCalendar.set(Calendar.MONTH, month);
        datePickerClickListener.selectedCalendar.set(Calendar.DATE, date);

        Date finalDate = new Date(datePickerClickListener.selectedCalendar.getTimeInMillis());

        // Every sample is re-rendered from the combined instant, so the text Done copies matches
        // the pick.
        datePickerClickListener.dialogListener.activity.fillDateTexts(datePickerClickListener.dateTimeTypes, finalDate);

    }
}

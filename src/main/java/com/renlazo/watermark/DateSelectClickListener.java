/*
 * Opens a date picker, preset to the day held in the current calendar, when the date row of the
 * time-stamp dialog is tapped. DateSetCallback then writes the chosen date into the target
 * calendar and re-renders the option views from it.
 */
package com.renlazo.watermark;

import android.view.View;

import com.android.datetimepicker.date.DatePickerDialog;
import com.renlazo.watermark.views.MyCustomTextView;

import java.util.Calendar;

class DateSelectClickListener implements View.OnClickListener {
    final DateTimeStampClickListener parent;
    final Calendar targetCalendar;
    final MyCustomTextView[] views;
    final Calendar currentCalendar;

    DateSelectClickListener(DateTimeStampClickListener parent, Calendar targetCalendar, MyCustomTextView[] views, Calendar currentCalendar) {
        this.parent = parent;
        this.targetCalendar = targetCalendar;
        this.views = views;
        this.currentCalendar = currentCalendar;
    }

    @Override
    public void onClick(View v) {
        DatePickerDialog datePickerDialog =
                DatePickerDialog.newInstance(new DateSetCallback(this),
                        currentCalendar.get(Calendar.YEAR),
                        currentCalendar.get(Calendar.MONTH),
                        currentCalendar.get(Calendar.DAY_OF_MONTH));

        // The picker is a fragment dialog, shown through the activity's fragment manager under the
        // tag "datePicker".
        datePickerDialog.show(parent.activity.getFragmentManager(), "datePicker");

    }
}

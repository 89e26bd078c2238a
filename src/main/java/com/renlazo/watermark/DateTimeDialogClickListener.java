/*
 * Builds and shows the full-screen timestamp dialog: eight sample texts filled from the current
 * moment, the current date and time, and listeners for choosing a sample, changing the date or
 * time, cancelling, and adding the chosen sample. Every listener gets this object to reach the
 * activity, and the date and time listeners share one calendar so their picks combine.
 */
package com.renlazo.watermark;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renlazo.watermark.views.MyCustomTextView;

import java.util.Calendar;
import java.util.Date;

class DateTimeDialogClickListener implements View.OnClickListener {
    final ApplyWatermarkActivity activity;

    DateTimeDialogClickListener(ApplyWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        final Dialog dateTimeDialog = new Dialog(activity, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
        View view = LayoutInflater.from(activity).inflate(R.layout.date_time_pick_dialog_layout, null);
        dateTimeDialog.setContentView(view);
        dateTimeDialog.show();
        Calendar c = Calendar.getInstance();

        // Order matters: index d here is the index DateTextClickListener later passes to
        // highlightFontOption.
        final MyCustomTextView[] dateTimeTypes = {view.findViewById(R.id.dateTimeText1), view.findViewById(R.id.dateTimeText2), view.findViewById(R.id.dateTimeText3), view.findViewById(R.id.dateTimeText4), view.findViewById(R.id.dateTimeText5), view.findViewById(R.id.dateTimeText6), view.findViewById(R.id.dateTimeText7), view.findViewById(R.id.dateTimeText8)};

        for (int d = 0; d < dateTimeTypes.length; d++) {
            dateTimeTypes[d].setOnClickListener(new DateTextClickListener(this, dateTimeTypes, d)); // click listener to the corresponding TextView
        }
        // The dialog opens with the first sample highlighted.
        activity.highlightFontOption(dateTimeTypes, 0);
        activity.fillDateTexts(dateTimeTypes, new Date(c.getTimeInMillis()));
        ((TextView) dateTimeDialog.findViewById(R.id.dateTimeDate)).setText(c.get(Calendar.DATE) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR));
        ((TextView) dateTimeDialog.findViewById(R.id.dateTimeTime)).setText(c.get(Calendar.HOUR) + " : " + c.get(Calendar.MINUTE) + " " + ((c.get(Calendar.AM_PM) == 0) ? "AM" : "PM"));


        view.findViewById(R.id.cancelTimeStamp).setOnClickListener(new CancelDialogClickListener(this, dateTimeDialog));
        view.findViewById(R.id.doneTimeStamp).setOnClickListener(new DoneTimestampClickListener(this, dateTimeTypes, dateTimeDialog));

        // A calendar separate from c, shared by both pickers; each picker writes only its own
        // fields into it.
        final Calendar selectedCalendar = Calendar.getInstance();
        dateTimeDialog.findViewById(R.id.dateSelectLL).setOnClickListener(new DatePickerClickListener(this, selectedCalendar, dateTimeTypes, c));
        dateTimeDialog.findViewById(R.id.timeSelectLL).setOnClickListener(new TimePickerClickListener(this, selectedCalendar, dateTimeTypes, c));

    }
}

/*
 * Builds and shows the full-screen time-stamp dialog, where eight text views show the current date
 * and time in different formats. Tapping a view selects it, and Done turns the selected one into a
 * sticker. The date and time rows open pickers that write into one shared target calendar and
 * refill all eight views from it. A second calendar only seeds the pickers' starting values.
 */
package com.renlazo.watermark;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlazo.watermark.views.MyCustomTextView;

import java.util.Calendar;
import java.util.Date;

class DateTimeStampClickListener implements View.OnClickListener {
    final CreateWatermarkActivity activity;

    DateTimeStampClickListener(CreateWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);

        View view = LayoutInflater.from(activity)
                .inflate(R.layout.date_time_pick_dialog_layout, null);

        dialog.setContentView(view);
        dialog.show();

        Calendar calendar = Calendar.getInstance();

        Date date = new Date(calendar.getTimeInMillis());

        // Order matters: DoneClickListener takes the first selected entry, and each index i here
        // is what DateTimeOptionClickListener passes back.
        final MyCustomTextView[] fontOptions = new MyCustomTextView[]{
                view.findViewById(R.id.dateTimeText1),
                view.findViewById(R.id.dateTimeText2),
                view.findViewById(R.id.dateTimeText3),
                view.findViewById(R.id.dateTimeText4),
                view.findViewById(R.id.dateTimeText5),
                view.findViewById(R.id.dateTimeText6),
                view.findViewById(R.id.dateTimeText7),
                view.findViewById(R.id.dateTimeText8)
        };

        for (int i = 0; i < fontOptions.length; i++) {
            fontOptions[i].setOnClickListener(new DateTimeOptionClickListener(this, fontOptions, i));
        }

        // Option 0 starts selected, so pressing Done without any tap uses the first format.
        activity.selectFontView(fontOptions, 0);

        activity.fillDateViews(fontOptions, date);

        TextView dateTimeDate = dialog.findViewById(R.id.dateTimeDate);

        // MONTH is zero-based, so one is added: day 5 with MONTH 2 shows as 5-3 followed by the
        // year.
        dateTimeDate.setText("" + calendar.get(Calendar.DAY_OF_MONTH) + '-' + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.YEAR));

        TextView dateTimeTime = dialog.findViewById(R.id.dateTimeTime);

        // HOUR is the 12-hour field and AM_PM is 0 before noon, so 14:07 reads "2 : 7 PM" because
        // minutes are not padded.
        dateTimeTime.setText(calendar.get(Calendar.HOUR) + " : " +
                calendar.get(Calendar.MINUTE) + " " + (calendar.get(Calendar.AM_PM) == 0 ? "AM" : "PM"));

        Button cancelTimeStamp = view.findViewById(R.id.cancelTimeStamp);

        cancelTimeStamp.setOnClickListener(new DialogDismissClickListener(dialog));

        Button doneTimeStamp = view.findViewById(R.id.doneTimeStamp);

        doneTimeStamp.setOnClickListener(new DoneClickListener(this, fontOptions, dialog));

        // This calendar is separate from the one read above, so picker edits never change the
        // values the pickers open with.
        Calendar targetCalendar = Calendar.getInstance();

        LinearLayout linearLayout = dialog.findViewById(R.id.dateSelectLL);

        linearLayout
                .setOnClickListener(new DateSelectClickListener(this, targetCalendar, fontOptions, calendar));

        LinearLayout linearLayout1 =
                dialog.findViewById(R.id.timeSelectLL);

        linearLayout1
                .setOnClickListener(new TimeSelectClickListener(this, targetCalendar, fontOptions, calendar));
    }
}

// Stand-in for the AOSP datetimepicker's RadialPickerLayout (com.android.datetimepicker, not
// published in any registry): here simply the platform's android.widget.TimePicker that the
// stand-in TimePickerDialog shows and hands to its listener.
package com.android.datetimepicker.time;

import android.content.Context;
import android.widget.TimePicker;

public class RadialPickerLayout extends TimePicker {

    public RadialPickerLayout(Context context) {
        super(context);
    }
}

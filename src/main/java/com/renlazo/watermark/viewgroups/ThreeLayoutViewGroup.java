package com.renlazo.watermark.viewgroups;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The editor area of the two editors: it holds the ZoomManagerViewGroup with the editing layers
 * (background, stickers and texts, paint). The editors hide it while the filter screen shows.
 */
public class ThreeLayoutViewGroup extends RelativeLayout {

    public ThreeLayoutViewGroup(Context context) {
        super(context);
    }

    public ThreeLayoutViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

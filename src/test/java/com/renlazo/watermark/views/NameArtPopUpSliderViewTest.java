/*
 * Lays a colorize slider out 400 px wide and feeds it raw touches. It checks that each DOWN or
 * MOVE reports the finger's place on a 0–100 scale, clamped at both ends, while setting the thumb
 * from code reports nothing.
 */
package com.renlazo.watermark.views;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NameArtPopUpSliderViewTest {

    private static void touch(NameArtPopUpSliderView slider, int action, float x) {
        long t = SystemClock.uptimeMillis();
        // y = 10 lies inside the 60 px high layout, so only x decides the position.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, 10, 0);
        slider.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void dragReportsPositionOnZeroToHundredScale() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        NameArtPopUpSliderView slider = new NameArtPopUpSliderViewColorize(parent.getContext());
        parent.addView(slider);
        // With a 400 px track, x = 200 reads as 50.
        slider.layout(0, 0, 400, 60);
        final List<Float> reported = new ArrayList<>();
        slider.setOnPositionChangeListener(p -> reported.add(p));

        slider.setThumb(30); // moves the thumb only
        assertEquals(0, reported.size());

        touch(slider, MotionEvent.ACTION_DOWN, 200); // the middle of the track
        touch(slider, MotionEvent.ACTION_MOVE, 1000); // past the end: clamped
        touch(slider, MotionEvent.ACTION_MOVE, -50);
        touch(slider, MotionEvent.ACTION_UP, -50);

        // DOWN at 200 reports 50, MOVE to 1000 clamps to 100, and MOVE to -50 clamps to 0. UP at
        // the same place adds no fourth report.
        assertEquals(3, reported.size());
        assertEquals(50f, reported.get(0), 0.01f);
        assertEquals(100f, reported.get(1), 0.01f);
        assertEquals(0f, reported.get(2), 0.01f);
    }
}

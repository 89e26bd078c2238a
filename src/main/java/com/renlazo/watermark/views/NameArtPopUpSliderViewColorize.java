/*
 * Changes only how the base slider draws its track, so touch handling, the thumb and the bubble
 * work as before; the track becomes a hue gradient going from red back to red.
 */
package com.renlazo.watermark.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

/**
 * The slider of the sticker colorize tool: the same 0..100 slider, drawn over a hue track.
 */
public class NameArtPopUpSliderViewColorize extends NameArtPopUpSliderView {

    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.RED};
    private final Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NameArtPopUpSliderViewColorize(Context context) {
        this(context, null);
    }

    public NameArtPopUpSliderViewColorize(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawTrack(Canvas canvas, RectF track, Paint paint) {
        // The gradient is rebuilt on each draw because the track's ends depend on the current
        // width; null positions spread the seven colours evenly.
        huePaint.setShader(new LinearGradient(track.left, 0, track.right, 0, HUES, null, Shader.TileMode.CLAMP));
        // Grows the track by its own height above and below, so a 4 dp track is drawn 12 dp tall.
        RectF wide = new RectF(track.left, track.top - track.height(), track.right, track.bottom + track.height());
        super.drawTrack(canvas, wide, huePaint);
    }
}

/*
 * Draws a horizontal slider: a rounded track, a circular thumb placed by position on a 0..100
 * scale and, while a drag lasts, a bubble above the thumb showing the rounded value. Touches turn
 * an x coordinate into a position through setThumb, which clamps it, and then pass the clamped
 * value to the listener. Lifting or cancelling ends the drag and redraws without the bubble. A
 * subclass can change only how the track is drawn by overriding drawTrack.
 */
package com.renlazo.watermark.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.listeners.PositionChangeListener;

/**
 * A horizontal slider on a 0..100 scale. Dragging the thumb reports each new position to the
 * PositionChangeListener and shows the value in a bubble above the thumb; setThumb only moves the
 * thumb.
 */
public class NameArtPopUpSliderView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, read once; every size here (thumb, track, bubble, text, height) is a dp count
     * multiplied by it.
     */
    private final float density;
    /**
     * Stays within 0..100 because setThumb, with its clamp, is the only place that assigns it.
     */
    private float position;
    /**
     * True from a down until the up or cancel; onDraw shows the value bubble only while it is set.
     */
    private boolean dragging;
    private PositionChangeListener listener;

    public NameArtPopUpSliderView(Context context) {
        this(context, null);
    }

    public NameArtPopUpSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.LTGRAY);
        thumbPaint.setColor(0xFF3F51B5);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * density);
    }

    public void setOnPositionChangeListener(PositionChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the thumb to position (0..100, clamped) without telling the listener.
     */
    public void setThumb(float position) {
        this.position = Math.max(0, Math.min(100, position));
        invalidate();
    }

    private float thumbRadius() {
        return 8 * density;
    }

    /**
     * The track is inset by the thumb radius at both ends, so at 0 and at 100 the whole thumb
     * circle stays inside the padding.
     */
    private float trackLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for the thumb and, above it, the value bubble.
        int h = (int) (48 * density) + getPaddingTop() + getPaddingBottom();
        // The width follows the parent's spec; resolveSize keeps the 48 dp height plus padding
        // only as far as the height spec allows it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                // Stops a scrolling parent from taking the gesture over once the finger moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: a tap on the track moves the thumb there
            case MotionEvent.ACTION_MOVE:
                float width = trackRight() - trackLeft();
                // Maps x onto 0..100 along the track: with trackLeft 16, trackRight 216 and x 66
                // it gives (66 - 16) * 100 / 200 = 25. A track of zero or negative width gives 0
                // instead of dividing by it.
                setThumb(width <= 0 ? 0 : (event.getX() - trackLeft()) * 100 / width);
                // The listener gets the clamped value, so a drag past either end reports 0 or 100.
                if (listener != null) listener.onPositionChanged(position);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The redraw removes the bubble, which is drawn only while dragging.
                invalidate();
                return true;
        }
        return false;
    }

    /**
     * Draws the track in the given rectangle; the colorize slider draws a hue track instead.
     */
    protected void drawTrack(Canvas canvas, RectF track, Paint paint) {
        canvas.drawRoundRect(track, track.height() / 2, track.height() / 2, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track's centre line sits 12 dp above the bottom padding, and the track is 4 dp thick
        // around it.
        float cy = getHeight() - getPaddingBottom() - 12 * density;
        float left = trackLeft(), right = trackRight();
        drawTrack(canvas, new RectF(left, cy - 2 * density, right, cy + 2 * density), trackPaint);
        // This inverts the touch mapping: position 25 on a track from 16 to 216 puts the thumb at
        // 16 + 200 * 25 / 100 = 66.
        float x = left + (right - left) * position / 100;
        canvas.drawCircle(x, cy, thumbRadius(), thumbPaint);
        if (dragging) {
            // The bubble is 32 dp wide and 20 dp tall, with its bottom 6 dp above the top of the
            // thumb; the text baseline is 14 dp below the bubble's top.
            float top = cy - thumbRadius() - 26 * density;
            canvas.drawRoundRect(new RectF(x - 16 * density, top, x + 16 * density, top + 20 * density),
                    4 * density, 4 * density, thumbPaint);
            canvas.drawText(String.valueOf(Math.round(position)), x, top + 14 * density, textPaint);
        }
    }
}

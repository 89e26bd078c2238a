package com.renlazo.watermark.viewgroups;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the editing area and its zoom. Its only child is the zoom layout, a RelativeLayout three
 * parents above the editor canvases (zoom layout > frame > editingLayout > canvas): zoomTo sizes
 * it to the largest rectangle of the picture's aspect that fits here, centred, and it keeps that
 * size while the panels around it open and close; a two-finger pinch zooms it through its
 * scaleX/scaleY (1 to 4), which the editors divide by to turn visible coordinates back into canvas
 * coordinates.
 */
public class ZoomManagerViewGroup extends FrameLayout {

    private static final float MAX_ZOOM = 4f;
    /** The picture's size; 0 until zoomTo, while the zoom layout keeps the size its layout gives. */
    private int imageWidth, imageHeight;
    /** The editing area's size that zoomTo gave; 0 until it is known. */
    private int areaWidth, areaHeight;
    private final ScaleGestureDetector scaleDetector;

    public ZoomManagerViewGroup(Context context) {
        this(context, null);
    }

    public ZoomManagerViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                View zoomLayout = getChildAt(0);
                float zoom = Math.max(1f, Math.min(MAX_ZOOM, zoomLayout.getScaleX() * detector.getScaleFactor()));
                zoomLayout.setScaleX(zoom);
                zoomLayout.setScaleY(zoom);
                return true;
            }
        });
    }

    /**
     * Fits the editing area to a picture of imageWidth x imageHeight in the room this group has
     * now (at its first measure when it has none yet) and resets the zoom to 1. Returns the width
     * the area gets, 0 when the group has no size yet. The first argument, the editors' zoom mode
     * (1 at start, 6 after a crop), does not change the fit.
     */
    public int zoomTo(int mode, int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        areaWidth = 0;
        fit(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        View zoomLayout = getChildAt(0);
        if (zoomLayout != null) {
            zoomLayout.setScaleX(1f);
            zoomLayout.setScaleY(1f);
        }
        requestLayout();
        return areaWidth;
    }

    private void fit(int w, int h) {
        if (imageWidth > 0 && w > 0 && h > 0) {
            float fit = Math.min(w / (float) imageWidth, h / (float) imageHeight);
            areaWidth = Math.max(1, Math.round(imageWidth * fit));
            areaHeight = Math.max(1, Math.round(imageHeight * fit));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View zoomLayout = getChildAt(0);
        if (areaWidth == 0) {
            fit(MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight(),
                    MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom());
        }
        if (zoomLayout != null && areaWidth > 0) {
            LayoutParams lp = (LayoutParams) zoomLayout.getLayoutParams();
            lp.width = areaWidth;
            lp.height = areaHeight;
            lp.gravity = Gravity.CENTER;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // One finger belongs to the canvases; a second finger starts a pinch.
        return getChildCount() > 0 && ev.getPointerCount() > 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() == 0) return false;
        scaleDetector.onTouchEvent(event);
        return true;
    }
}

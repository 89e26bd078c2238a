/*
 * Draws a square filter thumbnail and outlines it with a 3 dp orange frame while
 * setFilterFocus(true) holds; the thumbnail is 72 dp, padded 4 dp on each side and centre-cropped.
 */
package app.watermark.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.support.AppHelper;

/**
 * A filter thumbnail of the filter screen's strip; the chosen filter's thumbnail has a frame.
 */
public class FilterThumbView extends ImageView {

    private final Paint framePaint = new Paint();
    private boolean focused;

    public FilterThumbView(Context context) {
        super(context);
        int size = (int) AppHelper.dpToPx(72, context);
        setLayoutParams(new ViewGroup.LayoutParams(size, size));
        int pad = (int) AppHelper.dpToPx(4, context);
        setPadding(pad, pad, pad, pad);
        setScaleType(ScaleType.CENTER_CROP);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(AppHelper.dpToPx(3, context));
        framePaint.setColor(Color.rgb(255, 152, 0));
    }

    /**
     * Redraws at once, so the frame appears or goes as soon as the chosen filter changes.
     */
    public void setFilterFocus(boolean focused) {
        this.focused = focused;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (focused) {
            // A stroke is centred on its path, so insetting the rectangle by half the stroke width
            // keeps the whole frame inside the view; at density 2 the stroke is 6 px and the inset
            // is 3 px.
            float half = framePaint.getStrokeWidth() / 2;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, framePaint);
        }
    }
}

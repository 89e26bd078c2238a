/*
 * Draws one colour swatch as a filled circle and adds a dark-grey ring when the view's selected
 * state is set. The starting colour comes from the layout attribute, or black when none is given.
 * setColor stores a new colour and redraws, and getColor returns the current one.
 */
package com.renlazo.watermark.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renlazo.watermark.R;

/**
 * One colour swatch of the text dialog. Its colour comes from the layout (app:swatchColor) or
 * from setColor; a selected swatch is ringed.
 */
public class NameArtDialogSelectColorView extends View {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color;

    public NameArtDialogSelectColorView(Context context) {
        this(context, null);
    }

    public NameArtDialogSelectColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The TypedArray is recycled as soon as the colour is read; the ring's width is 3 dp
        // turned into pixels with the screen density.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NameArtDialogSelectColorView);
        color = a.getColor(R.styleable.NameArtDialogSelectColorView_swatchColor, Color.BLACK);
        a.recycle();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(Color.DKGRAY);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // r keeps the ring's stroke inside the smaller half-side, and the fill takes three
        // quarters of r; a 48 by 48 px view at density 2 gives r = 24 - 6 = 18 and a fill radius
        // of 13.5.
        float r = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        fillPaint.setColor(color);
        canvas.drawCircle(cx, cy, r * 0.75f, fillPaint);
        if (isSelected()) {
            canvas.drawCircle(cx, cy, r, ringPaint);
        }
    }
}

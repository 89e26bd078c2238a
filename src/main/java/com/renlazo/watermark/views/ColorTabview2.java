package com.renlazo.watermark.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.listeners.IntSliderListener;

/**
 * The colour picker's palette: a grid with a grey row (white to black) on top and, below it, one
 * column per hue going from light to dark. Each colour touched or dragged over is reported to
 * the IntSliderListener at once.
 */
public class ColorTabview2 extends View {

    private static final int COLUMNS = 12, ROWS = 7;
    private final int[][] palette = new int[ROWS][COLUMNS];
    private final Paint paint = new Paint();
    private IntSliderListener listener;

    public ColorTabview2(Context context) {
        this(context, null);
    }

    public ColorTabview2(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int c = 0; c < COLUMNS; c++) {
            // Its white is #FFFAFAFA: #FFFFFFFF marks a text as multi-coloured.
            int grey = Math.min(250, 255 - 255 * c / (COLUMNS - 1));
            palette[0][c] = Color.rgb(grey, grey, grey);
            for (int r = 1; r < ROWS; r++) {
                // Rows 1..3 grow in saturation at full value, rows 4..6 darken.
                float s = r <= 3 ? r / 3f : 1f;
                float v = r <= 3 ? 1f : 1f - (r - 3) * 0.22f;
                palette[r][c] = Color.HSVToColor(new float[]{360f * c / COLUMNS, s, v});
            }
        }
    }

    public void setOnColorSelectedListener(IntSliderListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return action == MotionEvent.ACTION_UP;
        }
        if (getWidth() == 0 || getHeight() == 0) return false;
        int c = (int) (event.getX() * COLUMNS / getWidth());
        int r = (int) (event.getY() * ROWS / getHeight());
        if (c < 0 || r < 0 || c >= COLUMNS || r >= ROWS) return true;
        if (listener != null) listener.onValueSelected(palette[r][c]);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / (float) COLUMNS, h = getHeight() / (float) ROWS;
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLUMNS; c++) {
                paint.setColor(palette[r][c]);
                canvas.drawRect(c * w, r * h, (c + 1) * w, (r + 1) * h, paint);
            }
        }
    }
}

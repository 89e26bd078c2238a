package app.watermark.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A filter thumbnail of the filter screen's strip; the chosen filter's thumbnail has a frame.
 */
public class FilterThumbView extends ImageView {

    private final Paint framePaint = new Paint();
    private boolean focused;

    public FilterThumbView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (72 * density);
        setLayoutParams(new ViewGroup.LayoutParams(size, size));
        int pad = (int) (4 * density);
        setPadding(pad, pad, pad, pad);
        setScaleType(ScaleType.CENTER_CROP);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * density);
        framePaint.setColor(Color.rgb(255, 152, 0));
    }

    public void setFilterFocus(boolean focused) {
        this.focused = focused;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (focused) {
            float half = framePaint.getStrokeWidth() / 2;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, framePaint);
        }
    }
}

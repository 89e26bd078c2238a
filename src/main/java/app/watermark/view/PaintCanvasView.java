package app.watermark.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import app.support.AppHelper;
import app.support.BitmapLoader;
import app.support.DrawnPath;
import com.renlazo.watermark.store_data.DataConst;
import com.renlazo.watermark.store_data.DataUtil;
import com.renlazo.watermark.store_data.TouchClass;

/**
 * The paint layer of the editors: freehand strokes in a colour, size and edge softness, eraser
 * strokes that clear the paint beneath them, and magic brush strokes that stamp the chosen style's
 * drawable along the finger's track. Touches pass through while no tool is on. The layer keeps
 * its own stroke history for undo and redo.
 */
public class PaintCanvasView extends View {
    private final ArrayList<Stroke> strokes = new ArrayList<>();
    private final ArrayList<Stroke> redoStrokes = new ArrayList<>();
    private boolean painting, erase, magicBrush;
    /** Slider positions, 0..100. */
    private float paintSize = 20, eraserSize = 40, smoothEdge;
    private int paintColor = Color.BLACK;
    private int magicResId = DataUtil.getMagicResIDForFixId(1);
    private Stroke current;

    /** One stroke: the drawn path and paint, plus the points and settings it was made from. */
    private static class Stroke extends DrawnPath {
        final ArrayList<Float> points = new ArrayList<>();
        float size, smooth;

        Stroke(Paint paint, boolean erase) {
            super(new Path(), paint, erase);
        }
    }

    public PaintCanvasView(Context context) {
        super(context);
    }

    /** Called after each stroke is finished (not on redo or restore). */
    public void onPaintAdded() {
    }

    public void setPainting(boolean painting) {
        this.painting = painting;
    }

    public void setErase(boolean erase) {
        this.erase = erase;
    }

    public void setMagicBrush(boolean magicBrush) {
        this.magicBrush = magicBrush;
    }

    /** Sets the eraser size while erasing, else the brush size; pos is 0..100. */
    public void setSize(float pos) {
        if (erase) eraserSize = pos;
        else paintSize = pos;
    }

    public float getPaintPercentageSize() {
        return paintSize;
    }

    public float getEraserSizePercentage() {
        return eraserSize;
    }

    /** 0 paints hard edges; 100 blurs the edge by half the stroke width. */
    public void setSmoothEdgePosition(float pos) {
        smoothEdge = pos;
    }

    public void setPaintColor(int color) {
        paintColor = color;
    }

    /** Picks the magic brush drawable by its style number (1..30, 50..61). */
    public void setMagicBrushStyle(int style) {
        magicResId = DataUtil.getMagicResIDForFixId(style);
    }

    private float widthFor(float pos) {
        return AppHelper.dpToPx(2 + pos * 0.48f, getContext());
    }

    private Stroke newStroke(boolean eraser, int color, float size, float smooth, int magic) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(color);
        paint.setStrokeWidth(size);
        if (eraser) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else if (smooth > 0) {
            paint.setMaskFilter(new BlurMaskFilter(size * smooth / 200, BlurMaskFilter.Blur.NORMAL));
        }
        Stroke stroke = new Stroke(paint, eraser);
        stroke.size = size;
        stroke.smooth = smooth;
        if (magic != 0) stroke.setBitmap(BitmapLoader.loadBitmap(getContext(), magic), magic);
        return stroke;
    }

    private static void addPoint(Stroke stroke, float x, float y) {
        ArrayList<Float> p = stroke.points;
        if (p.isEmpty()) {
            stroke.getPath().moveTo(x, y);
        } else {
            float px = p.get(p.size() - 2), py = p.get(p.size() - 1);
            stroke.getPath().quadTo(px, py, (px + x) / 2, (py + y) / 2);
        }
        p.add(x);
        p.add(y);
    }

    private static void finish(Stroke stroke) {
        ArrayList<Float> p = stroke.points;
        stroke.getPath().lineTo(p.get(p.size() - 2), p.get(p.size() - 1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!painting && !erase && !magicBrush) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = erase ? newStroke(true, Color.TRANSPARENT, widthFor(eraserSize), 0, 0)
                        : newStroke(false, paintColor, widthFor(paintSize), smoothEdge, painting ? 0 : magicResId);
                addPoint(current, event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (current == null) break;
                for (int h = 0; h < event.getHistorySize(); h++) {
                    addPoint(current, event.getHistoricalX(h), event.getHistoricalY(h));
                }
                addPoint(current, event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (current == null) break;
                addPoint(current, event.getX(), event.getY());
                finish(current);
                strokes.add(current);
                current = null;
                invalidate();
                onPaintAdded();
                return true;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A layer of its own, so that eraser strokes clear only the paint.
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        for (Stroke stroke : strokes) {
            drawStroke(canvas, stroke);
        }
        if (current != null) drawStroke(canvas, current);
        canvas.restoreToCount(save);
    }

    private static void drawStroke(Canvas canvas, Stroke stroke) {
        Bitmap stamp = stroke.getBitmap();
        if (stamp == null) {
            canvas.drawPath(stroke.getPath(), stroke.getPaint());
            return;
        }
        // Stamps a stamp-width apart along the polyline through the points.
        ArrayList<Float> p = stroke.points;
        float step = Math.max(stamp.getWidth(), 1), left = 0;
        float x0 = p.get(0), y0 = p.get(1);
        canvas.drawBitmap(stamp, x0 - stamp.getWidth() / 2f, y0 - stamp.getHeight() / 2f, null);
        for (int i = 2; i < p.size(); i += 2) {
            float x1 = p.get(i), y1 = p.get(i + 1);
            float length = (float) Math.hypot(x1 - x0, y1 - y0);
            float at = step - left;
            for (; at <= length; at += step) {
                float x = x0 + (x1 - x0) * at / length, y = y0 + (y1 - y0) * at / length;
                canvas.drawBitmap(stamp, x - stamp.getWidth() / 2f, y - stamp.getHeight() / 2f, null);
            }
            left = length - (at - step);
            x0 = x1;
            y0 = y1;
        }
    }

    /** Takes the newest stroke off, an eraser stroke too; redo puts it back. */
    public void undo() {
        if (strokes.isEmpty()) return;
        redoStrokes.add(strokes.remove(strokes.size() - 1));
        invalidate();
    }

    /** Puts back the stroke the last undo took off; onPaintAdded is not called. */
    public void redo() {
        if (redoStrokes.isEmpty()) return;
        strokes.add(redoStrokes.remove(redoStrokes.size() - 1));
        invalidate();
    }

    /** A new action was taken: what was undone can no longer be redone. */
    public void clearRedoHistory() {
        redoStrokes.clear();
    }

    /** The strokes as records for Art, oldest first. */
    public TouchClass[] getJSONPaintData() {
        TouchClass[] records = new TouchClass[strokes.size()];
        for (int i = 0; i < records.length; i++) {
            Stroke s = strokes.get(i);
            TouchClass t = new TouchClass();
            t.points = new float[s.points.size()];
            for (int j = 0; j < t.points.length; j++) t.points[j] = s.points.get(j);
            t.style = s.isEraser() ? DataConst.PAINT_ERASER
                    : s.getBitmap() != null ? DataConst.PAINT_MAGIC : DataConst.PAINT_COLOR;
            t.color = s.getPaint().getColor();
            t.size = s.size;
            t.smooth = s.smooth;
            if (s.getBitmap() != null) t.magicId = DataUtil.getMagicFixIdForResId(s.getBitmapIndex());
            records[i] = t;
        }
        return records;
    }

    /** Replaces the strokes with those of the records; they form the history, in saved order. */
    public void setPaintDataFromJSON(TouchClass[] records) {
        strokes.clear();
        redoStrokes.clear();
        if (records != null) {
            for (TouchClass t : records) {
                Stroke s = newStroke(t.style == DataConst.PAINT_ERASER, t.color, t.size, t.smooth,
                        t.style == DataConst.PAINT_MAGIC ? DataUtil.getMagicResIDForFixId(t.magicId) : 0);
                for (int j = 0; j + 1 < t.points.length; j += 2) addPoint(s, t.points[j], t.points[j + 1]);
                finish(s);
                strokes.add(s);
            }
        }
        invalidate();
    }
}

/*
 * Holds one drawn stroke: its Path, the Paint it used, an eraser flag, and an optional bitmap with
 * an index. The constructor sets the first three through their setters. The bitmap stays null and
 * the index 0 until setBitmap runs. All objects are kept by reference, so later changes to the
 * Path or Paint show through.
 */
package app.support;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;

import com.renlazo.watermark.store_data.DataConst;

public class DrawnPath implements DataConst {
    private Bitmap bitmap;
    private int bitmapIndex;
    private boolean erase;
    private Paint paint;
    private Path path;

    public DrawnPath(Path path, Paint paint, boolean erase) {
        setPaint(paint);
        setPath(path);
        setEraser(erase);
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public int getBitmapIndex() {
        return this.bitmapIndex;
    }

    public Paint getPaint() {
        return this.paint;
    }

    public Path getPath() {
        return this.path;
    }

    public boolean isEraser() {
        return this.erase;
    }

    public void setEraser(boolean erase) {
        this.erase = erase;
    }

    /**
     * Sets the bitmap and its index together so the pair stays consistent.
     */
    public void setBitmap(Bitmap bitmap, int bitmapIndex) {
        this.bitmap = bitmap;
        this.bitmapIndex = bitmapIndex;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public void setPath(Path path) {
        this.path = path;
    }
}

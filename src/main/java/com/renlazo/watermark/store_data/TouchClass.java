package com.renlazo.watermark.store_data;

/**
 * One paint stroke of a saved artwork: its points as x,y pairs in canvas pixels, and what it draws
 * with (style DataConst.PAINT_COLOR, PAINT_ERASER or PAINT_MAGIC).
 */
public class TouchClass {
    public int style;
    public int color;
    /** PAINT_MAGIC: DataUtil.getMagicFixIdForResId of the brush drawable. */
    public int magicId;
    /** Stroke width in pixels. */
    public float size;
    /** The smooth-edge slider position, 0..100. */
    public float smooth;
    public float[] points;

    /**
     * Rescales the stroke to a canvas ratio times as wide.
     */
    public void updateDimension(float ratio) {
        size *= ratio;
        if (points != null) {
            for (int i = 0; i < points.length; i++) {
                points[i] *= ratio;
            }
        }
    }
}

package com.renlazo.watermark.gles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import filter.ColorFilter;
import filter.GPUImage;

/**
 * The filter screen's preview: it shows the editor's screenshot with the chosen filter group,
 * fitted and centred. The GPUImage it hands out holds the same image and filter, and its
 * getBitmapWithFilterApplied() is the filtered picture that gets saved.
 */
public class MyGLESView extends View {

    private final GPUImage gpuImage = new GPUImage();
    /** The filtered image shown; null until drawn after a change. */
    private Bitmap shown;

    public MyGLESView(Context context) {
        super(context);
    }

    public MyGLESView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap image) {
        gpuImage.setImage(image);
        shown = null;
        invalidate();
    }

    public void setFilter(ColorFilter filter) {
        gpuImage.setFilter(filter);
        shown = null;
        invalidate();
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shown == null) shown = gpuImage.getBitmapWithFilterApplied();
        if (shown == null) return;
        float scale = Math.min(getWidth() / (float) shown.getWidth(), getHeight() / (float) shown.getHeight());
        canvas.translate((getWidth() - shown.getWidth() * scale) / 2, (getHeight() - shown.getHeight() * scale) / 2);
        canvas.scale(scale, scale);
        canvas.drawBitmap(shown, 0, 0, null);
    }
}

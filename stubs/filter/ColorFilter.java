// Stand-in for a GPU image filter library's base filter (the app's filter.ColorFilter). OpenGL does
// not render here, so the filter works on the CPU with android.graphics: it multiplies every pixel
// by an android.graphics.ColorMatrix (the no-arg filter passes the image through unchanged).
package filter;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

public class ColorFilter {

    private final float[] matrix;

    /** The pass-through filter. */
    public ColorFilter() {
        this.matrix = null;
    }

    /** A filter that maps each pixel through the 4x5 colour matrix (copied). */
    public ColorFilter(ColorMatrix colorMatrix) {
        this.matrix = colorMatrix.getArray().clone();
    }

    /** Returns a new ARGB_8888 bitmap: the source with this filter applied. The source is unchanged. */
    public Bitmap apply(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        filterPixels(pixels, width, height);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** Filters the unpremultiplied ARGB pixels of a width x height image in place. */
    void filterPixels(int[] pixels, int width, int height) {
        if (matrix == null) {
            return;
        }
        float[] m = matrix;
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int a = c >>> 24;
            int r = (c >> 16) & 0xFF;
            int g = (c >> 8) & 0xFF;
            int b = c & 0xFF;
            int r2 = clamp(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]);
            int g2 = clamp(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]);
            int b2 = clamp(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]);
            int a2 = clamp(m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19]);
            pixels[i] = (a2 << 24) | (r2 << 16) | (g2 << 8) | b2;
        }
    }

    static int clamp(float v) {
        return v <= 0 ? 0 : v >= 255 ? 255 : Math.round(v);
    }
}

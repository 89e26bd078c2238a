package effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

import filter.ColorFilter;

/**
 * The filters of the filter screen. Each has an id (1 is "none"); createFilter builds it as a
 * colour-matrix filter, and createThumbnail shows it on a small copy of a picture.
 */
public class FilterFactory {

    private static final int NONE = 1, GRAYSCALE = 2, SEPIA = 3, WARM = 4, COOL = 5, VIVID = 6,
            FADED = 7, CONTRAST = 8, BRIGHT = 9, NOIR = 10, INVERT = 11;

    /** The ids in the order the filter strip shows them. */
    public static final int[] filterIds = {NONE, GRAYSCALE, SEPIA, WARM, COOL, VIVID, FADED, CONTRAST,
            BRIGHT, NOIR, INVERT};

    private static final int THUMB_SIDE = 160;

    /**
     * The filter for id; an unknown id gives the pass-through filter, like NONE. The context and
     * the last argument (callers pass null) are not needed by these filters.
     */
    public static ColorFilter createFilter(int id, Context context, Object unused) {
        ColorMatrix m = new ColorMatrix();
        switch (id) {
            case GRAYSCALE:
                m.setSaturation(0);
                break;
            case SEPIA:
                m.setSaturation(0);
                m.postConcat(new ColorMatrix(new float[]{1, 0, 0, 0, 40, 0, 1, 0, 0, 20, 0, 0, 1, 0, -20, 0, 0, 0, 1, 0}));
                break;
            case WARM:
                m.setScale(1.1f, 1f, 0.85f, 1f);
                break;
            case COOL:
                m.setScale(0.85f, 1f, 1.15f, 1f);
                break;
            case VIVID:
                m.setSaturation(1.6f);
                break;
            case FADED:
                m.setSaturation(0.6f);
                m.postConcat(contrast(0.8f));
                break;
            case CONTRAST:
                m = contrast(1.4f);
                break;
            case BRIGHT:
                m.set(new float[]{1, 0, 0, 0, 40, 0, 1, 0, 0, 40, 0, 0, 1, 0, 40, 0, 0, 0, 1, 0});
                break;
            case NOIR:
                m.setSaturation(0);
                m.postConcat(contrast(1.5f));
                break;
            case INVERT:
                m.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
                break;
            default:
                return new ColorFilter();
        }
        return new ColorFilter(m);
    }

    /** Scales each channel by c around the middle grey. */
    private static ColorMatrix contrast(float c) {
        float t = 128 * (1 - c);
        return new ColorMatrix(new float[]{c, 0, 0, 0, t, 0, c, 0, 0, t, 0, 0, c, 0, t, 0, 0, 0, 1, 0});
    }

    /** A copy of source, at most THUMB_SIDE pixels on its longer side, with filter id applied. */
    public static Bitmap createThumbnail(int id, Bitmap source, Context context) {
        float scale = Math.min(1f, THUMB_SIDE / (float) Math.max(source.getWidth(), source.getHeight()));
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
        return createFilter(id, context, null).apply(small);
    }

    /** The value at slider position pos (0..100) between from and to. */
    public static float interpolate(int pos, float from, float to) {
        return from + (to - from) * pos / 100f;
    }
}

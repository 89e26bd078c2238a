/*
 * Builds Android ColorMatrix adjustments for hue, contrast, brightness and saturation. Each method
 * clamps its input to a symmetric range, returns without change at zero and otherwise postConcats
 * its own 5x5 matrix onto the one passed in. Because postConcat applies the new matrix after the
 * existing ones, createColorFilter's call order is the order of effects: hue, then contrast, then
 * brightness, then saturation. As a result, saturation later mixes the brightness offset.
 */
package app.support;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class ColorFilters {

    /**
     * Contrast strengths for inputs 0..100, one entry per index (101 entries), rising from 0 to
     * 10; input 50 reads 1.
     */
    private static double[] contrastCurve = {0, .01, .02, .04, .05, .06, .07, .08, .10,
            .11, .12, .14, .15, .16, .17, .18, .20, .21, .22, .24, .25, .27, .28, .30,
            .32, .34, .36, .38, .40, .42, .44, .46, .48, .5, .53, .56, .59, .62, .65,
            .68, .71, .74, .77, .80, .83, .86, .89, .92, .95, .98, 1, 1.06, 1.12, 1.18,
            1.24, 1.30, 1.36, 1.42, 1.48, 1.54, 1.60, 1.66, 1.72, 1.78, 1.84, 1.90, 1.96,
            2, 2.12, 2.25, 2.37, 2.50, 2.62, 2.75, 2.87, 3, 3.2, 3.4, 3.6, 3.8, 4,
            4.3, 4.7, 4.9, 5.0, 5.5, 6.0, 6.5, 6.8, 7.0, 7.3, 7.5, 7.8, 8.0, 8.4,
            8.7, 9.0, 9.4, 9.6, 9.8, 10.0};

    public static void applyBrightness(ColorMatrix colorMatrix, float brightness) {
        // The offset is in 0..255 channel units and alpha is left alone; e.g. brightness 40 turns
        // a red of 100 into 140.
        brightness = clamp(brightness, 100);
        if (brightness == 0) return;

        float[] mat = new float[]{
                1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0,
                0, 0, 0, 0, 1
        };
        colorMatrix.postConcat(new ColorMatrix(mat));
    }

    public static ColorFilter createColorFilter(int brightness, int contrast, int saturation, int hue) {
        ColorMatrix colorMatrix = new ColorMatrix();
        ColorFilters.applyHue(colorMatrix, hue);
        ColorFilters.applyContrast(colorMatrix, contrast);
        ColorFilters.applyBrightness(colorMatrix, brightness);
        ColorFilters.applySaturation(colorMatrix, saturation);

        return (new ColorMatrixColorFilter(colorMatrix));
    }

    public static void applyContrast(ColorMatrix cm, int contrast) {

        // Clamping to -100..100 keeps the positive branch's index inside the 101-entry curve.
        contrast = (int) clamp(contrast, 100);

        if (contrast == 0) return;

        float mat[];
        float scale;

        if (contrast < 0) {
            scale = contrast / 100f; // so now we have a range from -1 to 0 which can be used below
        } else {
            // use the contrast curve for positive values
            if (contrast % 1 == 0) {
                scale = (float) contrastCurve[contrast];
            } else {
                scale = (float) (contrastCurve[contrast << 0] * (1 - (contrast % 1)) + contrastCurve[(contrast << 0) + 1] * (contrast % 1));
            }
        }

        // map the curve value onto the 0..255 channel range
        float level = scale * 127f + 127f;
        // Example: contrast 50 reads curve value 1, giving level 254, scale 2 and offset -63.5,
        // which doubles each channel's distance from 63.5. Contrast -100 gives scale 0 and offset
        // 63.5, turning every pixel flat grey.
        scale = level / 127f;
        float o = (127f - level) * 0.5f;
        mat = new float[]{
                scale, 0, 0, 0, o,
                0, scale, 0, 0, o,
                0, 0, scale, 0, o,
                0, 0, 0, 1, 0,
                0, 0, 0, 0, 1
        };
        cm.postConcat(new ColorMatrix(mat));
    }

    public static void applyHue(ColorMatrix cm, float v) {
        // Degrees clamped to -180..180 become radians, e.g. 90 gives pi/2 with cos 0 and sin 1.
        v = clamp(v, 180f) / 180f * (float) Math.PI;

        if (v == 0) {
            return;
        }

        float cosVal = (float) Math.cos(v);
        float sinVal = (float) Math.sin(v);
        float lumR = 0.213f;
        float lumG = 0.715f;
        float lumB = 0.072f;
        // Rotates RGB about the grey axis using luminance weights 0.213, 0.715 and 0.072; alpha
        // and offsets are untouched.
        float[] mat = new float[]
                {
                        lumR + cosVal * (1 - lumR) + sinVal * (-lumR), lumG + cosVal * (-lumG) + sinVal * (-lumG), lumB + cosVal
                        * (-lumB) + sinVal * (1 - lumB), 0, 0,
                        lumR + cosVal * (-lumR) + sinVal * (0.143f), lumG + cosVal * (1 - lumG) + sinVal * (0.140f), lumB
                        + cosVal * (-lumB) + sinVal * (-0.283f), 0, 0,
                        lumR + cosVal * (-lumR) + sinVal * (-(1 - lumR)), lumG + cosVal * (-lumG) + sinVal * (lumG), lumB
                        + cosVal * (1 - lumB) + sinVal * (lumB), 0, 0,
                        0, 0, 0, 1, 0,
                        0, 0, 0, 0, 1};
        cm.postConcat(new ColorMatrix(mat));

    }

    public static void applySaturation(ColorMatrix colorMatrix, float saturation) {
        saturation = clamp(saturation, 100);
        if (saturation == 0) return;

        // Positive input is tripled, so x spans 1..4 upwards, while negative input takes x down to
        // 0. Saturation 100 gives x 4 and -50 gives 0.5; -100 gives 0, making each channel the
        // weighted grey 0.3086R + 0.6094G + 0.0820B.
        float multiplValue = (saturation > 0) ? 3 * saturation : saturation;
        float x = 1 + (multiplValue / 100);
        float lumR = 0.3086f;
        float lumG = 0.6094f;
        float lumB = 0.0820f;
        float[] mat = new float[]{
                lumR * (1 - x) + x, lumG * (1 - x), lumB * (1 - x), 0, 0,
                lumR * (1 - x), lumG * (1 - x) + x, lumB * (1 - x), 0, 0,
                lumR * (1 - x), lumG * (1 - x), lumB * (1 - x) + x, 0, 0,
                0, 0, 0, 1, 0,
                0, 0, 0, 0, 1
        };
        colorMatrix.postConcat(new ColorMatrix(mat));

    }

    /**
     * Limits value to the range -limit..limit.
     */
    protected static float clamp(float value, float limit) {
        // E.g. clamp(150, 100) returns 100 and clamp(-150, 100) returns -100.
        return Math.min(limit, Math.max(-limit, value));

    }
}

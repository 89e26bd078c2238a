// Stand-in for a GPU image filter library's vignette filter (the app's filter.VignetteFilter).
// OpenGL does not render here, so it darkens the pixels on the CPU: with d the distance of a pixel
// from the image centre (in units of the width and height, so 0 at the centre and about 0.71 at a
// corner), the colour is scaled by 1 - smoothstep(start, end, d). A new filter has start = end = 1,
// which leaves every pixel as it is (the app's "no vignette").
package filter;

public class VignetteFilter extends ColorFilter {

    private float start = 1f;
    private float end = 1f;

    public void setStart(float start) {
        this.start = start;
    }

    public void setEnd(float end) {
        this.end = end;
    }

    public float getStart() {
        return start;
    }

    public float getEnd() {
        return end;
    }

    @Override
    void filterPixels(int[] pixels, int width, int height) {
        for (int y = 0; y < height; y++) {
            float dy = (y + 0.5f) / height - 0.5f;
            for (int x = 0; x < width; x++) {
                float dx = (x + 0.5f) / width - 0.5f;
                float shade = 1f - smoothstep((float) Math.sqrt(dx * dx + dy * dy));
                if (shade < 1f) {
                    int i = y * width + x;
                    int c = pixels[i];
                    int r = clamp(((c >> 16) & 0xFF) * shade);
                    int g = clamp(((c >> 8) & 0xFF) * shade);
                    int b = clamp((c & 0xFF) * shade);
                    pixels[i] = (c & 0xFF000000) | (r << 16) | (g << 8) | b;
                }
            }
        }
    }

    private float smoothstep(float d) {
        if (end <= start) {
            return d < start ? 0f : 1f;
        }
        float t = Math.min(1f, Math.max(0f, (d - start) / (end - start)));
        return t * t * (3f - 2f * t);
    }
}

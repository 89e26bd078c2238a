// Stand-in for a GPU image library's image object, the one gles.MyGLESView hands out through
// getGPUImage(). OpenGL does not render here, so it keeps the image and the filter, and
// getBitmapWithFilterApplied() applies the filter on the CPU (android.graphics).
package filter;

import android.graphics.Bitmap;

public class GPUImage {

    private Bitmap image;
    private ColorFilter filter = new ColorFilter();

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setFilter(ColorFilter filter) {
        this.filter = filter == null ? new ColorFilter() : filter;
    }

    /** A new bitmap: the current image with the filter applied, or null when no image is set. */
    public Bitmap getBitmapWithFilterApplied() {
        return image == null ? null : filter.apply(image);
    }
}

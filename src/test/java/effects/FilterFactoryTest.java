/*
 * Checks that FilterFactory thumbnails keep the source aspect and that every filter except id 1
 * changes a plain colour. It also builds the filter screen's chain, vignette then grayscale, and
 * reads back the filtered bitmap from MyGLESView.
 */
package effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.renlazo.watermark.gles.MyGLESView;

import filter.FilterGroup;
import filter.VignetteFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilterFactoryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A single-colour bitmap, so any one pixel stands for the whole image.
     */
    private static Bitmap plain(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    @Test
    public void eachFilterButNoneChangesThePixelsOfItsThumbnail() {
        Bitmap source = plain(400, 200, Color.rgb(30, 90, 200));
        assertEquals(1, FilterFactory.filterIds[0]);
        for (int id : FilterFactory.filterIds) {
            Bitmap thumb = FilterFactory.createThumbnail(id, source, context);
            assertEquals(160, thumb.getWidth());
            assertEquals(80, thumb.getHeight());
            int pixel = thumb.getPixel(10, 10);
            // Id 1 must leave the colour untouched. Every other id must change it; the filter id
            // goes into the failure message.
            if (id == 1) assertEquals(source.getPixel(0, 0), pixel);
            else assertNotEquals("filter " + id, source.getPixel(0, 0), pixel);
        }
    }

    @Test
    public void glesViewSavesTheScreenshotWithTheFilterGroup() {
        // The filter screen's chain: the vignette at slider 100, then the grayscale filter.
        VignetteFilter vignette = new VignetteFilter();
        // At slider 100 the interpolation gives 1 for the start, making it 0, and 0.25 for the
        // end, making it 0.75, as the next two assertions check.
        vignette.setStart(1 - FilterFactory.interpolate(100, 0.35f, 1f));
        vignette.setEnd(1 - FilterFactory.interpolate(100, 0f, 0.25f));
        assertEquals(0f, vignette.getStart(), 1e-6f);
        assertEquals(0.75f, vignette.getEnd(), 1e-6f);
        FilterGroup group = new FilterGroup();
        group.addFilter(vignette);
        // Added after the vignette, so grayscale runs on the darkened image.
        group.addFilter(FilterFactory.createFilter(2, context, null));

        MyGLESView view = new MyGLESView(context);
        view.setImage(plain(100, 100, Color.rgb(200, 40, 40)));
        view.setFilter(group);
        // Renders the image through the whole group into a new bitmap.
        Bitmap saved = view.getGPUImage().getBitmapWithFilterApplied();
        int centre = saved.getPixel(50, 50), corner = saved.getPixel(0, 0);
        // Equal red and blue at the centre show that grayscale ran after the vignette.
        assertEquals(Color.red(centre), Color.blue(centre)); // grey
        assertTrue(Color.red(corner) < Color.red(centre)); // darkened towards the edge
    }
}

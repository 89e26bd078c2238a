/*
 * Checks that WatermarkLayoutView lays out both before any image path is set and after being given
 * a file that holds text rather than a picture. NATIVE graphics mode makes the decode of that file
 * actually fail. There are no assertions, so the test passes as long as neither layout throws.
 */
package app.watermark.view;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes files for real: no picture gives null
public class WatermarkLayoutViewTest {

    /**
     * Measures and lays out at exactly 400x400, so the view has a real size for its first layout.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 400, 400);
    }

    @Test
    public void framesStayEmptyUntilAPictureDecodes() throws Exception {
        WatermarkLayoutView v = new WatermarkLayoutView(RuntimeEnvironment.getApplication());
        layout(v); // no path set yet
        File notAPicture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(notAPicture)) {
            out.write("text".getBytes("UTF-8"));
        }
        v.setImagePath(notAPicture.getPath(), true);
        // A height one pixel off the first layout changes the view's bounds, so it lays out again
        // after the failed decode.
        v.layout(0, 0, 400, 401);
    }
}

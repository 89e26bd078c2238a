/*
 * Exercises CropActivity under Robolectric: a generated two-colour PNG is handed over by file path
 * or by Uri extra, touches are dispatched straight to the crop view, and the outcome is read from
 * the activity's static croppedBitmap and savedImagePath plus its result code. Because those
 * fields are static and outlive any one activity, the first test seeds a stale bitmap to prove a
 * fresh launch clears it.
 */
package com.renlazo.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    /** A 100x80 picture, red on the left half and blue on the right, saved as a PNG. */
    private static File picture() throws Exception {
        // The colour split at x = 50 lets a single pixel tell which side of the picture a crop
        // kept.
        Bitmap b = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 100; x++)
            for (int y = 0; y < 80; y++) b.setPixel(x, y, x < 50 ? Color.RED : Color.BLUE);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so decoded pixels stay exactly Color.RED or Color.BLUE for the
            // equality checks.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, and meta state 0 means no modifier keys.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        // Dispatch is synchronous, so the event can go back to the pool as soon as the view has
        // handled it.
        e.recycle();
    }

    @Test
    public void draggedCornerCropIsHandedBackWithItsFile() throws Exception {
        CropActivity.croppedBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // a stale result
        Intent intent = new Intent().putExtra("image", picture().getAbsolutePath());
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        // Setup alone, with no crop done yet, must have nulled the stale result.
        assertNull(CropActivity.croppedBitmap);

        // Drag the top-right corner to the middle of the picture: only the red half stays.
        CropActivity.CropView view = activity.findViewById(R.id.cropView);
        // A non-zero width means layout ran, so left, top and scale already map picture pixels to
        // view coordinates.
        assertTrue(view.getWidth() > 0);
        // Picture pixel p sits at view.left + p * scale, so the right edge is p = 100 and the
        // middle p = 50.
        float right = view.left + 100 * view.scale, top = view.top, middle = view.left + 50 * view.scale;
        touch(view, MotionEvent.ACTION_DOWN, right, top);
        // The corner moves to picture pixel (50, 20): width 100 becomes 50 and height 80 − 20 =
        // 60.
        touch(view, MotionEvent.ACTION_MOVE, middle, top + 20 * view.scale);
        touch(view, MotionEvent.ACTION_UP, middle, top + 20 * view.scale);
        activity.done(null);

        Bitmap crop = CropActivity.croppedBitmap;
        assertEquals(50, crop.getWidth());
        assertEquals(60, crop.getHeight());
        // Column 49 is the last one kept, and being red confirms the left half survived.
        assertEquals(Color.RED, crop.getPixel(49, 0));
        // The file written to disk is decoded separately; (49, 59) is its bottom-right pixel.
        Bitmap saved = BitmapFactory.decodeFile(CropActivity.savedImagePath);
        assertEquals(50, saved.getWidth());
        assertEquals(Color.RED, saved.getPixel(49, 59));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void uriPictureAndBackPressCancels() throws Exception {
        // Same picture, but passed as a file Uri under "image_uri" instead of a path.
        Intent intent = new Intent().putExtra("image_uri", Uri.fromFile(picture()));
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        CropActivity.CropView view = activity.findViewById(R.id.cropView);
        assertNotNull(view.picture);
        assertEquals(100, view.picture.getWidth());
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertNull(CropActivity.croppedBitmap);
    }
}

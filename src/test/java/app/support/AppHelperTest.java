/*
 * Checks several AppHelper helpers under Robolectric. It covers which premium items stay locked
 * under the reward and purchase preferences, the linear slider mapping, the signed angle between
 * two points and the radial path of ShapePaths. It also checks the unique file-name suffix and
 * saving a bitmap to the public Pictures folder, where the file is scanned and a content Uri is
 * handed to the callback. TestStorage empties storage before the save test.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private static final long HOUR = 3600 * 1000L;

    @Test
    public void premiumItemsStayLockedUntilAPurchaseOrARecentReward() {
        // The preferences are set up first because every lock check below reads them.
        AccessPrefs.init(context);
        int featured = WatermarkAssets.naClipArtsFeatured[0];
        // Featured clip art and the watermark tail images start locked; plain clip art does not.
        assertTrue(AppHelper.isLockedResource(context, featured));
        assertTrue(AppHelper.isLockedResource(context, WatermarkAssets.watermarkImagesTail[0]));
        assertFalse(AppHelper.isLockedResource(context, WatermarkAssets.naClipArts[0]));

        AccessPrefs.markRewardUnlocked();
        assertFalse(AppHelper.isLockedResource(context, featured));
        // A reward unlock just recorded opens the featured item, but the same unlock moved back 25
        // hours no longer does.
        AccessPrefs.putLongPref(AccessPrefs.rewardUnlockTimeKey, System.currentTimeMillis() - 25 * HOUR);
        assertTrue(AppHelper.isLockedResource(context, featured));

        // A "CONSUMABLE_MONTHYLY" time 31 days old still leaves the item locked, and one 10 days
        // old unlocks it. Resetting it to 0 shows that the three-day access flag unlocks the item
        // by itself.
        AccessPrefs.putLongPref("CONSUMABLE_MONTHYLY", System.currentTimeMillis() - 31 * 24 * HOUR);
        assertTrue(AppHelper.isLockedResource(context, featured));
        AccessPrefs.putLongPref("CONSUMABLE_MONTHYLY", System.currentTimeMillis() - 10 * 24 * HOUR);
        assertFalse(AppHelper.isLockedResource(context, featured));
        AccessPrefs.putLongPref("CONSUMABLE_MONTHYLY", 0);
        AccessPrefs.setThreeDayAccess(true); // the sticker unlock purchase
        assertFalse(AppHelper.isLockedResource(context, featured));
    }

    @Test
    public void slidersMapAndAnglesSweepTheShortWay() {
        // The values fit from + (to - from) * pos / 100: 50 on 0..360 gives 180 and 0 on 0..200
        // gives 0, and subtracting the half range makes the results centred, 0 and -100. 25 on
        // 0..20 gives 5.
        assertEquals(0, (int) AppHelper.mapRange(0f, 360f, 50f) - 180);
        assertEquals(-100, (int) AppHelper.mapRange(0f, 200f, 0f) - 100);
        assertEquals(255, (int) AppHelper.mapRange(0f, 255f, 100f));
        assertEquals(5f, AppHelper.mapRange(0f, 20f, 25f), 0);
        // Clockwise on screen is positive, and 170 to -170 degrees is 20 degrees, not -340.
        assertEquals(90, Math.toDegrees(AppHelper.getAngle(10, 0, 0, 10, 0, 0)), 1e-9);
        // Both points lie on the unit circle around the origin, at 170 and -170 degrees; the
        // signed angle between them passes through 180 degrees and comes to +20.
        double from = Math.toRadians(170), to = Math.toRadians(-170);
        assertEquals(20, Math.toDegrees(AppHelper.getAngle((float) Math.cos(from), (float) Math.sin(from),
                (float) Math.cos(to), (float) Math.sin(to), 0, 0)), 1e-3);
    }

    @Test
    public void radialPathTurnsAFullCircleFromItsStartAngle() {
        // from 90 degrees in steps of 90: the square's corners at 90, 180, 270 and 0 degrees
        RectF bounds = new RectF();
        // computeBounds with exact set to true measures the path itself, so the -10..10 box shows
        // the path reaching radius 10 on both axes.
        ShapePaths.createRadialPath(new PointF(0, 0), 10, 90, 90).computeBounds(bounds, true);
        assertEquals(new RectF(-10, -10, 10, 10), bounds);
    }

    @Test
    public void fileNameSuffixIsUniqueAndKeepsTheBaseName() {
        // Two calls made one right after the other must still differ; the message argument shows
        // the actual suffix if the pattern check fails.
        String a = AppHelper.getFileNameSuffix(), b = AppHelper.getFileNameSuffix();
        assertNotEquals(a, b);
        assertTrue(a, a.matches("_\\d{8}_\\d{6}_\\d{3}"));
    }

    @Test
    public void savedBitmapIsScannedAndItsContentUriHandedOver() throws Exception {
        // Empties storage so that the saved file is the only one under the folder.
        TestStorage.reset();
        final Uri[] handed = new Uri[1];
        // The callback writes into an array because a lambda cannot assign a local variable.
        AppHelper.saveBitmap("WatermarkApp/mycreation/", "WatermarkPhoto_t.png",
                Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888), context, true, uri -> handed[0] = uri);

        // The relative folder is resolved under the public Pictures directory, which TestStorage
        // points at its temporary root.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "WatermarkApp/mycreation/WatermarkPhoto_t.png");
        assertEquals(30, BitmapFactory.decodeFile(file.getPath()).getWidth());
        // The file must have gone to the media scanner, and the callback must get a content Uri
        // with the provider authority shown, ending in the same relative path.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getPath()));
        assertEquals(ContentResolver.SCHEME_CONTENT, handed[0].getScheme());
        assertEquals("com.renlazo.watermark.com.renlazo.watermark.provider", handed[0].getAuthority());
        assertTrue(handed[0].getPath().endsWith("/WatermarkApp/mycreation/WatermarkPhoto_t.png"));
    }
}

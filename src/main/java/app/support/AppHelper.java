package app.support;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.renlazo.watermark.R;
import com.renlazo.watermark.store_data.DataConst;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ads.AdSize;

/**
 * The app's shared static helpers: store pages, saving pictures, paths of picked pictures, the lock
 * of premium stickers, unit conversions and geometry.
 */
public class AppHelper {
    /** How long a watched reward ad unlocks the premium stickers and watermarks. */
    private static final long REWARD_UNLOCK_MILLIS = 24L * 3600 * 1000;
    private static long lastSuffixTime;

    /**
     * Opens this app's store page (rate) or the store's list of apps under this app's package prefix
     * (more apps), on the web when no store app is installed.
     */
    public static void openStorePage(Activity activity, boolean rate) {
        String packageName = activity.getPackageName();
        String page = rate ? "details?id=" + packageName
                : "search?q=" + packageName.substring(0, packageName.lastIndexOf('.'));
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + page)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/" + (rate ? "apps/" : "") + page)));
        }
    }

    /**
     * Writes the bitmap to Pictures/folder/fileName (PNG or JPEG), has the media scanner add it to
     * the gallery and hands its content Uri (this app's FileProvider) to the callback, or null when
     * the file could not be written.
     */
    public static void saveBitmap(String folder, String fileName, Bitmap bitmap, Context context, boolean png, UriCallback callback) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            Log.e("AppHelper", "saveBitmap: " + file, e);
            callback.onUriReady(null);
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()},
                new String[]{png ? "image/png" : "image/jpeg"}, null);
        callback.onUriReady(FileProvider.getUriForFile(context,
                context.getPackageName() + ".com.renlazo.watermark.provider", file));
    }

    /**
     * A suffix for a saved file's name: the time to the millisecond, never the same twice, with no
     * dot (the editors take a name's base up to its first dot).
     */
    public static synchronized String getFileNameSuffix() {
        lastSuffixTime = Math.max(System.currentTimeMillis(), lastSuffixTime + 1);
        return new SimpleDateFormat("_yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date(lastSuffixTime));
    }

    /**
     * Tells the user where the picture went, just before the after-save dialog.
     */
    public static void afterImageSaved(Activity activity) {
        Toast.makeText(activity, R.string.image_saved, Toast.LENGTH_SHORT).show();
    }

    /**
     * A readable file path for a picked picture: its own file when the Uri names one, otherwise a
     * copy in the cache; null when it cannot be read.
     */
    public static String getRealPathFromUri(Uri uri, Context context) {
        File file = BitmapHelper.getFileFromUri(context, uri);
        if (file != null && file.canRead()) {
            return file.getPath();
        }
        File copy = new File(context.getCacheDir(), "picked" + getFileNameSuffix());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A premium sticker or watermark (the featured clip arts and the two tail sets) is locked unless
     * a purchase is active (premium, monthly, yearly or the sticker unlock) or a reward ad was
     * watched within REWARD_UNLOCK_MILLIS. Other resources are never locked.
     */
    public static boolean isLockedResource(Context context, int resId) {
        if (!contains(WatermarkAssets.naClipArtsFeatured, resId) && !contains(WatermarkAssets.watermarkImagesTail, resId)
                && !contains(WatermarkAssets.watermarkStickersTail, resId)) {
            return false;
        }
        if (!AccessPrefs.shouldShowAds()) {
            return false;
        }
        long sinceReward = System.currentTimeMillis() - AccessPrefs.getRewardUnlockTime();
        return sinceReward < 0 || sinceReward >= REWARD_UNLOCK_MILLIS;
    }

    private static boolean contains(int[] ids, int id) {
        for (int i : ids) {
            if (i == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * The number N of a tapped magicBrushStyleN view.
     */
    public static int getStyleIndex(View view) {
        String name = view.getResources().getResourceEntryName(view.getId());
        return Integer.parseInt(name.replaceAll("\\D", ""));
    }

    /**
     * Whether a sticker's colorize slider shifts its hue (true) or its brightness.
     */
    public static boolean usesHueTint(int layerType) {
        return layerType == DataConst.LAYER_HUE;
    }

    /** Drawables of the reward dialog's pages, one per getRewardPageTitles entry. */
    public static int[] getRewardPageImages() {
        return new int[]{WatermarkAssets.naClipArtsFeatured[0], WatermarkAssets.watermarkImagesTail[0]};
    }

    /** Captions of the reward dialog's pages. */
    public static String[] getRewardPageTitles() {
        return new String[]{"Unlock the premium stickers", "Unlock the premium watermarks"};
    }

    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPxInt(Context context, float dp) {
        return Math.round(dpToPx(dp, context));
    }

    /**
     * Decodes a picture file sampled down by a power of two while it stays at least maxWidth by
     * maxHeight; null when it cannot be decoded.
     */
    public static Bitmap decodeScaledBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = BitmapHelper.calculateSampleSize(options, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The angle in radians, in (-pi, pi], swept about (cx, cy) from (x1, y1) to (x2, y2); positive
     * is clockwise on screen.
     */
    public static double getAngle(float x1, float y1, float x2, float y2, float cx, float cy) {
        double angle = Math.atan2(y2 - cy, x2 - cx) - Math.atan2(y1 - cy, x1 - cx);
        if (angle > Math.PI) {
            angle -= 2 * Math.PI;
        } else if (angle <= -Math.PI) {
            angle += 2 * Math.PI;
        }
        return angle;
    }

    /**
     * The point at the given radius and angle in degrees from the centre.
     */
    public static PointF pointOnCircle(float radius, float angleDegrees, PointF center) {
        double radians = Math.toRadians(angleDegrees);
        return new PointF(center.x + radius * (float) Math.cos(radians), center.y + radius * (float) Math.sin(radians));
    }

    /**
     * Maps a slider position 0..100 onto min..max.
     */
    public static float mapRange(float min, float max, float position) {
        return min + (max - min) * position / 100f;
    }

    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void exitApp(Activity activity) {
        activity.finish();
    }

    /** The banner size for this screen: the full screen width in dp, 50 dp high. */
    public static AdSize getAdSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new AdSize((int) (metrics.widthPixels / metrics.density), 50);
    }

    /** Logs the error of a purchase flow that did not start (any code but OK). */
    public static void handleBillingResult(BillingResult billingResult) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.w("Watermark", "Billing error " + billingResult.getResponseCode() + ": " + billingResult.getDebugMessage());
        }
    }
}

package app.support;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.InputStream;

/**
 * Decoding pictures picked as Uris: their size, a sample size for a smaller decode, the full
 * picture, the file behind the Uri and a rotated copy.
 */
public class BitmapHelper {

    /**
     * Options with outWidth/outHeight of the picture, still set to decode bounds only; null when the
     * Uri cannot be opened.
     */
    public static BitmapFactory.Options readBounds(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
            return options;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The largest power of two that, as inSampleSize, keeps both sides at least the requested size.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /**
     * The picture at full size, as stored (no EXIF rotation); null when it cannot be decoded.
     */
    public static Bitmap decodeFullBitmap(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The file of a file: Uri, or of a media Uri that names its file; null otherwise.
     */
    public static File getFileFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return new File(cursor.getString(0));
            }
        } catch (Exception e) {
            // no file column
        }
        return null;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}

/*
 * Decodes drawable resources into bitmaps and keeps each result in one static map keyed by
 * resource id, which both loaders share. An id decoded by either method is later returned from the
 * map by the other, with no second decode and no eviction.
 */
package app.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

public class BitmapLoader {

    private static HashMap<Integer,Bitmap> bitmapCache = new HashMap<Integer,Bitmap>();


    public static Bitmap loadBitmap(Context context, int resourceId) {
        Bitmap b;
        // containsKey is checked rather than testing the fetched value for null. A null stored
        // after a failed decode is therefore returned again without retrying.
        if(bitmapCache.containsKey(resourceId)) {
            b = bitmapCache.get(resourceId);
        }else {
            BitmapFactory.Options options = new BitmapFactory.Options();

            b = BitmapFactory.decodeResource(context.getResources() , resourceId,
                    options);
            bitmapCache.put(resourceId,b);
        }

        return b;

    }

    public  static Bitmap loadBitmapPlain(Context context, int resourceId) {
        Bitmap b;
        if (bitmapCache.containsKey(resourceId)) {
            b = bitmapCache.get(resourceId);
        } else {
            b = BitmapFactory.decodeResource(context.getResources(), resourceId);
            bitmapCache.put(resourceId, b);
        }

        return b;

    }
}

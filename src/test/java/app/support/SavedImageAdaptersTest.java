/*
 * Writes a fixed set of files into an emptied Pictures folder and checks the two adapters that
 * list them. CollectionAdapter lists every saved image of the WatermarkApp folders, newest first,
 * and hides its empty hint; a click passes on the picture's path and content Uri.
 * StickerPairAdapter shows only the mycreation images, two to a row, and hides the second cell of
 * an odd last row; each tapped picture passes on its Uri and drawable. Both anonymous adapters
 * record what they report in the shared picked list.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import com.renlazo.watermark.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SavedImageAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> picked = new ArrayList<>();

    /**
     * Writes a real 8 by 8 PNG at the given path under Pictures and sets its modification time,
     * which decides the order the adapters sort by.
     */
    private static void write(String path, long modified) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(modified);
    }

    @Before
    public void savedImages() throws Exception {
        TestStorage.reset();
        // In age order: a is the oldest, then d, c and b in mycreation. notes.txt and old.jpg are
        // newer than all of them, but one is not an image and the other lies outside WatermarkApp.
        write("WatermarkApp/WatermarkPhoto_a.jpg", 1000000);
        write("WatermarkApp/mycreation/WatermarkPhoto_b.png", 4000000);
        write("WatermarkApp/mycreation/WatermarkPhoto_c.jpg", 3000000);
        write("WatermarkApp/mycreation/WatermarkPhoto_d.jpg", 2000000);
        write("WatermarkApp/mycreation/notes.txt", 5000000);
        write("WatermarkRenlazo/mycreation/old.jpg", 6000000);
    }

    @Test
    public void collectionListsEverySavedImageNewestFirst() {
        LinearLayout emptyHint = new LinearLayout(context);
        CollectionAdapter adapter = new CollectionAdapter(context, 0, emptyHint) {
            @Override
            public void onPictureSelected(String path, Uri uri, Drawable drawable) {
                picked.add(path);
                picked.add(uri);
            }
        };
        // Four of the six files are listed; the count shows that notes.txt and old.jpg are left
        // out even though they are the newest.
        assertEquals(4, adapter.getCount());
        assertEquals(View.GONE, emptyHint.getVisibility());

        // Row 0 should be b (time 4000000) and row 3 should be a (time 1000000), the newest and
        // the oldest image.
        adapter.getView(0, null, null).findViewById(R.id.inflatedLayoutForMyCollectionImageView1).performClick();
        adapter.getView(3, null, null).findViewById(R.id.inflatedLayoutForMyCollectionImageView1).performClick();
        assertTrue(((String) picked.get(0)).endsWith("/WatermarkApp/mycreation/WatermarkPhoto_b.png"));
        assertEquals("com.renlazo.watermark.com.renlazo.watermark.provider", ((Uri) picked.get(1)).getAuthority());
        assertTrue(((String) picked.get(2)).endsWith("/WatermarkApp/WatermarkPhoto_a.jpg"));
    }

    @Test
    public void creationsAreListedTwoPerRow() {
        StickerPairAdapter adapter = new StickerPairAdapter(context, 0) {
            @Override
            public void onStickerSelected(Uri path, Drawable drawable) {
                picked.add(path);
                picked.add(drawable);
            }
        };
        // Only the three mycreation images are paired, so three pictures need two rows.
        assertEquals(2, adapter.getCount()); // b, c | d

        View lastRow = adapter.getView(1, null, null);
        // The last row holds only d, so its second cell is hidden.
        assertEquals(View.GONE, lastRow.findViewById(R.id.stickersDialogImageTwo).getVisibility());
        // Taps c in the second cell of row 0, then d in the first cell of row 1; each tap adds a
        // Uri and a drawable, and the bitmap width of 8 is that of the written file.
        adapter.getView(0, null, null).findViewById(R.id.dialogPagerImageViewTwo).performClick();
        lastRow.findViewById(R.id.dialogPagerImageViewOne).performClick();

        assertTrue(picked.get(0).toString().endsWith("/WatermarkApp/mycreation/WatermarkPhoto_c.jpg"));
        assertEquals(8, ((BitmapDrawable) picked.get(1)).getBitmap().getWidth());
        assertTrue(picked.get(2).toString().endsWith("/WatermarkApp/mycreation/WatermarkPhoto_d.jpg"));
    }
}

/*
 * Checks that a project saved at one width keeps every field through saveNameArt and getNameArt,
 * and that DataUtil.updateDimensions rescales only the lengths afterwards. It also checks that
 * sticker and magic drawables map to stored ids and back.
 */
package com.renlazo.watermark.store_data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renlazo.watermark.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.support.WatermarkAssets;

@RunWith(RobolectricTestRunner.class)
public class ArtTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void projectSavedAt720IsReadBackAt1080() {
        NameArtClass art = new NameArtClass();
        art.artInfo = new ArtInfo();
        art.artInfo.width = 720;
        art.artInfo.height = 360;
        // Saves a 72x36 bitmap and stores its path. The read-back file is expected still 72 wide,
        // because rescaling changes the project's numbers, not the saved image.
        art.artInfo.bitmapPath = Art.saveCropImageForEdit("WatermarkPhoto_t", Bitmap.createBitmap(72, 36, Bitmap.Config.ARGB_8888));
        art.artInfo.undoArray = new Integer[]{1, 2, 1};
        art.bg = new BGClass();
        art.bg.type = 2;
        art.bg.id = 101;
        art.filter = new FilterClass();
        art.filter.id = 5;
        art.filter.vignetteStart = 0.65f;
        StickersAndTextClass sticker = new StickersAndTextClass();
        sticker.type = DataConst.ITEM_STICKER;
        // Drawables are stored by fixed id rather than by resource number, and mapped back on
        // reading.
        sticker.stickerId = DataUtil.getStickerIDForResID(R.drawable.na_cl100);
        sticker.x = 100;
        sticker.y = 50;
        sticker.width = 140;
        sticker.height = 70;
        sticker.rotation = 30;
        sticker.flip = -1;
        sticker.layerType = DataConst.LAYER_HUE;
        sticker.tintValue = -90;
        StickersAndTextClass text = new StickersAndTextClass();
        text.type = DataConst.ITEM_TEXT;
        text.text = "Hi there";
        text.fontPath = "fonts/a.ttf";
        text.textSize = 50;
        text.x = 360;
        text.y = 180;
        text.colorMode = 3;
        text.highlightColor = 7;
        text.shadowRadius = 4;
        art.stickersAndTexts = new StickersAndTextClass[]{sticker, text};
        TouchClass stroke = new TouchClass();
        stroke.style = DataConst.PAINT_MAGIC;
        stroke.magicId = DataUtil.getMagicFixIdForResId(R.drawable.mg17);
        stroke.size = 10;
        stroke.points = new float[]{0, 0, 72, 36};
        art.touchClasses = new TouchClass[]{stroke};

        NameArtClass back = Art.getNameArt(context, Art.saveNameArt(context, art, "WatermarkPhoto_t"));
        // 1080 / 720 = 1.5, which the first assertion below confirms.
        float ratio = 1080 / back.artInfo.width;
        // Rescales the read-back project in place by 1.5. Positions, sizes, text size, stroke
        // points and stroke size are multiplied, so 100 becomes 150, 140 becomes 210, 50 becomes
        // 75 and 72 becomes 108. Rotation, flip, colours and ids stay as they were.
        DataUtil.updateDimensions(back, ratio);

        assertEquals(1.5f, ratio, 0);
        assertArrayEquals(new Integer[]{1, 2, 1}, back.artInfo.undoArray);
        assertEquals(72, BitmapFactory.decodeFile(back.artInfo.bitmapPath).getWidth());
        assertEquals(2, back.bg.type);
        assertEquals(101, back.bg.id);
        assertEquals(5, back.filter.id);
        assertEquals(0.65f, back.filter.vignetteStart, 0);
        // vignetteEnd was never set before saving, yet it reads back as 1.
        assertEquals(1f, back.filter.vignetteEnd, 0);
        StickersAndTextClass s = back.stickersAndTexts[0], t = back.stickersAndTexts[1];
        assertEquals(R.drawable.na_cl100, DataUtil.getStickerResIdForId(s.stickerId));
        assertEquals(150, s.x, 0.01);
        assertEquals(75, s.y, 0.01);
        assertEquals(210, s.width, 0.01);
        assertEquals(105, s.height, 0.01);
        assertEquals(30, s.rotation, 0);
        assertEquals(-1, s.flip);
        assertEquals(DataConst.LAYER_HUE, s.layerType);
        assertEquals(-90, s.tintValue);
        assertEquals(DataConst.ITEM_TEXT, t.type);
        assertEquals("Hi there", t.text);
        assertEquals("fonts/a.ttf", t.fontPath);
        assertEquals(540, t.x, 0.01);
        assertEquals(75, t.textSize, 0.01);
        assertEquals(3, t.colorMode);
        assertEquals(7, t.highlightColor);
        assertEquals(4, t.shadowRadius, 0);
        assertArrayEquals(new float[]{0, 0, 108, 54}, back.touchClasses[0].points, 0.01f);
        assertEquals(15, back.touchClasses[0].size, 0.01);
        assertEquals(R.drawable.mg17, DataUtil.getMagicResIDForFixId(back.touchClasses[0].magicId));

        // A path that names no saved project yields null rather than an exception.
        assertNull(Art.getNameArt(context, back.artInfo.bitmapPath + ".missing"));
    }

    @Test
    public void drawableNumbersMapBothWays() {
        // Each asset list has its own block of fixed ids. These three values pin the mapping, so
        // ids already saved keep resolving.
        assertEquals(600, DataUtil.getStickerIDForResID(R.drawable.na_cl100));
        assertEquals(12007, DataUtil.getStickerIDForResID(R.drawable.watermar_7));
        assertEquals(13042, DataUtil.getStickerIDForResID(R.drawable.watermark_sticker42));
        // Every drawable in the three WatermarkAssets lists must survive the mapping both ways.
        for (int[] list : new int[][]{WatermarkAssets.naClipArts, WatermarkAssets.watermarkImages, WatermarkAssets.watermarkStickers}) {
            for (int resId : list) {
                assertEquals(resId, DataUtil.getStickerResIdForId(DataUtil.getStickerIDForResID(resId)));
            }
        }
        // An unknown drawable is saved as 1, which reads back as na_cl40.
        assertEquals(1, DataUtil.getStickerIDForResID(R.drawable.icon));
        assertEquals(R.drawable.na_cl40, DataUtil.getStickerResIdForId(1));

        assertEquals(55, DataUtil.getMagicFixIdForResId(R.drawable.mg55));
        assertEquals(R.drawable.mg55, DataUtil.getMagicResIDForFixId(55));
        assertEquals(R.drawable.mg30, DataUtil.getMagicResIDForFixId(DataUtil.getMagicFixIdForResId(R.drawable.mg30)));
        // An unknown drawable also falls back to 1 for magic strokes. Id 40 reads back as mg1.
        assertEquals(1, DataUtil.getMagicFixIdForResId(R.drawable.icon));
        assertEquals(R.drawable.mg1, DataUtil.getMagicResIDForFixId(40));
    }
}

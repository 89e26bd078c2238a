/*
 * Drives EditorCanvasView with synthetic touches on a 600 by 600 view. It covers selecting,
 * moving, scaling, rotating and deleting stickers, the undo and redo history, tapping text to edit
 * it and turning touches off. It also checks that the items become StickersAndTextClass records
 * that survive a save and a reload through Art. The anonymous subclass counts its callbacks in
 * shared fields, and the text edit listener collects every text sticker it reports.
 */
package app.watermark.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.renlazo.watermark.BitmapSticker;
import com.renlazo.watermark.CropActivity;
import com.renlazo.watermark.R;
import com.renlazo.watermark.TextSticker;
import com.renlazo.watermark.store_data.Art;
import com.renlazo.watermark.store_data.NameArtClass;
import com.renlazo.watermark.store_data.StickersAndTextClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EditorCanvasViewTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test instance for each test, so these counters start at zero in every
     * test.
     */
    private int added, cleared, imageChanged;
    private final ArrayList<TextSticker> edited = new ArrayList<>();

    private EditorCanvasView canvas() {
        EditorCanvasView v = new EditorCanvasView(context) {
            @Override
            public void onItemAdded() {
                added++;
            }

            @Override
            public void onSelectionCleared() {
                cleared++;
            }

            @Override
            public void onImageChanged() {
                imageChanged++;
            }
        };
        v.setOnTextEditListener(edited::add);
        // An exact 600 px measure and layout make touch coordinates match the view, and match the
        // 600 px bitmap that gesture draws into.
        v.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 600, 600);
        return v;
    }

    /**
     * Presses on the first x,y pair, moves through the others, lifts on the last one, then draws
     * (which places the items' corners).
     */
    static boolean gesture(View v, float... xy) {
        // n counts the points; a single pair presses and lifts on the same spot, which makes a
        // tap.
        int n = xy.length / 2;
        boolean handled = touch(v, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        // &= keeps handled true only if every event was consumed, and later moves are still sent
        // after one returns false.
        for (int i = 1; i < n; i++) handled &= touch(v, MotionEvent.ACTION_MOVE, xy[2 * i], xy[2 * i + 1]);
        handled &= touch(v, MotionEvent.ACTION_UP, xy[2 * n - 2], xy[2 * n - 1]);
        // Because corners are placed when the view draws, getX, getBottomX and the like read
        // current positions right after a gesture.
        v.draw(new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888)));
        return handled;
    }

    private static boolean touch(View v, int action, float x, float y) {
        // Down time, event time and meta state are 0; obtain takes the event from a pool, so it is
        // recycled after dispatch.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        boolean handled = v.dispatchTouchEvent(e);
        e.recycle();
        return handled;
    }

    @Test
    public void stickersAreSelectedMovedTransformedDeletedUndoneAndRedone() {
        EditorCanvasView v = canvas();
        // Adding a sticker selects it and fires onItemAdded once.
        v.addStickerResource(R.drawable.watermar_1);
        BitmapSticker s = v.getSelectedSticker();
        assertNotNull(s);
        assertEquals(1, added);
        // A tap on empty canvas clears the selection and fires onSelectionCleared.
        gesture(v, 5, 5);
        assertNull(v.getSelectedSticker());
        assertEquals(1, cleared);

        // The centre comes from the top-left and bottom-right corners; a drag from it through two
        // moves shifts the sticker by the total of 40 px in x.
        float cx = (s.getX() + s.getBottomX()) / 2, cy = (s.getY() + s.getBottomY()) / 2, x0 = s.getPositionX();
        gesture(v, cx, cy, cx + 20, cy + 10, cx + 40, cy + 20);
        assertSame(s, v.getSelectedSticker());
        assertEquals(x0 + 40, s.getPositionX(), 0.5f);

        float w = s.getWidthValue();
        // Dragging the bottom-right corner outward makes the sticker wider, and dragging the
        // corner given by getRightX and getRightY turns it.
        gesture(v, s.getBottomX(), s.getBottomY(), s.getBottomX() + 60, s.getBottomY() + 60);
        assertTrue(s.getWidthValue() > w);
        gesture(v, s.getRightX(), s.getRightY(), s.getRightX() - 30, s.getRightY() - 80);
        assertTrue(s.getRotation() != 0);

        // The delete handle sits on the top-left corner; the delete is reported as an undo step.
        gesture(v, s.getX(), s.getY());
        assertNull(v.getSelectedSticker());
        assertEquals(0, v.getStickersAndTextClassArray().length);
        // added reaching 2 shows that the delete fired onItemAdded, the callback that additions
        // also use.
        assertEquals(2, added);

        // Redo does again what undo undid without reporting it; undoing the delete puts the
        // deleted sticker back, and the undo after it takes it off.
        v.addStickerResource(R.drawable.watermar_2);
        v.addStickerResource(R.drawable.na_cl1);
        v.undo();
        assertEquals(1, v.getStickersAndTextClassArray().length);
        v.redo();
        assertEquals(2, v.getStickersAndTextClassArray().length);
        // The two adds bring the count from 2 to 4, so neither the undo nor the redo fired
        // onItemAdded.
        assertEquals(4, added);
        v.undo();
        v.undo();
        v.undo();
        // After the redo there are 2 items; the three undos remove na_cl1 and then watermar_2,
        // then undo the delete and bring the first sticker back, leaving 1.
        assertEquals(1, v.getStickersAndTextClassArray().length);
        v.undo();
        assertEquals(0, v.getStickersAndTextClassArray().length);
        // Once the redo history is cleared, redo has nothing to repeat and the canvas stays empty.
        v.clearRedoHistory();
        v.redo();
        assertEquals(0, v.getStickersAndTextClassArray().length);
    }

    @Test
    public void textIsEditedOnASecondTapAndTouchesPassWhenOff() {
        EditorCanvasView v = canvas();
        TextSticker t = new TextSticker("Hello", 600, 600, context);
        t.setCenterX(300);
        t.setCenterY(300);
        v.addText(t);
        v.draw(new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888)));
        // The colour reaches the text just added, which shows that addText also selects it.
        v.setSelectedTextColor(0xFF00FF00);
        assertEquals(0xFF00FF00, t.getTextColor());
        // addText already selected the text, so this tap counts as the second one and reports the
        // text for editing.
        gesture(v, 300, 300);
        assertEquals(1, edited.size());
        gesture(v, 5, 5);
        gesture(v, 300, 300);
        assertEquals("a first tap only selects", 1, edited.size());
        assertSame(t, v.getSelectedTextSticker());

        // With touches off, dispatch returns false and the selection stays as it was.
        v.setTouchEnable(false);
        assertFalse(gesture(v, 5, 5));
        assertSame(t, v.getSelectedTextSticker());
    }

    @Test
    public void itemsAndBackgroundGoThroughArtAndBack() {
        EditorCanvasView v = canvas();
        // setImage is given null and takes the static croppedBitmap; the same instance comes back
        // from getMainImageBitmapForEdit, and onImageChanged fires once.
        CropActivity.croppedBitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        v.setImage(null, 0, false);
        assertTrue(v.hasImage());
        assertEquals(1, imageChanged);
        assertSame(CropActivity.croppedBitmap, v.getMainImageBitmapForEdit());

        v.addStickerResource(R.drawable.watermark_sticker30);
        v.getSelectedSticker().flip();
        TextSticker t = new TextSticker("Hi", 600, 600, context);
        t.setCenterX(100);
        t.setCenterY(150);
        t.setColorMode(4);
        v.addText(t);
        NameArtClass art = new NameArtClass();
        art.stickersAndTexts = v.getStickersAndTextClassArray();
        // The records are saved under "canvasTest" and read back through what saveNameArt returns,
        // so they pass through Art's stored form.
        NameArtClass back = Art.getNameArt(context, Art.saveNameArt(context, art, "canvasTest"));
        StickersAndTextClass[] records = back.stickersAndTexts;

        EditorCanvasView w = canvas();
        added = 0;
        // Restoring records does not fire onItemAdded.
        w.setStickersAndTextClassArray(records);
        assertEquals(0, added);
        StickersAndTextClass[] again = w.getStickersAndTextClassArray();
        assertEquals(2, again.length);
        assertEquals(13030, again[0].stickerId);
        // flip() is stored as -1, and the sticker's x keeps its value through the save.
        assertEquals(-1, again[0].flip);
        assertEquals(art.stickersAndTexts[0].x, again[0].x, 0.01f);
        assertEquals("Hi", again[1].text);
        assertEquals(4, again[1].colorMode);
        assertEquals(150, again[1].y, 0.01f);
        // The restored items are the history: undo takes the text first.
        w.undo();
        assertEquals(1, w.getStickersAndTextClassArray().length);
        // Once the text is undone, no text sticker stays selected.
        assertNull(w.getSelectedTextSticker());
    }
}

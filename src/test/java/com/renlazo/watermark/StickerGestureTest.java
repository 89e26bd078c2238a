/*
 * Drives SelectableItem subclasses with synthetic MotionEvents and checks their geometry: moving,
 * rotating and scaling through the corner handles, hit-testing, and how text boxes sit around
 * their centre. Each test calls draw or updateCorners before reading corners or calling
 * containsPoint. The expected numbers come from tracing the previous gesture, so the steps within
 * a test depend on their order.
 */
package com.renlazo.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class StickerGestureTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A software 400x400 target that only receives draw calls. The first test runs without native
     * graphics, so no pixels are checked there.
     */
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));

    /**
     * Down time and event time are the same and meta state is 0. The event is recycled because
     * obtain() takes it from a shared pool. Returns whatever the item reports as handled.
     */
    private static boolean touch(SelectableItem item, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        boolean handled = item.onTouchEvent(e);
        e.recycle();
        return handled;
    }

    /**
     * One DOWN, one MOVE straight to the end point, then UP there, so the item sees the whole
     * displacement in a single move.
     */
    private static void gesture(SelectableItem item, float x0, float y0, float x1, float y1) {
        touch(item, MotionEvent.ACTION_DOWN, x0, y0);
        touch(item, MotionEvent.ACTION_MOVE, x1, y1);
        touch(item, MotionEvent.ACTION_UP, x1, y1);
    }

    @Test
    public void stickerIsMovedRotatedAndScaledByItsHandles() {
        // A 100x50 bitmap keeps its aspect in the 70dp-high default box: 140x70 at (100, 100).
        BitmapSticker sticker = new BitmapSticker(context, 100, 100, Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), true);
        sticker.draw(canvas, context);
        // The box spans x 100..240 and y 100..170, so (170, 135) is its centre.
        assertTrue(sticker.containsPoint(170, 135));
        assertFalse(sticker.containsPoint(390, 390));
        assertFalse(touch(sticker, MotionEvent.ACTION_DOWN, 390, 390)); // a press that misses starts nothing
        // A MOVE with no accepted press must not select or move the sticker.
        touch(sticker, MotionEvent.ACTION_MOVE, 200, 200);
        assertFalse(sticker.isSelectedItem());

        // A +20/+20 drag shifts the top-left corner from (100, 100) to (120, 120), which puts the
        // centre at (190, 155).
        gesture(sticker, 170, 135, 190, 155); // drag from the middle
        sticker.draw(canvas, context);
        assertTrue(sticker.isSelectedItem());
        assertEquals(120, sticker.getX(), 0.01);
        assertEquals(120, sticker.getY(), 0.01);

        // The top-right handle turns it about its centre (190, 155): a quarter turn clockwise.
        gesture(sticker, 260, 120, 225, 225);
        sticker.draw(canvas, context);
        assertEquals(90, sticker.getRotation(), 0.01);
        assertEquals(225, sticker.getX(), 0.5); // the top-left corner turned with it
        assertEquals(85, sticker.getY(), 0.5);
        // After the turn the box spans x 155..225 and y 85..225.
        assertFalse(sticker.containsPoint(280, 155)); // right of the turned box, where the old one reached
        assertTrue(sticker.containsPoint(190, 215));

        // The bottom-right handle, now at (155, 225), doubles its distance from the position.
        gesture(sticker, 155, 225, 190, 330);
        // Width and height grow by the same factor, so the 2:1 aspect holds: 140x70 becomes
        // 280x140.
        assertEquals(280, sticker.getWidthValue(), 0.5);
        assertEquals(140, sticker.getHeightValue(), 0.5);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // draws pixels
    public void multiColourTextKeepsItsOpacity() {
        TextSticker text = new TextSticker("Wm", 400, 400, context);
        // Alpha is set after the colour, so the colour call cannot reset it.
        text.setTextColor(Color.WHITE); // the multi-colour marker
        text.setAlpha(127);
        text.setCenterX(200);
        text.setCenterY(200);
        Bitmap b = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        text.draw(new Canvas(b), context);
        // Starts at 0, so a text that draws nothing fails against 127. The full scan finds the
        // most opaque pixel, which must not exceed the set alpha.
        int most = 0;
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                most = Math.max(most, Color.alpha(b.getPixel(x, y)));
            }
        }
        assertEquals(127, most, 2);
    }

    @Test
    public void textBoxIsCentredOnItsPositionAndTurnsWithIt() {
        // The last two arguments give the view size; the third is the height, as the later check
        // with a text-sized view shows.
        TextSticker text = new TextSticker("Watermark text", 400, 400, context);
        text.setCenterX(200);
        text.setCenterY(200);
        text.updateCorners();
        Paint paint = new Paint();
        paint.setTextSize(text.getTextSize());
        // The int casts truncate, so the expected edges can be up to a pixel off, which the 1.5
        // tolerance absorbs.
        int w = (int) (paint.measureText("Watermark text") + 5); // 5dp padding at density 1
        int h = (int) (text.getTextSize() + 5);
        assertEquals(200 - w / 2f, text.getX(), 1.5);
        assertEquals(200 - h / 2f, text.getY(), 1.5);
        assertEquals(200 + w / 2f, text.getBottomX(), 1.5);
        assertEquals(200 + h / 2f, text.getBottomY(), 1.5);
        assertTrue(text.containsPoint(200 + w / 2f - 2, 200));
        assertFalse(text.containsPoint(200 + w / 2f + w + h, 200));
        // a view exactly the text size high places a text too
        new TextSticker("Watermark text", 400, (int) text.getTextSize(), context);

        text.setRotation(90);
        text.updateCorners();
        // The top-right corner at (+w/2, -h/2) from the centre turns a quarter clockwise to (+h/2,
        // +w/2).
        assertEquals(200 + h / 2f, text.getRightX(), 1.5);
        assertEquals(200 + w / 2f, text.getRightY(), 1.5);
        assertTrue(text.containsPoint(200, 200 + w / 2f - 2));
        assertFalse(text.containsPoint(200, 200 + w / 2f + w + h));

        // Scaling a text through its handle scales its text size from the size at the press.
        text.setRotation(0);
        // The text is selected directly, because the sticker test selected its sticker by dragging
        // it before using a handle.
        text.setSelected(true);
        text.updateCorners();
        float size = text.getTextSize();
        // Moves the bottom-right handle to twice its offset from the centre (200, 200). The text
        // size therefore doubles from the value read before the press.
        gesture(text, text.getBottomX(), text.getBottomY(), 200 + 2 * (text.getBottomX() - 200), 200 + 2 * (text.getBottomY() - 200));
        assertEquals(2 * size, text.getTextSize(), 1);
    }
}

/*
 * Exercises PaintCanvasView under Robolectric by sending synthetic gestures and reading the
 * strokes back as TouchClass records. The first test covers colour and eraser strokes, tool sizes
 * and the undo/redo history. The second sends the records through Art's save and load into a fresh
 * view. Every view comes from paintCanvas(), whose onPaintAdded override counts into the painted
 * field, so the tests can check which operations report a new stroke and which do not.
 */
package app.watermark.view;

import static app.watermark.view.EditorCanvasViewTest.gesture;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.renlazo.watermark.store_data.Art;
import com.renlazo.watermark.store_data.DataConst;
import com.renlazo.watermark.store_data.NameArtClass;
import com.renlazo.watermark.store_data.TouchClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaintCanvasViewTest {
    /**
     * JUnit creates a new instance of the class for each test method, so this count starts at zero
     * in each test, but it adds up across all views built within one test.
     */
    private int painted;

    /**
     * The anonymous subclass is the only way the test observes onPaintAdded; nothing else is
     * changed from the real view.
     */
    private PaintCanvasView paintCanvas() {
        PaintCanvasView v = new PaintCanvasView(RuntimeEnvironment.getApplication()) {
            @Override
            public void onPaintAdded() {
                painted++;
            }
        };
        // An EXACTLY 600x600 measure followed by layout gives the view a real size before any
        // gesture arrives, as it would have on screen.
        v.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 600, 600);
        return v;
    }

    @Test
    public void strokesArePaintedErasedUndoneAndRedone() {
        PaintCanvasView v = paintCanvas();
        // No painting, erasing or magic tool is on yet, and the assertion message says the gesture
        // is then expected to go unconsumed.
        assertFalse("no tool: touches pass through", gesture(v, 10, 10, 50, 50));
        v.setPainting(true);
        v.setPaintColor(0xFFFF0000);
        // A three-point red colour stroke; with the eraser stroke below, painted reaches 2, one
        // report per finished stroke.
        gesture(v, 10, 10, 50, 50, 90, 60);
        v.setPainting(false);
        v.setErase(true);
        // With the eraser active, setSize goes to the eraser: 80 shows in getEraserSizePercentage
        // while the paint size reads 20.
        v.setSize(80);
        gesture(v, 50, 10, 50, 90);
        assertEquals(2, painted);
        TouchClass[] strokes = v.getJSONPaintData();
        assertEquals(DataConst.PAINT_COLOR, strokes[0].style);
        assertEquals(0xFFFF0000, strokes[0].color);
        assertEquals(DataConst.PAINT_ERASER, strokes[1].style);
        assertEquals(80, v.getEraserSizePercentage(), 0);
        assertEquals(20, v.getPaintPercentageSize(), 0);
        assertEquals(strokes[1].size > strokes[0].size, true);

        // Undo drops the eraser stroke, leaving 1, and redo brings it back as index 1 without
        // calling onPaintAdded again. The three undos empty a two-stroke history with one to
        // spare. Once the redo history is cleared, redo restores nothing and the length stays 0.
        v.undo();
        assertEquals(1, v.getJSONPaintData().length);
        v.redo();
        assertEquals(DataConst.PAINT_ERASER, v.getJSONPaintData()[1].style);
        assertEquals("redo reports nothing", 2, painted);
        v.undo();
        v.undo();
        v.undo();
        v.clearRedoHistory();
        v.redo();
        assertEquals(0, v.getJSONPaintData().length);
    }

    @Test
    public void strokesGoThroughArtAndBack() {
        PaintCanvasView v = paintCanvas();
        // Magic style 17 is stored as magicId. The expected points at the check below are the
        // three gesture points, with the last point (200, 200) repeated once: 8 floats in all.
        v.setMagicBrush(true);
        v.setMagicBrushStyle(17);
        gesture(v, 10, 10, 200, 10, 200, 200);
        v.setMagicBrush(false);
        v.setPainting(true);
        // A smooth edge of 50 on this second stroke comes back as its smooth value after the round
        // trip.
        v.setSmoothEdgePosition(50);
        gesture(v, 300, 300, 320, 340);
        NameArtClass art = new NameArtClass();
        art.touchClasses = v.getJSONPaintData();
        // saveNameArt stores the art under "paintTest", and its return value is passed straight to
        // getNameArt, so the records come from storage and not from the live view.
        TouchClass[] records = Art.getNameArt(RuntimeEnvironment.getApplication(),
                Art.saveNameArt(RuntimeEnvironment.getApplication(), art, "paintTest")).touchClasses;

        PaintCanvasView w = paintCanvas();
        // The first view's strokes already raised painted, so it is reset here to show that
        // loading records reports nothing.
        painted = 0;
        w.setPaintDataFromJSON(records);
        assertEquals(0, painted);
        TouchClass[] again = w.getJSONPaintData();
        assertEquals(DataConst.PAINT_MAGIC, again[0].style);
        assertEquals(17, again[0].magicId);
        assertArrayEquals(new float[]{10, 10, 200, 10, 200, 200, 200, 200}, again[0].points, 0);
        assertEquals(50, again[1].smooth, 0);
        assertEquals(art.touchClasses[1].size, again[1].size, 0);
        // Loaded strokes join the undo history: one undo on the two loaded strokes leaves 1.
        w.undo();
        assertEquals(1, w.getJSONPaintData().length);
    }
}

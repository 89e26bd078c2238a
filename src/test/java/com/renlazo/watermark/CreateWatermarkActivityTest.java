/*
 * Exercises the create-watermark editor, opened as the home screen opens it, with one test per
 * action: pictures, crop, text, timestamp, stickers, paint, undo and redo, filters, save, share,
 * reward, help and exit, and reopening projects. Before each test, setup resets test storage and
 * initialises AccessPrefs, then start builds the activity and idles the main looper 1100 ms.
 * Helpers read the editing area's three layers (background canvas, paint canvas, then editCanvas
 * on top), send raw touch events, answer the picker and crop screens the editor starts, and fetch
 * the newest dialog after a short idle.
 */
package com.renlazo.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import app.support.AccessPrefs;
import app.support.StickerPairAdapter;
import com.renlazo.watermark.store_data.Art;
import com.renlazo.watermark.store_data.DataConst;
import com.renlazo.watermark.store_data.DataUtil;
import com.renlazo.watermark.store_data.FilterClass;
import com.renlazo.watermark.store_data.StickersAndTextClass;
import com.renlazo.watermark.store_data.TouchClass;
import app.support.TestStorage;
import app.support.WatermarkAssets;
import app.watermark.view.EditorCanvasView;
import app.watermark.view.PaintCanvasView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The create-watermark editor, started as the home screen starts it, one test per action. */
@RunWith(RobolectricTestRunner.class)
public class CreateWatermarkActivityTest {

    private CreateWatermarkActivity a;

    @Before
    public void open() throws Exception {
        // Reset before each test, because the save tests count the files under Pictures and expect
        // only their own.
        TestStorage.reset();
        AccessPrefs.init(RuntimeEnvironment.getApplication()); // as the home screen does first
        a = start(new Intent());
    }

    /**
     * The caller's extras go in first and collageType is put after them, so it overrides any
     * collageType the caller passed. The 1100 ms idle means anything the activity schedules within
     * that time has run before a test reads the layout.
     */
    private static CreateWatermarkActivity start(Intent extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CreateWatermarkActivity.class)
                .putExtras(extras).putExtra("collageType", "mannualCollage");
        CreateWatermarkActivity activity = Robolectric.buildActivity(CreateWatermarkActivity.class, i).setup().get();
        idle(1100);
        return activity;
    }

    /**
     * Moves the paused main looper's clock forward by ms, running every task that falls due in
     * that span.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Layer 0 of the editing area, which holds the background picture.
     */
    private EditorCanvasView background() {
        return (EditorCanvasView) a.editingLayout.getChildAt(0);
    }

    /**
     * Layer 1, which records the paint strokes read through getJSONPaintData.
     */
    private PaintCanvasView paint() {
        return (PaintCanvasView) a.editingLayout.getChildAt(1);
    }

    /**
     * The 10 ms idle lets a dialog shown from a posted task come up before the newest dialog is
     * read.
     */
    private static Dialog dialog() {
        idle(10);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Sends one MotionEvent with equal down and event times and meta state 0, then recycles it, so
     * the receiving view must not keep the event past dispatch.
     */
    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The buttons that act on ACTION_UP of their touch listener. */
    private void up(int id) {
        // Point (1,1) lies inside any laid-out button; only the up action matters to these
        // listeners.
        touch(a.findViewById(id), MotionEvent.ACTION_UP, 1, 1);
    }

    /**
     * A down, two moves and an up along a line from (x0,20) to (x1,40) through its midpoint;
     * stroke(v, 5, 60) passes (32.5,30).
     */
    private static void stroke(View v, float x0, float x1) {
        touch(v, MotionEvent.ACTION_DOWN, x0, 20);
        touch(v, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, 30);
        touch(v, MotionEvent.ACTION_MOVE, x1, 40);
        touch(v, MotionEvent.ACTION_UP, x1, 40);
    }

    /**
     * A 60x40 solid PNG in the cache, returned as a File so callers can build a file Uri from it.
     */
    private static File picture(String name, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Answers the picker the editor opened with a picture; returns the crop screen it starts. */
    private IntentForResult pickPicture() throws Exception {
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The editor must just have started an ACTION_GET_CONTENT picker, which the red picture
        // answers.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture("picked.png", Color.RED))));
        // That answer makes the editor start CropActivity, whose image extra names a file the
        // editor wrote.
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertTrue(new File(crop.intent.getStringExtra("image")).isFile());
        return crop;
    }

    /** Crops to a portrait picture, which the editing area is fitted to. */
    private void cropTo(IntentForResult crop, int color) {
        Bitmap b = Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        // The crop result comes through CropActivity's static fields rather than the Intent, so
        // they are set before the OK result is delivered with null data. The 30x60 size makes the
        // picture portrait.
        CropActivity.croppedBitmap = b;
        CropActivity.savedImagePath = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.png").getPath();
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // Idles as long as start does, so the fitting of the area to the picture settles.
        idle(1100);
    }

    /**
     * Opens the sticker dialog for the given array and selects the item at index through the
     * adapter, as a tap on it would.
     */
    private void addSticker(int[] ids, int index) {
        ListView list = openStickerDialog(ids);
        ((StickerListAdapter) list.getAdapter()).onItemSelected(index);
    }

    /**
     * The array is matched by identity, not content: naClipArts opens the Sticker button,
     * watermarkImages the Watermark button, and any other array the Tatto button.
     */
    private ListView openStickerDialog(int[] ids) {
        a.findViewById(ids == WatermarkAssets.naClipArts ? R.id.naBtnSticker
                : ids == WatermarkAssets.watermarkImages ? R.id.naBtnWatermark : R.id.naBtnTatto).performClick();
        return dialog().findViewById(R.id.stickersDialogListView);
    }

    /**
     * Opens the text dialog, types text, presses Done and returns the selected text sticker, which
     * is the new one when text is not empty.
     */
    private TextSticker addText(String text) {
        a.findViewById(R.id.naBtnText).performClick();
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.addeditText)).setText(text);
        d.findViewById(R.id.doneButtonLayout).performClick();
        return a.editCanvas.getSelectedTextSticker();
    }

    @Test
    public void opensAnEmptyTransparentCanvasWithItsToolBars() {
        // Three layers with editCanvas on top, no background picture, the main tools shown, and
        // both the extra tools and the rewarded-ad button hidden.
        assertEquals(3, a.editingLayout.getChildCount());
        assertSame(a.editCanvas, a.editingLayout.getChildAt(2));
        assertFalse(background().hasImage());
        assertTrue(a.editCanvas.getWidth() > 0);
        assertEquals(View.VISIBLE, a.toolsParentLayout.getVisibility());
        assertEquals(View.GONE, a.extraToolsParentLayout.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rewardedVideoAdBtn).getVisibility());
    }

    @Test
    public void galleryPictureIsCroppedIntoTheBackground() throws Exception {
        // A gallery pick answered with a picture goes to crop under request code 100, and the
        // cropped blue picture becomes the background.
        a.pickGallery(null);
        IntentForResult crop = pickPicture();
        assertEquals(100, crop.requestCode);
        cropTo(crop, Color.BLUE);
        assertTrue(background().hasImage());
        assertEquals(Color.BLUE, background().getMainImageBitmapForEdit().getPixel(1, 1));
        // Camera starts an ACTION_IMAGE_CAPTURE request.
        a.pickCamera(null);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void textIsAddedEditedAndStyled() {
        a.findViewById(R.id.naBtnText).performClick();
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.addeditText)).setText("Hello");
        // Colour view 5, font 7 and the text options pager are tapped before Done. The alpha,
        // colour mode and highlight colour checked below follow from these taps and the slider
        // touch.
        d.findViewById(R.id.dialogSelectColorView5).performClick();
        d.findViewById(R.id.fontTypetextView7).performClick();
        d.findViewById(R.id.filter_text_pager_btn).performClick();
        View opacity = d.findViewById(R.id.naSliderTextOpacity);
        // Both sliders must be laid out, because the touch below is placed at half the opacity
        // slider's width, which gives an alpha of about 127.
        assertTrue(opacity.getWidth() > 0 && d.findViewById(R.id.naSliderTextShadow).getHeight() > 0);
        touch(opacity, MotionEvent.ACTION_DOWN, opacity.getWidth() / 2f, 5);
        d.findViewById(R.id.doneButtonLayout).performClick();
        TextSticker t = a.editCanvas.getSelectedTextSticker();
        assertEquals("Hello", t.getText());
        assertEquals(127, t.getAlpha(), 3);
        assertEquals(7, t.getColorMode());
        assertEquals(4, t.getHighlightColor());
        assertEquals(View.VISIBLE, a.textEditOption.getVisibility());

        // Text Edit acts on touch up and reopens the dialog filled with the selected text, and
        // Done writes the changes back to that same sticker.
        up(R.id.naBtnTextEdit);
        d = dialog();
        assertEquals("Hello", ((EditText) d.findViewById(R.id.addeditText)).getText().toString());
        ((EditText) d.findViewById(R.id.addeditText)).setText("Hello again");
        d.findViewById(R.id.dialogSelectColorView4).performClick();
        d.findViewById(R.id.doneButtonLayout).performClick();
        assertEquals("Hello again", t.getText());
        assertEquals(0xFFFAFAFA, t.getTextColor()); // white, not the multi-colour marker

        // Choosing font 2 in the font dialog sets the colour mode reading to 2.
        up(R.id.naBtnFont);
        d = dialog();
        d.findViewById(R.id.fontTypetextView2).performClick();
        d.findViewById(R.id.doneButtonLayout).performClick();
        assertEquals(2, t.getColorMode());
        a.findViewById(R.id.naBtnText).performClick(); // a new text left empty adds nothing
        dialog().findViewById(R.id.doneButtonLayout).performClick();
        up(R.id.naBtnFont); // Done without a tap keeps the text's font
        dialog().findViewById(R.id.doneButtonLayout).performClick();
        assertEquals(2, t.getColorMode());

        // A touch near the palette's bottom right corner changes the text colour at once, with no
        // Done needed.
        up(R.id.naBtnTextColor);
        View palette = dialog().findViewById(R.id.colorView);
        int before = t.getTextColor();
        touch(palette, MotionEvent.ACTION_DOWN, palette.getWidth() - 2, palette.getHeight() - 2);
        assertNotEquals(before, t.getTextColor());
    }

    @Test
    public void shadowColourComesFromItsOwnPicker() {
        a.findViewById(R.id.naBtnText).performClick();
        Dialog text = dialog();
        ((EditText) text.findViewById(R.id.addeditText)).setText("Shadow");
        // The shadow colour button opens a second dialog over the text dialog. Its palette sets
        // the activity's shadowColor, which Done then copies to the new text.
        text.findViewById(R.id.btn_text_shadow_color_pick).performClick();
        View palette = dialog().findViewById(R.id.colorView);
        touch(palette, MotionEvent.ACTION_DOWN, palette.getWidth() / 2f, palette.getHeight() / 2f);
        int picked = a.shadowColor;
        assertNotEquals(Color.BLACK, picked);
        text.findViewById(R.id.doneButtonLayout).performClick();
        assertEquals(picked, a.editCanvas.getSelectedTextSticker().getShadowColor());
    }

    @Test
    public void timestampAddsTheChosenFormat() {
        a.findViewById(R.id.naBtnTimestamp).performClick();
        Dialog d = dialog();
        // The date row opens a date picker fragment tagged datePicker, and its OK fills the format
        // rows; dateTimeText4 shows the year.
        d.findViewById(R.id.dateSelectLL).performClick();
        idle(10);
        AlertDialog picker = (AlertDialog) ((DialogFragment) a.getFragmentManager().findFragmentByTag("datePicker")).getDialog();
        // find walks the dialog's decor view to reach the picker widget inside it.
        DatePicker datePicker = find(picker.getWindow().getDecorView(), DatePicker.class);
        datePicker.updateDate(2020, 0, 15);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        TextView full = d.findViewById(R.id.dateTimeText4);
        assertTrue(full.getText().toString(), full.getText().toString().contains("2020"));
        // The time row uses the fragment tagged timePicker. 13:47 shows in dateTimeText8 in
        // twelve-hour form as 1:47, and setting the time keeps the chosen date.
        d.findViewById(R.id.timeSelectLL).performClick();
        idle(10);
        AlertDialog clock = (AlertDialog) ((DialogFragment) a.getFragmentManager().findFragmentByTag("timePicker")).getDialog();
        TimePicker timePicker = find(clock.getWindow().getDecorView(), TimePicker.class);
        timePicker.setHour(13);
        timePicker.setMinute(47);
        clock.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        TextView withTime = d.findViewById(R.id.dateTimeText8);
        assertTrue(withTime.getText().toString(), withTime.getText().toString().contains("1:47"));
        assertTrue(full.getText().toString().contains("2020"));
        // Tapping a format row chooses it; Done adds that row's text as the selected sticker and
        // closes the dialog.
        full.performClick();
        d.findViewById(R.id.doneTimeStamp).performClick();
        assertEquals(full.getText().toString(), a.editCanvas.getSelectedTextSticker().getText());
        assertFalse(d.isShowing());
    }

    /**
     * Depth-first search: returns root when it matches, otherwise the first match among its
     * children in order, or null when there is none.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return (T) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void stickersMyCreationsAndOwnLogoAreAdded() throws Exception {
        // A clip art selected from the list becomes the selected sticker and brings up the sticker
        // edit options.
        addSticker(WatermarkAssets.naClipArts, 0);
        assertNotNull(a.editCanvas.getSelectedSticker());
        assertEquals(View.VISIBLE, a.stickerEditOption.getVisibility());

        ListView list = openStickerDialog(WatermarkAssets.watermarkImages);
        Dialog d = dialog();
        // After the My Creations tab, the list's adapter is a StickerPairAdapter. A creation
        // picked through it is added with its Uri's path as text and closes the dialog.
        d.findViewById(R.id.btn_sticker_mycreation).performClick();
        Bitmap made = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        ((StickerPairAdapter) list.getAdapter()).onStickerSelected(Uri.fromFile(new File("/x/mine.png")),
                new BitmapDrawable(a.getResources(), made));
        assertEquals("/x/mine.png", a.editCanvas.getSelectedSticker().getText());
        assertFalse(d.isShowing());

        // A logo from the gallery, reached from the tattoo dialog, crops under request code 321.
        // The cropped green picture is then added as an editable sticker named by the saved crop
        // path.
        openStickerDialog(WatermarkAssets.watermarkStickers);
        dialog().findViewById(R.id.pickLogoFromGallery).performClick();
        IntentForResult crop = pickPicture();
        assertEquals(321, crop.requestCode);
        cropTo(crop, Color.GREEN);
        BitmapSticker logo = a.editCanvas.getSelectedSticker();
        assertEquals(CropActivity.savedImagePath, logo.getText());
        assertTrue(logo.isEditable());
        assertEquals(Color.GREEN, logo.getBitmap().getPixel(1, 1));
    }

    @Test
    public void lockedStickerOpensTheRewardDialogInstead() {
        // Finds the list position of the first featured clip art, which stays locked while no
        // reward has been earned.
        int locked = 0;
        while (WatermarkAssets.naClipArts[locked] != WatermarkAssets.naClipArtsFeatured[0]) locked++;
        ListView list = openStickerDialog(WatermarkAssets.naClipArts);
        Dialog picker = dialog();
        ((StickerListAdapter) list.getAdapter()).onItemSelected(locked);
        assertNull(a.editCanvas.getSelectedSticker());
        assertTrue(picker.isShowing());
        assertNotNull(dialog().findViewById(R.id.reward_watch_ad_btn));
    }

    @Test
    public void selectedStickerOpacityColorizeAndFlip() {
        addSticker(WatermarkAssets.naClipArts, 0);
        BitmapSticker s = a.editCanvas.getSelectedSticker();
        // Opacity shows its slider, which is laid out after a short idle; a touch at its full
        // width sets alpha to 0.
        a.findViewById(R.id.stickerOpacity).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.stickerColorOpacitySliderLL).getVisibility());
        idle(10);
        View opacity = a.findViewById(R.id.stickerColorOpacitySlider);
        touch(opacity, MotionEvent.ACTION_DOWN, opacity.getWidth(), 5);
        assertEquals(0, s.getAlpha());
        // A touch on the colorize slider at 0 gives a non-zero tint, and Flip changes the flip
        // value.
        a.findViewById(R.id.stickerColorize).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.stickerColorizeSliderLL).getVisibility());
        idle(10);
        View colorize = a.findViewById(R.id.stickerColorizeSlider);
        touch(colorize, MotionEvent.ACTION_DOWN, 0, 5);
        assertNotEquals(0, s.getTintValue());
        int flip = s.getFlip();
        a.findViewById(R.id.stickerFlip).performClick();
        assertNotEquals(flip, s.getFlip());
        // Done returns to the main tools.
        a.findViewById(R.id.stickerDone).performClick();
        assertEquals(View.VISIBLE, a.toolsParentLayout.getVisibility());
    }

    @Test
    public void paintEraseAndMagicBrushStrokes() {
        a.findViewById(R.id.naBtnPaint).performClick();
        assertEquals(View.VISIBLE, a.paintOption.getVisibility());
        idle(10);
        View size = a.findViewById(R.id.paintSizeSliderView);
        // A full-width touch sets the size and a half-width touch sets the smoothing, which then
        // reads about 50.
        touch(size, MotionEvent.ACTION_DOWN, size.getWidth(), 5);
        View smooth = a.findViewById(R.id.paintSmoothSliderView);
        touch(smooth, MotionEvent.ACTION_DOWN, smooth.getWidth() / 2f, 5);
        // The colour picker acts on touch up, and the palette centre gives a colour other than
        // black.
        up(R.id.naBtnPaintColorPicker);
        View palette = dialog().findViewById(R.id.colorView);
        touch(palette, MotionEvent.ACTION_DOWN, palette.getWidth() / 2f, palette.getHeight() / 2f);
        stroke(paint(), 5, 60);
        // Each stroke appends one TouchClass in order, and its style marks it as colour paint,
        // eraser or magic brush.
        TouchClass brush = paint().getJSONPaintData()[0];
        assertEquals(DataConst.PAINT_COLOR, brush.style);
        assertNotEquals(Color.BLACK, brush.color);
        assertEquals(50f, brush.smooth, 1f);
        up(R.id.btnPaintErase);
        stroke(paint(), 5, 60);
        assertEquals(DataConst.PAINT_ERASER, paint().getJSONPaintData()[1].style);

        // Back closes the paint panel before the magic brush opens.
        a.onBackPressed();
        a.findViewById(R.id.naBtnMagicBrush).performClick();
        // The brush style button shows the style grid, and style 55 maps back to drawable mg55
        // through its fixed id.
        up(R.id.btn_magic_paint_brush_style_image);
        assertEquals(View.VISIBLE, a.findViewById(R.id.magicBrushPaintBrushStyleOptions).getVisibility());
        a.findViewById(R.id.magicBrushStyle55).performClick();
        stroke(paint(), 5, 60);
        TouchClass magic = paint().getJSONPaintData()[2];
        assertEquals(DataConst.PAINT_MAGIC, magic.style);
        assertEquals(R.drawable.mg55, DataUtil.getMagicResIDForFixId(magic.magicId));
    }

    private int items() {
        return a.editCanvas.getStickersAndTextClassArray().length;
    }

    private int strokes() {
        return paint().getJSONPaintData().length;
    }

    @Test
    public void undoAndRedoFollowTheOrderOfStickersTextsAndStrokes() {
        // Builds the history sticker, stroke, text; items() counts stickers and texts, and
        // strokes() counts paint entries.
        addSticker(WatermarkAssets.naClipArts, 0);
        a.onBackPressed();
        a.findViewById(R.id.naBtnPaint).performClick();
        stroke(paint(), 5, 60);
        a.onBackPressed();
        addText("Last");
        assertEquals(2, items());
        // Undo steps back across both layers in reverse order: the text, then the stroke, then the
        // sticker. An undo with nothing left does nothing, and redo replays forward in the
        // original order.
        a.btnUndoClick(null);
        assertEquals(1, items());
        assertEquals(1, strokes());
        a.btnUndoClick(null);
        assertEquals(0, strokes());
        assertEquals(1, items());
        a.btnUndoClick(null);
        a.btnUndoClick(null); // nothing left: no-op
        assertEquals(0, items());
        a.btnRedoClick(null);
        a.btnRedoClick(null);
        assertEquals(1, items());
        assertEquals(1, strokes());
        a.btnRedoClick(null);
        assertEquals(2, items());
        assertEquals("Last", a.editCanvas.getStickersAndTextClassArray()[1].text);

        // A delete is undone first, then the undo steps before it in order.
        addSticker(WatermarkAssets.naClipArts, 1);
        BitmapSticker deleted = a.editCanvas.getSelectedSticker();
        // A down at the new sticker's x and y deletes it, as the count dropping from 3 to 2 shows.
        touch(a.editCanvas, MotionEvent.ACTION_DOWN, deleted.getX(), deleted.getY());
        assertEquals(2, items());
        // Undo restores the deleted sticker first; the next two remove its addition and the text,
        // which leaves the first sticker and the stroke.
        a.btnUndoClick(null);
        assertEquals(3, items());
        a.btnUndoClick(null);
        a.btnUndoClick(null);
        assertEquals(1, items());
        assertEquals(1, strokes());
    }

    @Test
    public void filterScreenAppliesFiltersAndVignette() {
        addSticker(WatermarkAssets.naClipArts, 0);
        // Opens the filter screen and hides the first layout group; the preview already holds a
        // filtered bitmap.
        a.showFilterScreen(null);
        idle(400);
        assertEquals(View.VISIBLE, a.findViewById(R.id.filterScreenMainlayout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.threeLayoutViewGroup1).getVisibility());
        com.renlazo.watermark.gles.MyGLESView preview = a.findViewById(R.id.filterViewCenterImageView);
        assertNotNull(preview.getGPUImage().getBitmapWithFilterApplied());
        // The screenshot holds no pixels without native graphics: the preview gets a picture made here.
        Bitmap plain = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        plain.eraseColor(0xFF3080C0);
        preview.setImage(plain);
        a.findViewById(R.id.naFilterFilter).performClick();
        ViewGroup thumbs = a.findViewById(R.id.filterFilterToolBottomLayout);
        assertEquals(View.VISIBLE, thumbs.getVisibility());
        // The third thumbnail applies a filter that changes the plain picture.
        thumbs.getChildAt(2).performClick();
        assertFalse(plain.sameAs(preview.getGPUImage().getBitmapWithFilterApplied()));
        // Back closes the thumbnails, and the vignette slider at full width then changes the
        // filtered result again.
        a.onBackPressed();
        Bitmap filtered = preview.getGPUImage().getBitmapWithFilterApplied();
        a.findViewById(R.id.naFilterVignette).performClick();
        idle(10);
        View vignette = a.findViewById(R.id.vignetteSlider);
        touch(vignette, MotionEvent.ACTION_DOWN, vignette.getWidth(), 5);
        assertFalse(filtered.sameAs(preview.getGPUImage().getBitmapWithFilterApplied()));
        a.onBackPressed();

        // The filter screen's Save keeps the filtered image, transparency and all, as a PNG.
        a.save(null);
        // sameAs compares size, config and every pixel, so the PNG written to mycreation must keep
        // the preview's alpha unchanged.
        dialog().findViewById(R.id.savePng).performClick();
        idle(400);
        Bitmap png = android.graphics.BitmapFactory.decodeFile(saved("WatermarkApp/mycreation").listFiles()[0].getPath());
        assertTrue(png.sameAs(preview.getGPUImage().getBitmapWithFilterApplied()));
        // Back from the filter screen brings the first layout group back.
        a.onBackPressed();
        assertEquals(View.VISIBLE, a.findViewById(R.id.threeLayoutViewGroup1).getVisibility());
    }

    /**
     * A folder under the public Pictures directory.
     */
    private static File saved(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
    }

    @Test
    public void saveAsPngWritesImageAndProjectThenClosesOnDismiss() {
        addText("Saved");
        a.save(null);
        dialog().findViewById(R.id.savePng).performClick();
        idle(400);
        // Saving writes one PNG to mycreation and, in .projects, a JSON file with the same base
        // name, which ties the picture to its project.
        File[] images = saved("WatermarkApp/mycreation").listFiles();
        assertEquals(1, images.length);
        assertTrue(images[0].getName().endsWith(".png"));
        String base = images[0].getName().replace(".png", "");
        assertTrue(new File(saved("WatermarkApp/.projects"), base + ".json").isFile());
        Dialog after = dialog();
        assertNotNull(after.findViewById(R.id.afterSaveMainImage));
        // In the after-save dialog, share starts a chooser, rate starts an ACTION_VIEW and invite
        // starts request 5467; dismissing the dialog finishes the editor.
        after.findViewById(R.id.imageButtonShareCollage).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        after.findViewById(R.id.imageButtonRateApp).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
        after.findViewById(R.id.buttonInviteFromSave).performClick();
        assertEquals(5467, shadowOf(a).getNextStartedActivityForResult().requestCode);
        after.dismiss();
        idle(10);
        assertTrue(a.isFinishing());
    }

    @Test
    public void shareSendsTheImageAndTheEditorStaysTransparent() {
        addText("Shared");
        // Share sends the image as EXTRA_STREAM inside a chooser and leaves the editor open, with
        // the editing area's background still transparent.
        a.share(null);
        idle(400);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertFalse(a.isFinishing());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) a.editingLayout.getBackground()).getColor());
    }

    @Test
    public void rewardDialogWithoutBillingOrAdStaysLocked() {
        // With neither billing nor a loaded ad, the dialog shows the reward page and hides the
        // in-app options.
        a.findViewById(R.id.rewardedVideoAdBtn).performClick();
        Dialog d = dialog();
        assertEquals(View.VISIBLE, d.findViewById(R.id.llRewardMain).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.in_app_options_layout).getVisibility());
        // The pager's first page: child 1 shows the first title from getRewardPageTitles, and both
        // children must be laid out.
        ViewGroup page = (ViewGroup) ((ViewGroup) ((ViewGroup) d.findViewById(R.id.reward_dialog_view_pager)).getChildAt(0)).getChildAt(0);
        assertEquals(app.support.AppHelper.getRewardPageTitles()[0], ((TextView) page.getChildAt(1)).getText().toString());
        assertTrue(page.getChildAt(0).getHeight() > 0 && page.getChildAt(1).getHeight() > 0);
        // Watch Ad with no ad shows a toast, closes the dialog and leaves the first featured clip
        // art locked.
        d.findViewById(R.id.reward_watch_ad_btn).performClick();
        assertEquals("Unable to Show Ad. Please Try Again Later.", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());
        assertTrue(app.support.AppHelper.isLockedResource(a, WatermarkAssets.naClipArtsFeatured[0]));
    }

    @Test
    public void helpScreensAndBackThroughThePanelsToTheExitDialog() {
        // Help starts HelpActivity, and the help dialog's video button starts an ACTION_VIEW.
        a.showHelp(null);
        assertEquals(HelpActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.showHelpDialog(null);
        dialog().findViewById(R.id.helpWatchVideoBtn).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());

        // Back first closes an open panel and returns to the main tools; with no panel open it
        // shows the exit dialog.
        a.findViewById(R.id.naBtnPaint).performClick();
        a.onBackPressed();
        assertEquals(View.VISIBLE, a.toolsParentLayout.getVisibility());
        a.onBackPressed();
        Dialog exit = dialog();
        // The exit ad image opens a Uri naming the first exit ad package.
        exit.findViewById(R.id.exit_dialog_ad_image_view).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().contains(WatermarkAssets.exitAdPackages[0]));
        // The button with the yes id closes the dialog and keeps the editor open; the one with the
        // no id finishes the editor.
        exit.findViewById(R.id.yesButtonSureToExit).performClick();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        dialog().findViewById(R.id.noButtonSureToExit).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void savedArtworkReopensOnceWithItsPicture() throws Exception {
        a.pickGallery(null);
        cropTo(pickPicture(), Color.BLUE);
        addSticker(WatermarkAssets.naClipArts, 0);
        a.onBackPressed();
        // The sticker's x as a fraction of the area's width, for comparison after the area is
        // refitted on reopening.
        float x = a.editCanvas.getStickersAndTextClassArray()[0].x / a.editingLayout.getWidth();
        a.findViewById(R.id.naBtnPaint).performClick();
        stroke(paint(), 5, 60);
        a.onBackPressed();
        // saveArtwork returns the project path, which start passes back through path_string with
        // is path there set.
        String project = a.saveArtwork("Reopen_1.png");
        assertNotNull(project);

        a = start(new Intent().putExtra("is path there", true).putExtra("path_string", project));
        assertTrue(background().hasImage());
        assertEquals(Color.BLUE, background().getMainImageBitmapForEdit().getPixel(1, 1));
        // The load fitted the area to the picture, a layout change of the background layer that
        // brings nothing back a second time.
        assertEquals(1, items());
        assertEquals(1, strokes());
        // The sticker is where it was on the area fitted to the portrait picture.
        int w = a.editingLayout.getWidth(), h = a.editingLayout.getHeight();
        assertEquals(x, a.editCanvas.getStickersAndTextClassArray()[0].x / w, 0.01f);
        // Its undo codes come once: after both are undone, the stack is empty and a further undo
        // leaves the open paint panel alone.
        a.btnUndoClick(null);
        a.btnUndoClick(null);
        assertEquals(0, items() + strokes());
        a.findViewById(R.id.naBtnPaint).performClick();
        a.btnUndoClick(null);
        assertEquals(View.VISIBLE, a.paintOption.getVisibility());
        // The area keeps its size while a panel is open.
        idle(10);
        assertEquals(w, a.editingLayout.getWidth());
        assertEquals(h, a.editingLayout.getHeight());
    }

    @Test
    public void projectWithoutArtInfoOpensAndItsResaveKeepsTheFilter() throws Exception {
        // A hand-written project with a plain background, one text, filter 3 with a vignette from
        // 0.8 to 0.9, and no strokes.
        File project = new File(Art.projectFolder(), "Plain.json");
        try (FileOutputStream out = new FileOutputStream(project)) {
            out.write(("{\"bg\":{\"type\":0,\"id\":0},\"stickersAndTexts\":[{\"type\":2,\"x\":40,\"y\":40,"
                    + "\"text\":\"Name\",\"textSize\":50,\"textColor\":-16777216}],"
                    + "\"filter\":{\"id\":3,\"vignetteStart\":0.8,\"vignetteEnd\":0.9},\"touchClasses\":[]}").getBytes("UTF-8"));
        }
        a = start(new Intent().putExtra("is path there", true).putExtra("path_string", project.getPath()));
        assertEquals("Name", a.editCanvas.getStickersAndTextClassArray()[0].text);
        // Saving again and reading the result with Art.getNameArt keeps the filter's id and both
        // vignette values exactly.
        FilterClass kept = Art.getNameArt(a, a.saveArtwork("Again.png")).filter;
        assertEquals(3, kept.id);
        assertEquals(0.8f, kept.vignetteStart, 0);
        assertEquals(0.9f, kept.vignetteEnd, 0);
    }

    @Test
    public void bundledTemplateOpensFromAssets() {
        // from_assets makes path_string a path inside the app's assets rather than a file.
        a = start(new Intent().putExtra("is path there", true)
                .putExtra("path_string", "one_word_art/bold_name.json").putExtra("from_assets", true));
        assertTrue(background().hasImage());
        StickersAndTextClass name = a.editCanvas.getStickersAndTextClassArray()[0];
        assertEquals("Name", name.text);
        // a tap selects the text, a second tap opens it in the text dialog, filled from it
        for (int i = 0; i < 2; i++) {
            touch(a.editCanvas, MotionEvent.ACTION_DOWN, name.x, name.y);
            touch(a.editCanvas, MotionEvent.ACTION_UP, name.x, name.y);
        }
        Dialog d = dialog();
        assertEquals("Name", ((EditText) d.findViewById(R.id.addeditText)).getText().toString());
        // The dialog marks font 0 as chosen, and Done keeps the text's font path unchanged.
        assertTrue(d.findViewById(R.id.fontTypetextView0).isSelected());
        d.findViewById(R.id.doneButtonLayout).performClick();
        assertEquals(name.fontPath, a.editCanvas.getStickersAndTextClassArray()[0].fontPath);
    }

    @Test
    public void cancelledLogoPickLeavesTheNextGalleryPickABackground() throws Exception {
        // After a cancelled logo pick, the next gallery pick still crops under the background
        // request code 100, not the logo code 321 used when a logo pick completes.
        a.startGalleryForLogo(null);
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        a.pickGallery(null);
        assertEquals(100, pickPicture().requestCode);
    }
}

/*
 * Drives ApplyWatermarkActivity end to end under Robolectric. Each test starts the editor from an
 * Intent and, in most cases, answers the picker and crop requests it issues with generated PNG
 * files and bitmaps. The cropped result is handed over through CropActivity's static fields. The
 * tests then work the editor through its buttons, dialogs, sliders and synthetic touches, and
 * check layers, stickers, strokes, saved files and started intents. Posted work runs only when a
 * helper advances the main looper, so steps that show dialogs or load pictures are followed by an
 * idle. setUp clears AccessPrefs, TestStorage and the CropActivity bitmap before and after each
 * test.
 */
package com.renlazo.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renlazo.watermark.store_data.Art;
import com.renlazo.watermark.store_data.DataConst;
import com.renlazo.watermark.store_data.StickersAndTextClass;
import com.renlazo.watermark.store_data.TouchClass;
import com.renlazo.watermark.views.MyCustomTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import app.support.AccessPrefs;
import app.support.AppHelper;
import app.support.TestStorage;
import app.support.WatermarkAssets;
import app.watermark.view.EditorCanvasView;
import app.watermark.view.PaintCanvasView;

/** The apply-watermark editor, started as the home screen starts it, one test per action, then its rules. */
@RunWith(RobolectricTestRunner.class)
public class ApplyWatermarkActivityTest {
    /**
     * Holds the editor under test. start() replaces it, so a test that starts the editor a second
     * time goes on with the newest one.
     */
    private ApplyWatermarkActivity a;

    @Before
    @After
    public void setUp() throws Exception {
        AccessPrefs.init(RuntimeEnvironment.getApplication());
        TestStorage.reset();
        // The crop result travels in this static field, so it is emptied along with the rest of
        // the shared state.
        CropActivity.croppedBitmap = null;
    }

    // ---- helpers ----

    private static void idle(long ms) {
        // Robolectric's main looper runs posted work only when advanced. idleFor moves its clock
        // forward by ms and runs whatever comes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Solid-colour bitmaps let the tests tell pictures apart by width and by colour.
     */
    private static Bitmap picture(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /**
     * Writes a 40x30 PNG under the cache directory. A relative name such as "../mine.png" places
     * the file in the cache directory's parent instead.
     */
    private static File pictureFile(String name, int color) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            picture(40, 30, color).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private ApplyWatermarkActivity start(String pick, Intent extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ApplyWatermarkActivity.class)
                .putExtra("collageType", "mannualCollage").putExtra(pick, true);
        // Caller extras are merged after the defaults, which is how the reopen tests pass a
        // project path.
        if (extras != null) i.putExtras(extras);
        // setup() runs create, start, resume and makes the activity visible. The short idle then
        // lets startup work posted to the looper run, such as starting the picker.
        a = Robolectric.buildActivity(ApplyWatermarkActivity.class, i).setup().get();
        idle(50);
        return a;
    }

    /** Answers the picker the editor opened with a picture file; returns the crop request it starts. */
    private ShadowActivity.IntentForResult pick(File f) {
        // getNextStartedActivityForResult removes and returns the oldest recorded request: first
        // the picker, then, after its result, the crop request that result starts.
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        // The picked file travels as the result's data URI, the way a gallery answers.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        return shadowOf(a).getNextStartedActivityForResult();
    }

    private void crop(ShadowActivity.IntentForResult crop, Bitmap b, String path) {
        // Fails early when the request after a pick is not CropActivity.
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // Both statics are set before RESULT_OK with null data is delivered. The path is null for
        // a background crop and the logo file path for a logo.
        CropActivity.croppedBitmap = b;
        CropActivity.savedImagePath = path;
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The long idle lets the work posted after the crop result run before the test looks at
        // the layers.
        idle(1100);
    }

    /** Starts from the gallery with a 300x200 cropped picture as the background. */
    private ApplyWatermarkActivity editor() throws Exception {
        // The 300x200 crop gives the 1.5 aspect ratio checked in the first test.
        start("PickGallery", null);
        crop(pick(pictureFile("p.png", Color.BLUE)), picture(300, 200, Color.BLUE), null);
        return a;
    }

    private EditorCanvasView layer(int i) {
        // In editingLayout, child 0 is the EditorCanvasView holding the background and child 1 is
        // the paint layer read by paint().
        return (EditorCanvasView) ((ViewGroup) a.findViewById(R.id.editingLayout)).getChildAt(i);
    }

    private PaintCanvasView paint() {
        return (PaintCanvasView) ((ViewGroup) a.findViewById(R.id.editingLayout)).getChildAt(1);
    }

    private static void touch(View v, int action, float x, float y) {
        // obtain(downTime, eventTime, action, x, y, metaState) builds a one-pointer event. It is
        // recycled after dispatch so the pooled event is returned.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void tapUp(View v) {
        // A down and up at (1, 1) near the view's corner, for buttons that respond to touches
        // rather than to performClick.
        touch(v, MotionEvent.ACTION_DOWN, 1, 1);
        touch(v, MotionEvent.ACTION_UP, 1, 1);
    }

    private void click(int id) {
        // performClick returns true only when a click listener ran, so a button without one fails
        // here.
        assertTrue(a.findViewById(id).performClick());
        idle(10);
    }

    private static Dialog dialog() {
        idle(10);
        // Idles first so that a dialog shown by posted work exists, then returns the most recently
        // created dialog.
        return ShadowDialog.getLatestDialog();
    }

    private static void slide(View slider, float fraction) {
        idle(10);
        // The touch lands at that fraction of the slider's width: 0.5 is the middle and 1f the
        // right edge. A y of 5 keeps it inside the slider's height.
        touch(slider, MotionEvent.ACTION_DOWN, slider.getWidth() * fraction, 5);
        touch(slider, MotionEvent.ACTION_UP, slider.getWidth() * fraction, 5);
    }

    /** Adds a text through the text dialog with the given font and colour options. */
    private TextSticker addText(String text, int font, int colorOption) {
        // Typing into addeditText, picking a font and a colour, then pressing done adds the text
        // and leaves it selected, which is what the helper returns.
        click(R.id.naBtnText);
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.addeditText)).setText(text);
        // Ids are looked up by name: font 7 becomes fontTypetextView7. getIdentifier returns 0 for
        // an unknown name, and findViewById then gives null.
        d.findViewById(getId("fontTypetextView" + font)).performClick();
        // The colour option is zero-based while the view ids start at 1. Option 4 becomes
        // dialogSelectColorView5, and option 0 becomes dialogSelectColorView1, the choice that
        // colours each letter separately.
        d.findViewById(getId("dialogSelectColorView" + (colorOption + 1))).performClick();
        d.findViewById(R.id.doneButtonLayout).performClick();
        return a.stickerCanvas.getSelectedTextSticker();
    }

    private static int getId(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.renlazo.watermark");
    }

    /** Taps the middle of the colour picker's palette. */
    private static void touchPalette() {
        View palette = dialog().findViewById(R.id.colorView);
        // A single down event at the palette's centre is enough to pick a colour. The white check
        // in the text-colour test relies on the same single down.
        touch(palette, MotionEvent.ACTION_DOWN, palette.getWidth() / 2f, palette.getHeight() / 2f);
    }

    private static ListView stickerList() {
        return dialog().findViewById(R.id.stickersDialogListView);
    }

    private static int indexOf(int[] ids, int id) {
        // Linear search returning the first matching index, or -1 when the id is absent.
        for (int i = 0; i < ids.length; i++) if (ids[i] == id) return i;
        return -1;
    }

    private void addSticker(int[] set, int index) {
        // The clip-art set opens through the sticker button and any other set through the
        // watermark button. Because the test uses ==, only that exact array counts as clip art.
        a.findViewById(set == WatermarkAssets.naClipArts ? R.id.naBtnSticker : R.id.naBtnWatermark).performClick();
        ((StickerListAdapter) stickerList().getAdapter()).onItemSelected(index);
    }

    private void stroke(float y) {
        // A horizontal stroke from x 10 to x 60 at height y on the paint layer. Repeating the same
        // y does not merge strokes.
        touch(paint(), MotionEvent.ACTION_DOWN, 10, y);
        touch(paint(), MotionEvent.ACTION_MOVE, 60, y);
        touch(paint(), MotionEvent.ACTION_UP, 60, y);
    }

    // ---- one test per action ----

    @Test
    public void opensOnAPictureFromGalleryOrCameraCroppedAndZoomedToItsAspect() throws Exception {
        // The 300-wide background and a zoom view with a 300/200 = 1.5 aspect show that the
        // picture was cropped and fitted. The 0.02 tolerance allows for whole-pixel view sizes.
        editor();
        assertTrue(layer(0).hasImage());
        assertEquals(300, layer(0).getMainImageBitmapForEdit().getWidth());
        View zoom = ((ViewGroup) a.findViewById(R.id.zoomManagerViewGroup)).getChildAt(0);
        assertEquals(1.5f, zoom.getWidth() / (float) zoom.getHeight(), 0.02f);

        // The camera request carries an EXTRA_OUTPUT URI. The test writes the photo to the
        // Pictures folder under the URI's path after "/pictures/", so "/pictures/x.jpg" becomes
        // Pictures/x.jpg. It then answers RESULT_OK with no data.
        start("PickCamera", null);
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(Environment.getExternalStorageDirectory(), "Pictures/" + out.getPath().substring("/pictures/".length()));
        try (OutputStream o = new FileOutputStream(photo)) {
            picture(40, 30, Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The 100x200 crop that follows the camera replaces the background, which the width of 100
        // confirms.
        crop(shadowOf(a).getNextStartedActivityForResult(), picture(100, 200, Color.GREEN), null);
        assertEquals(100, layer(0).getMainImageBitmapForEdit().getWidth());
    }

    @Test
    public void addsATextFromTheTextDialogAtTheCentreOfTheView() throws Exception {
        editor();
        click(R.id.naBtnText);
        Dialog d = dialog();
        ViewPager pager = d.findViewById(R.id.naTextMainPager);
        // The colour button turns the pager to page 1 and the filter button to page 2.
        d.findViewById(R.id.color_text_pager_btn).performClick();
        assertEquals(1, pager.getCurrentItem());
        d.findViewById(R.id.filter_text_pager_btn).performClick();
        assertEquals(2, pager.getCurrentItem());
        View opacity = d.findViewById(R.id.naSliderTextOpacity);
        // Non-zero sizes show that the sliders on the filter page were laid out and can take a
        // slide.
        assertTrue(opacity.getWidth() > 0 && d.findViewById(R.id.naSliderTextShadow).getHeight() > 0);
        // A slide to half the width gives an alpha near 255 / 2, checked as 127 within 3.
        slide(opacity, 0.5f);
        ((EditText) d.findViewById(R.id.addeditText)).setText("Hello");
        d.findViewById(R.id.btn_text_shadow_color_pick).performClick();
        // The palette sets the activity's shadow colour away from black, and that value must reach
        // the text.
        touchPalette();
        int shadow = a.textShadowColor;
        assertFalse(shadow == Color.BLACK);
        // Colour view 1 colours each letter on its own: "Hello" gets one ForegroundColorSpan per
        // character, 5 in all.
        d.findViewById(R.id.dialogSelectColorView1).performClick();
        CharSequence multi = ((TextView) d.findViewById(R.id.hinttextView)).getText();
        assertEquals(5, ((Spanned) multi).getSpans(0, 5, ForegroundColorSpan.class).length);
        d.findViewById(R.id.dialogSelectColorView2).performClick();
        // Colour view 2 opens the colour picker, so its palette view is found in the latest
        // dialog.
        assertNotNull(dialog().findViewById(R.id.colorView));
        // Font 7 and colour view 5 show up as colorMode 7, highlight 4 (the view's zero-based
        // index) and text colour 0xFFF44336.
        d.findViewById(R.id.fontTypetextView7).performClick();
        d.findViewById(R.id.dialogSelectColorView5).performClick();
        d.findViewById(R.id.doneButtonLayout).performClick();
        TextSticker t = a.stickerCanvas.getSelectedTextSticker();
        assertEquals(shadow, t.getShadowColor());
        assertEquals("Hello", t.getText());
        assertEquals(7, t.getColorMode());
        assertEquals(4, t.getHighlightColor());
        assertEquals(0xFFF44336, t.getTextColor());
        assertEquals(127, t.getAlpha(), 3);
        // The text is placed at the horizontal centre of the sticker canvas, within a pixel.
        assertEquals(a.stickerCanvas.getWidth() / 2f, t.getPositionX(), 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.textEditOption).getVisibility());
        // Option 3 is colour view 4; its text gets 0xFFFAFAFA.
        assertEquals(0xFFFAFAFA, addText("White", 7, 3).getTextColor()); // white, not the multi-colour marker
    }

    @Test
    public void editsTheSelectedTextItsFontAndItsColour() throws Exception {
        editor();
        TextSticker t = addText("Hello", 7, 4);
        // The edit button reopens the dialog filled from the selected text: its words, font 7 and
        // colour view 5.
        tapUp(a.findViewById(R.id.naBtnTextEdit));
        Dialog d = dialog();
        assertEquals("Hello", ((TextView) d.findViewById(R.id.hinttextView)).getText().toString());
        assertTrue(d.findViewById(R.id.fontTypetextView7).isSelected());
        assertTrue(d.findViewById(R.id.dialogSelectColorView5).isSelected());
        ((EditText) d.findViewById(R.id.addeditText)).setText("Bye");
        d.findViewById(R.id.doneButtonLayout).performClick();
        assertEquals("Bye", t.getText());

        // In the font dialog, font 10 turns up as colorMode 10, the same index that addText's font
        // sets.
        tapUp(a.findViewById(R.id.naBtnFont));
        d = dialog();
        d.findViewById(R.id.fontTypetextView10).performClick();
        d.findViewById(R.id.doneButtonLayout).performClick();
        assertEquals(10, t.getColorMode());

        tapUp(a.findViewById(R.id.naBtnTextColor));
        // The palette centre differs from the red set by option 4.
        touchPalette();
        assertFalse(t.getTextColor() == 0xFFF44336);

        // The palette's white is white text, not the multi-colour marker, and a colour picked so
        // for a multi-colour text stays when the text is edited again.
        TextSticker many = addText("Many", 7, 0);
        tapUp(a.findViewById(R.id.naBtnTextColor));
        // A down at the palette's top-left corner gives 0xFFFAFAFA, and editing the text again
        // does not reset it.
        touch(dialog().findViewById(R.id.colorView), MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(0xFFFAFAFA, many.getTextColor());
        tapUp(a.findViewById(R.id.naBtnTextEdit));
        dialog().findViewById(R.id.doneButtonLayout).performClick();
        assertEquals(0xFFFAFAFA, many.getTextColor());
    }

    @Test
    public void addsTheChosenTimestampFormatAsAText() throws Exception {
        editor();
        addText("Hi", 7, 2);
        click(R.id.naBtnTimestamp);
        Dialog d = dialog();
        MyCustomTextView third = d.findViewById(R.id.dateTimeText3);
        assertFalse(third.getText().toString().isEmpty());
        // The third format is chosen first, so its sample later shows the date set in the picker.
        third.performClick();
        d.findViewById(R.id.dateSelectLL).performClick();
        idle(10);
        android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.DatePicker) shadowOf(picker).getView()).updateDate(2020, 0, 2);
        // The positive button applies the date, and the sample text is then expected to contain
        // the chosen year.
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle(10);
        String sample = third.getText().toString();
        assertTrue(sample, sample.contains("2020"));
        // Setting 15:07 in the time picker should show as 3:07 in the sixth format.
        d.findViewById(R.id.timeSelectLL).performClick();
        idle(10);
        picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.TimePicker) shadowOf(picker).getView()).setHour(15);
        ((android.widget.TimePicker) shadowOf(picker).getView()).setMinute(7);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle(10);
        String time = ((TextView) d.findViewById(R.id.dateTimeText6)).getText().toString();
        assertTrue(time, time.contains("3:07") && time.contains("20"));
        // Done adds the third format's sample as a text with colorMode 0.
        d.findViewById(R.id.doneTimeStamp).performClick();
        TextSticker t = a.stickerCanvas.getSelectedTextSticker();
        assertEquals(sample, t.getText());
        assertEquals(0, t.getColorMode());
        // the font dialog keeps its font when closed untouched
        tapUp(a.findViewById(R.id.naBtnFont));
        // Pressing done without picking a font leaves colorMode at 0.
        dialog().findViewById(R.id.doneButtonLayout).performClick();
        assertEquals(0, t.getColorMode());
        // reopening a timestamp text in the text dialog (its colour index is unset)
        tapUp(a.findViewById(R.id.naBtnTextEdit));
        // A timestamp text has no colour index, yet the text dialog opens with font view 0
        // selected.
        assertTrue(dialog().findViewById(R.id.fontTypetextView0).isSelected());
    }

    @Test
    public void stickersWatermarksAndALogoFromTheGallery() throws Exception {
        editor();
        addSticker(WatermarkAssets.naClipArts, 0);
        assertNotNull(a.stickerCanvas.getSelectedSticker());
        assertEquals(View.VISIBLE, a.findViewById(R.id.stickerEditOption).getVisibility());

        // Pictures/WatermarkApp/mycreation is where the "my creation" list reads from. The PNG is
        // written beside the cache directory and moved there.
        File creations = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "WatermarkApp/mycreation");
        creations.mkdirs();
        File mine = pictureFile("../mine.png", Color.YELLOW);
        assertTrue(mine.renameTo(new File(creations, "mine.png")));
        click(R.id.naBtnWatermark);
        Dialog d = dialog();
        // The creation holder shows because the folder now holds a picture.
        assertEquals(View.VISIBLE, d.findViewById(R.id.watermark_creation_holder_layout).getVisibility());
        d.findViewById(R.id.btn_sticker_mycreation).performClick();
        ListView list = d.findViewById(R.id.stickersDialogListView);
        // adapter.getView builds the first row, and clicking its first image adds that file. The
        // sticker's text holds the file's path.
        list.getAdapter().getView(0, null, list).findViewById(R.id.dialogPagerImageViewOne).performClick();
        assertEquals(new File(creations, "mine.png").getPath(), a.stickerCanvas.getSelectedSticker().getText());
        click(R.id.naBtnWatermark);
        d = dialog();
        d.findViewById(R.id.pickLogoFromGallery).performClick();
        File logo = pictureFile("logo.png", Color.RED);
        // The logo goes through the same picker and crop. savedImagePath becomes the sticker's
        // text, and the 50x50 crop becomes its bitmap.
        crop(pick(logo), picture(50, 50, Color.RED), logo.getPath());
        BitmapSticker s = a.stickerCanvas.getSelectedSticker();
        assertEquals(logo.getPath(), s.getText());
        assertEquals(50, s.getBitmap().getWidth());
    }

    @Test
    public void theSelectedStickerTakesOpacityColorizeAndFlip() throws Exception {
        editor();
        addSticker(WatermarkAssets.naClipArts, 0);
        BitmapSticker s = a.stickerCanvas.getSelectedSticker();
        click(R.id.stickerOpacity);
        assertEquals(View.VISIBLE, a.findViewById(R.id.stickerColorOpacitySliderLL).getVisibility());
        // A slide to the right edge leaves an alpha below 10, so a full slide means almost
        // transparent.
        slide(a.findViewById(R.id.stickerColorOpacitySlider), 1f);
        assertTrue(s.getAlpha() < 10);
        click(R.id.stickerColorize);
        slide(a.findViewById(R.id.stickerColorizeSlider), 1f);
        // A full colorize gives 180 when usesHueTint holds for the sticker's layer type and 100
        // otherwise.
        assertEquals(AppHelper.usesHueTint(s.getLayerType()) ? 180 : 100, s.getTintValue());
        int flip = s.getFlip();
        click(R.id.stickerFlip);
        assertFalse(flip == s.getFlip());
    }

    @Test
    public void paintsWithBrushEraserAndTheMagicBrushStyles() throws Exception {
        editor();
        click(R.id.naBtnPaint);
        assertEquals(View.VISIBLE, a.findViewById(R.id.paintOption).getVisibility());
        // A slide to 0.8 of the width sets the paint size to 80, within 3.
        slide(a.findViewById(R.id.paintSizeSliderView), 0.8f);
        assertEquals(80, paint().getPaintPercentageSize(), 3);
        tapUp(a.findViewById(R.id.naBtnPaintColorPicker));
        touchPalette();
        stroke(20);
        TouchClass line = paint().getJSONPaintData()[0];
        assertEquals(DataConst.PAINT_COLOR, line.style);
        assertFalse(line.color == Color.BLACK);
        // The erase button switches the tool, so the same stroke becomes the second record with
        // eraser style.
        tapUp(a.findViewById(R.id.btnPaintErase));
        stroke(20);
        assertEquals(DataConst.PAINT_ERASER, paint().getJSONPaintData()[1].style);

        click(R.id.naBtnMagicBrush);
        tapUp(a.findViewById(R.id.btn_magic_paint_eraser_size));
        // On the magic brush panel the size slider sets the eraser percentage: a slide to 0.3
        // gives 30.
        slide(a.findViewById(R.id.magicBrushSizeSliderView), 0.3f);
        assertEquals(30, paint().getEraserSizePercentage(), 3);
        tapUp(a.findViewById(R.id.btn_magic_paint_brush_style_image));
        assertEquals(View.VISIBLE, a.findViewById(R.id.magicBrushPaintBrushStyleOptions).getVisibility());
        click(R.id.magicBrushStyle55);
        // The chosen style gets a bitmap background as its mark, while the others keep a plain
        // colour.
        assertTrue(a.findViewById(R.id.magicBrushStyle55).getBackground() instanceof BitmapDrawable);
        assertTrue(a.findViewById(R.id.magicBrushStyle1).getBackground() instanceof ColorDrawable);
        stroke(40);
        // The magic stroke is the third record and carries style 55 as its magicId.
        assertEquals(55, paint().getJSONPaintData()[2].magicId);
    }

    @Test
    public void undoAndRedoFollowTheOrderOfStickersTextsAndStrokes() throws Exception {
        editor();
        addSticker(WatermarkAssets.naClipArts, 0);
        click(R.id.naBtnPaint);
        stroke(20);
        // Back closes the paint panel before the text button is pressed.
        a.onBackPressed();
        TextSticker t = addText("Hi", 0, 2);
        click(R.id.naBtnPaint);
        stroke(30);
        // Undo goes back one action at a time: stroke 30 first, leaving 1 stroke and 2 items. Next
        // the text, leaving 1 item. Then stroke 20, leaving 0 strokes. Redo restores stroke 20,
        // then the text.
        a.btnUndoClick(null);
        assertEquals(1, paint().getJSONPaintData().length);
        assertEquals(2, a.stickerCanvas.getStickersAndTextClassArray().length);
        a.btnUndoClick(null);
        assertEquals(1, a.stickerCanvas.getStickersAndTextClassArray().length);
        a.btnUndoClick(null);
        assertEquals(0, paint().getJSONPaintData().length);
        a.btnRedoClick(null);
        assertEquals(1, paint().getJSONPaintData().length);
        a.btnRedoClick(null);
        assertEquals(2, a.stickerCanvas.getStickersAndTextClassArray().length);
        // a new action drops what is left to redo
        click(R.id.naBtnPaint);
        // Stroke 50 is a new action, so stroke 30 can no longer be redone and the stroke count
        // stays at 2.
        stroke(50);
        a.btnRedoClick(null);
        assertEquals(2, paint().getJSONPaintData().length);
        a.onBackPressed();

        // A delete is undone first, then the undo steps before it in order.
        addSticker(WatermarkAssets.naClipArts, 1);
        // A down at the new sticker's x, y removes it, bringing 3 items down to 2.
        BitmapSticker deleted = a.stickerCanvas.getSelectedSticker();
        touch(a.stickerCanvas, MotionEvent.ACTION_DOWN, deleted.getX(), deleted.getY());
        assertEquals(2, a.stickerCanvas.getStickersAndTextClassArray().length);
        // The first undo restores the deleted sticker, giving 3. The next two undo its adding and
        // stroke 50, leaving 2 items and 1 stroke.
        a.btnUndoClick(null);
        assertEquals(3, a.stickerCanvas.getStickersAndTextClassArray().length);
        a.btnUndoClick(null);
        a.btnUndoClick(null);
        assertEquals(2, a.stickerCanvas.getStickersAndTextClassArray().length);
        assertEquals(1, paint().getJSONPaintData().length);
    }

    /**
     * Opens the filter screen and idles 400 ms so its change of panels is done before visibility
     * is checked.
     */
    private void filterScreen() {
        a.showFilterScreen(null);
        idle(400);
        assertEquals(View.VISIBLE, a.findViewById(R.id.filterScreenMainlayout).getVisibility());
    }

    @Test
    public void filtersAndVignetteOnTheFilterScreen() throws Exception {
        editor();
        filterScreen();
        // The editor's row of tools is hidden while the filter screen shows.
        assertEquals(View.GONE, a.findViewById(R.id.threeLayoutViewGroup1).getVisibility());
        click(R.id.naFilterFilter);
        ViewGroup thumbs = a.findViewById(R.id.filterFilterToolBottomLayout);
        // The filter bar holds one thumbnail for each FilterFactory id.
        assertEquals(effects.FilterFactory.filterIds.length, thumbs.getChildCount());
        Bitmap before = a.filterGlView.getGPUImage().getBitmapWithFilterApplied();
        thumbs.getChildAt(2).performClick();
        Bitmap after = a.filterGlView.getGPUImage().getBitmapWithFilterApplied();
        // The third thumbnail changes the rendered bitmap, so the comparison with the earlier
        // render fails to match.
        assertFalse(before.sameAs(after));
        a.onBackPressed();
        click(R.id.naFilterVignette);
        slide(a.findViewById(R.id.vignetteSlider), 1f);
        // After the vignette slide, the first back closes the vignette and the second leaves the
        // filter screen, showing the tools again.
        a.onBackPressed();
        a.onBackPressed();
        assertEquals(View.VISIBLE, a.findViewById(R.id.threeLayoutViewGroup1).getVisibility());
    }

    @Test
    public void savesThePictureAndTheProjectThenOffersShareRateMoreAndInvite() throws Exception {
        editor();
        filterScreen();
        a.save(null);
        idle(400);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "WatermarkApp");
        // Exactly one WatermarkPhoto*.jpg is written, with a .json of the same base name in the
        // .projects subfolder.
        String[] saved = dir.list((f, n) -> n.startsWith("WatermarkPhoto") && n.endsWith(".jpg"));
        assertEquals(1, saved.length);
        assertTrue(new File(dir, ".projects/" + saved[0].replace(".jpg", ".json")).exists());
        Dialog d = dialog();
        d.findViewById(R.id.imageButtonShareCollage).performClick();
        // Share starts a chooser, rate a VIEW intent, and invite a request with code 5467.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        d.findViewById(R.id.imageButtonRateApp).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
        d.findViewById(R.id.buttonInviteFromSave).performClick();
        assertEquals(5467, shadowOf(a).getNextStartedActivityForResult().requestCode);
        d.dismiss();
        idle(10);
        // Dismissing the save dialog finishes the editor.
        assertTrue(a.isFinishing());
    }

    @Test
    public void sharesThePictureFromTheFilterScreen() throws Exception {
        editor();
        filterScreen();
        // Share wraps an ACTION_SEND with a stream extra in a chooser. Unlike save, it leaves the
        // editor open.
        a.share(null);
        idle(400);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertFalse(a.isFinishing());
    }

    @Test
    public void aLockedStickerOpensTheRewardDialogWithOnlyTheVideoPart() throws Exception {
        editor();
        // The first featured clip art's position in the full list is the locked sticker to pick.
        int locked = indexOf(WatermarkAssets.naClipArts, WatermarkAssets.naClipArtsFeatured[0]);
        addSticker(WatermarkAssets.naClipArts, locked);
        // A locked sticker adds nothing and opens the reward dialog with its in-app purchase part
        // hidden.
        assertNull(a.stickerCanvas.getSelectedSticker());
        Dialog reward = dialog();
        assertEquals(View.VISIBLE, reward.findViewById(R.id.llRewardMain).getVisibility());
        assertEquals(View.GONE, reward.findViewById(R.id.in_app_options_layout).getVisibility());
        // Walks the pager, its first page and that page's layout. Child 1 holds the first title
        // from getRewardPageTitles, and both children must have a height.
        ViewGroup page = (ViewGroup) ((ViewGroup) ((ViewGroup) reward.findViewById(R.id.reward_dialog_view_pager)).getChildAt(0)).getChildAt(0);
        assertEquals(AppHelper.getRewardPageTitles()[0], ((TextView) page.getChildAt(1)).getText().toString());
        assertTrue(page.getChildAt(0).getHeight() > 0 && page.getChildAt(1).getHeight() > 0);
        reward.findViewById(R.id.reward_watch_ad_btn).performClick();
        // With no ad ready, watching shows this toast and hides the editor's rewarded video
        // button.
        assertEquals("Unable to Show Ad. Please Try Again Later.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.rewardedVideoAdBtn).getVisibility());
    }

    @Test
    public void helpOpensHelpActivityAndTheHelpDialog() throws Exception {
        editor();
        // Help starts HelpActivity, and the dialog's watch button starts an intent for a video
        // link.
        a.showHelp(null);
        assertEquals(HelpActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.showHelpDialog(null);
        dialog().findViewById(R.id.helpWatchVideoBtn).performClick();
        assertEquals("vnd.youtube:M5HNzQIK6Sc", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void backClosesTheInnermostPanelThenAsksBeforeLeaving() throws Exception {
        editor();
        click(R.id.naBtnMagicBrush);
        tapUp(a.findViewById(R.id.btn_magic_paint_brush_style_image));
        a.onBackPressed();
        assertEquals(View.VISIBLE, a.findViewById(R.id.magicBrushOption).getVisibility());
        a.onBackPressed();
        assertEquals(View.GONE, a.findViewById(R.id.extraToolsParentlayout).getVisibility());
        a.onBackPressed();
        Dialog exit = dialog();
        assertNotNull(((android.widget.ImageView) exit.findViewById(R.id.exit_dialog_ad_image_view)).getDrawable());
        // On this dialog, yes keeps the editor open and no finishes it.
        exit.findViewById(R.id.yesButtonSureToExit).performClick();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        dialog().findViewById(R.id.noButtonSureToExit).performClick();
        assertTrue(a.isFinishing());
    }

    private File[] saved(String suffix) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "WatermarkApp");
        // ".jpg" files are listed in the main folder and any other suffix in .projects. listFiles
        // gives null for a missing folder, which becomes an empty array.
        File[] files = new File(dir, suffix.equals(".jpg") ? "" : ".projects").listFiles((f, n) -> n.endsWith(suffix));
        return files == null ? new File[0] : files;
    }

    @Test
    public void reopensASavedArtworkWithItsLayersFilterAndUndoHistory() throws Exception {
        start("PickGallery", null);
        crop(pick(pictureFile("p.png", Color.BLUE)), picture(100, 200, Color.BLUE), null);
        addSticker(WatermarkAssets.naClipArts, 0);
        View area = a.findViewById(R.id.editingLayout);
        // The sticker's x is kept as a fraction of the area's width so it can be compared after
        // the area is rebuilt.
        float x = a.stickerCanvas.getStickersAndTextClassArray()[0].x / area.getWidth();
        addText("Hi", 3, 2);
        click(R.id.naBtnPaint);
        stroke(20);
        filterScreen();
        ((ViewGroup) a.findViewById(R.id.filterFilterToolBottomLayout)).getChildAt(2).performClick();
        a.save(null);
        idle(400);
        File[] art = saved(".json");
        assertEquals(1, art.length);
        // The project's filter id must differ from 1 after the third thumbnail was chosen.
        int filter = Art.getNameArt(a, art[0].getPath()).filter.id;
        assertNotEquals(1, filter);

        // "none" is passed as the pick flag, and the project path travels under "path_string" with
        // "is path there" set.
        start("none", new Intent().putExtra("is path there", true).putExtra("path_string", art[0].getPath()));
        idle(1100);
        // The background, both items and the stroke come back from the project.
        assertEquals(100, layer(0).getMainImageBitmapForEdit().getWidth());
        assertEquals(2, a.stickerCanvas.getStickersAndTextClassArray().length);
        assertEquals(1, paint().getJSONPaintData().length);
        // The sticker is where it was on the area fitted to the portrait picture, and the area
        // keeps its size while a panel is open.
        area = a.findViewById(R.id.editingLayout);
        // The position is compared as a fraction within 0.01. Opening the paint panel must not
        // resize the area.
        int w = area.getWidth(), h = area.getHeight();
        assertEquals(x, a.stickerCanvas.getStickersAndTextClassArray()[0].x / w, 0.01f);
        click(R.id.naBtnPaint);
        assertEquals(w, area.getWidth());
        assertEquals(h, area.getHeight());
        a.onBackPressed();
        filterScreen();
        Bitmap shot = a.filterGlView.getGPUImage().getBitmapWithFilterApplied();
        // The picture is pure blue, so red above 0 near its bottom-right corner shows the stored
        // filter is applied again.
        assertTrue(Color.red(shot.getPixel(shot.getWidth() - 3, shot.getHeight() - 3)) > 0);
        // a save of the reopened artwork keeps its filter
        a.save(null);
        idle(400);
        // Every project file, the first and the one saved after reopening, holds the same filter
        // id.
        for (File f : saved(".json")) assertEquals(filter, Art.getNameArt(a, f.getPath()).filter.id);
        a.onBackPressed();
        // The history came back with sticker, text and stroke. The four undos empty it with one to
        // spare.
        for (int i = 0; i < 4; i++) a.btnUndoClick(null);
        assertEquals(0, paint().getJSONPaintData().length);
        assertEquals(0, a.stickerCanvas.getStickersAndTextClassArray().length);
        // the saved history came back once: redo starts again with the first sticker
        a.btnRedoClick(null);
        // Redo restores only the first sticker, so the loaded steps replay in their order.
        assertEquals(1, a.stickerCanvas.getStickersAndTextClassArray().length);
        assertEquals(0, paint().getJSONPaintData().length);

        // a bundled template, read from the assets
        start("none", new Intent().putExtra("is path there", true).putExtra("from_assets", true)
                .putExtra("path_string", "one_word_art/mono_name.json"));
        // With from_assets, "path_string" is read from the assets. The first item of this template
        // is a text reading "Name".
        idle(1100);
        assertTrue(layer(0).hasImage());
        StickersAndTextClass name = a.stickerCanvas.getStickersAndTextClassArray()[0];
        assertEquals("Name", name.text);
        // a tap selects its text, a second one opens the text dialog filled from it
        for (int i = 0; i < 2; i++) {
            // The first tap selects the text and the second opens the text dialog filled from it,
            // with font view 1 selected.
            touch(a.stickerCanvas, MotionEvent.ACTION_DOWN, name.x, name.y);
            touch(a.stickerCanvas, MotionEvent.ACTION_UP, name.x, name.y);
        }
        Dialog d = dialog();
        assertEquals("Name", ((TextView) d.findViewById(R.id.hinttextView)).getText().toString());
        assertTrue(d.findViewById(R.id.fontTypetextView1).isSelected());
        d.findViewById(R.id.doneButtonLayout).performClick();
        // Done without changes keeps the template's font path.
        assertEquals(name.fontPath, a.stickerCanvas.getStickersAndTextClassArray()[0].fontPath);

        // a project without artInfo names no picture: the editor says so and loads nothing
        File plain = new File(Art.projectFolder(), "Plain.json");
        try (OutputStream out = new FileOutputStream(plain)) {
            out.write("{\"bg\":{\"type\":0,\"id\":0}}".getBytes("UTF-8"));
        }
        start("none", new Intent().putExtra("is path there", true).putExtra("path_string", plain.getPath()));
        idle(1100);
        assertEquals("Unable to load image.", ShadowToast.getTextOfLatestToast());
    }

    // ---- rules ----

    @Test
    public void aPurchaseTurnsOffTheAdsAndARewardUnlocksThePremiumStickers() throws Exception {
        // A user who is not premium sees one ad view. An unlocked reward lets the locked sticker
        // be added.
        editor();
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.adViewLayout)).getChildCount());
        int locked = indexOf(WatermarkAssets.naClipArts, WatermarkAssets.naClipArtsFeatured[0]);
        AccessPrefs.markRewardUnlocked();
        addSticker(WatermarkAssets.naClipArts, locked);
        assertNotNull(a.stickerCanvas.getSelectedSticker());

        // The reward's unlock time is set to 0 so that the second half depends only on premium.
        AccessPrefs.putLongPref(AccessPrefs.rewardUnlockTimeKey, 0);
        AccessPrefs.setPremiumUser(true);
        editor();
        // With premium, no ad view is added and the locked sticker is still added.
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.adViewLayout)).getChildCount());
        addSticker(WatermarkAssets.naClipArts, locked);
        assertNotNull(a.stickerCanvas.getSelectedSticker());
        // Premium is switched off again before the test ends.
        AccessPrefs.setPremiumUser(false);
    }

    @Test
    public void theExitPosterSkipsInstalledAppsAndMovesOn() throws Exception {
        // With the first exit-ad package installed, the exit dialog skips it and shows the second
        // poster. The count of exit ads shown becomes 2.
        editor();
        android.content.pm.PackageInfo installed = new android.content.pm.PackageInfo();
        installed.packageName = WatermarkAssets.exitAdPackages[0];
        shadowOf(a.getPackageManager()).installPackage(installed);
        a.back(null);
        android.widget.ImageView poster = dialog().findViewById(R.id.exit_dialog_ad_image_view);
        assertEquals(WatermarkAssets.exitAdPosterIcons[1], shadowOf(poster.getDrawable()).getCreatedFromResId());
        assertEquals(2, AccessPrefs.getExitAdCount());
        poster.performClick();
        // Clicking the poster opens a link that ends with the second package's name.
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().endsWith(WatermarkAssets.exitAdPackages[1]));
    }

    @Test
    public void aCancelledLogoPickLeavesTheNextPictureForTheBackground() throws Exception {
        editor();
        // The cancelled logo pick must not change what the next picked picture is for.
        a.startGalleryForLogo(null);
        ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null);
        a.pickGallery(null);
        ShadowActivity.IntentForResult crop = pick(pictureFile("q.png", Color.RED));
        // The crop request carries code 100. Its 50x100 result becomes the background, and no
        // sticker is selected.
        assertEquals(100, crop.requestCode);
        crop(crop, picture(50, 100, Color.RED), null);
        assertEquals(50, layer(0).getMainImageBitmapForEdit().getWidth());
        assertNull(a.stickerCanvas.getSelectedSticker());
    }
}

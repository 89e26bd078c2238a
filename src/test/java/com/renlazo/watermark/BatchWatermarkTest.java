/*
 * Drives the batch watermark screen through its buttons under Robolectric with native graphics, so
 * decoded and saved photos carry real pixels for the tests to sample. Photos are solid-colour
 * JPEGs written to the app cache and served by the Photos provider under the test.photos
 * authority, so the screen reads them by content Uri as it would from a gallery. A typical test
 * answers the picker the screen starts, chooses a watermark in the dialog, then checks the preview
 * bitmap or the files the apply task writes. The task's background work runs inline because setUp
 * replaces the AsyncTask executor.
 */
package com.renlazo.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.support.AccessPrefs;
import app.support.WatermarkAssets;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The batch screen's actions, each from its button, on photos written here (real pixels: NATIVE). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BatchWatermarkTest {
  /**
   * The two photo colours differ mainly in red (0x28 against 0xE6), far beyond assertColor's
   * tolerance of 24, so a sampled pixel can match only one of them.
   */
  private static final int GREEN = 0xFF28C83C, YELLOW = 0xFFE6D228;
  private Application app;
  private BatchWatermark a;
  private int mark; // colour of the first listed watermark (a solid placeholder)

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    AccessPrefs.init(app);
    AccessPrefs.setRewardBatchCount(1); // what the home screen's reward stores
    // Every AsyncTask body runs on the calling thread, so the apply task's background work happens
    // inside the click rather than on a pool thread.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    // Registers the provider under the authority that photo() builds its Uris with, so the
    // screen's reads of those Uris reach Photos.openFile.
    Robolectric.setupContentProvider(Photos.class, "test.photos");
    // setup() takes the activity through create, start and resume, so the prefs, executor and
    // provider above must already be in place.
    a = Robolectric.buildActivity(BatchWatermark.class).setup().get();
    // The tests compare sampled pixels against this colour to find where the watermark was drawn.
    mark = BitmapFactory.decodeResource(app.getResources(), WatermarkAssets.watermarkImages[0]).getPixel(0, 0);
  }

  /** Serves the files of the app's cache, as a gallery serves its photos. */
  public static class Photos extends ContentProvider {
    @Override public boolean onCreate() { return true; }
    @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
      return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), uri.getLastPathSegment()),
          ParcelFileDescriptor.MODE_READ_ONLY);
    }
    /**
     * Every Uri reports JPEG, matching what photo() writes.
     */
    @Override public String getType(Uri uri) { return "image/jpeg"; }
    /**
     * Queries return no cursor and the write methods change nothing, so a reader gets data only
     * through openFile.
     */
    @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
  }

  /** A JPEG of one colour in the app's cache, as a content Uri. */
  private Uri photo(String name, int w, int h, int color) throws Exception {
    File f = new File(app.getCacheDir(), name + ".jpg");
    Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    b.eraseColor(color);
    try (FileOutputStream out = new FileOutputStream(f)) {
      // Quality 100 keeps JPEG loss small, but sampled colours can still drift a few steps, which
      // assertColor allows for.
      b.compress(Bitmap.CompressFormat.JPEG, 100, out);
    }
    // The file name with its .jpg is the Uri's last segment, which is the name Photos.openFile
    // resolves in the cache.
    return Uri.parse("content://test.photos/" + f.getName());
  }

  private void click(int id) {
    // performClick returns true only when a click listener ran, so this also fails on a button
    // that has no listener.
    assertTrue(a.findViewById(id).performClick());
  }

  /**
   * Needs at least one Uri, since uris[0] starts the ClipData. Request code 321 and the
   * multiple-selection flag are checked before the result goes back to the screen as a ClipData
   * with one item per Uri, in the given order.
   */
  private void pickPhotos(Uri... uris) {
    click(R.id.batch_photos_button);
    ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
    assertEquals(321, r.requestCode);
    // The started intent wraps the actual picker intent in EXTRA_INTENT, as a chooser intent does.
    Intent pick = r.intent.getParcelableExtra(Intent.EXTRA_INTENT);
    assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
    ClipData clip = ClipData.newRawUri("", uris[0]);
    for (int i = 1; i < uris.length; i++) clip.addItem(new ClipData.Item(uris[i]));
    Intent data = new Intent();
    data.setClipData(clip);
    // The result is matched to r.intent, so it reaches the screen as the answer to the request
    // just made.
    shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, data);
  }

  private Dialog openWatermarkDialog() {
    click(R.id.batch_watermark_button);
    // Returns the newest dialog, so callers rely on nothing else having opened a dialog after the
    // click.
    return ShadowDialog.getLatestDialog();
  }

  /** Taps the first thumbnail of the watermark list. */
  private void pickListedWatermark() {
    Dialog d = openWatermarkDialog();
    ListView list = d.findViewById(R.id.stickersDialogListView);
    ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0).performClick();
    // Choosing a watermark closes the dialog.
    assertFalse(d.isShowing());
  }

  private Bitmap preview() {
    // Throws if the preview holds no BitmapDrawable, so callers must first have chosen a
    // watermark.
    return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.preview_image_view)).getDrawable()).getBitmap();
  }

  /**
   * Compares blue, green and red (shifts 0, 8 and 16) and skips alpha, allowing each channel to be
   * off by up to 24. For example, expected 0xFF28C83C against 0xFF2AC540 gives differences of -4,
   * 3 and -2 and passes.
   */
  private static void assertColor(int expected, int actual) {
    for (int shift = 0; shift < 24; shift += 8) {
      int d = ((expected >> shift) & 0xFF) - ((actual >> shift) & 0xFF);
      assertTrue(Integer.toHexString(expected) + " vs " + Integer.toHexString(actual), Math.abs(d) <= 24);
    }
  }

  /**
   * Samples at a fraction of each side, truncated: 0.05 on an 800x600 preview reads pixel (40,
   * 30).
   */
  private static void assertColorAt(Bitmap b, float fx, float fy, int expected) {
    assertColor(expected, b.getPixel((int) (fx * b.getWidth()), (int) (fy * b.getHeight())));
  }

  /**
   * Advances the main looper clock 500 ms to release delayed posts, then runs whatever those posts
   * queued, so the apply dialog reaches its finished state.
   */
  private void flushTask() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void pickPhotosShowsCountAndFirstPhoto() throws Exception {
    click(R.id.batch_settings_button); // hidden button; the guard refuses
    assertEquals(View.GONE, a.findViewById(R.id.adjust_watermark_settings_layout).getVisibility());
    pickPhotos(photo("a", 1600, 1200, GREEN), photo("b", 600, 800, YELLOW));
    // Two picked Uris give a count text ending in 2 images, and the first photo fills the small
    // preview. The apply layout stays hidden while no watermark has been chosen.
    assertTrue(((TextView) a.findViewById(R.id.textViewImageCount)).getText().toString().endsWith("2 images"));
    assertEquals(View.VISIBLE, a.findViewById(R.id.selected_image_preview_layout).getVisibility());
    assertNotNull(((ImageView) a.findViewById(R.id.selectedImagePreview)).getDrawable());
    assertEquals(View.GONE, a.findViewById(R.id.apply_watermark_layout).getVisibility());
  }

  @Test
  public void watermarkFromListIsPreviewedAtTheCentre() throws Exception {
    pickPhotos(photo("a", 1600, 1200, GREEN));
    pickListedWatermark();
    assertEquals(View.VISIBLE, a.findViewById(R.id.selectedWatermark).getVisibility());
    assertEquals(View.VISIBLE, a.findViewById(R.id.apply_watermark_layout).getVisibility());
    Bitmap p = preview(); // decoded at 360P: sample size 2
    assertEquals(800, p.getWidth());
    assertEquals(600, p.getHeight());
    // The listed watermark is drawn at the preview's centre, and the corner at 5% still shows the
    // photo.
    assertColorAt(p, 0.5f, 0.5f, mark);
    assertColorAt(p, 0.05f, 0.05f, GREEN);
  }

  @Test
  public void watermarkFromMyCreations() throws Exception {
    // This folder is what the dialog's My Creations tab lists; the file put there is a 40x20 solid
    // blue PNG.
    File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
        "WatermarkApp/mycreation");
    dir.mkdirs();
    Bitmap made = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
    made.eraseColor(0xFF0000FF);
    try (FileOutputStream out = new FileOutputStream(new File(dir, "WatermarkPhoto1.png"))) {
      made.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    // No photos are picked first: the dialog and its My Creations tab work without them.
    Dialog d = openWatermarkDialog();
    ImageView tab = d.findViewById(R.id.btn_sticker_mycreation);
    tab.performClick();
    // The tab marks itself with the tag Selected and swaps to its selected drawable, which is
    // checked through the first pixel.
    assertEquals("Selected", tab.getTag());
    int selected = BitmapFactory.decodeResource(app.getResources(), R.drawable.btn_sticker_mycreation_select).getPixel(0, 0);
    assertColor(selected, ((BitmapDrawable) tab.getDrawable()).getBitmap().getPixel(0, 0));
    ListView list = d.findViewById(R.id.stickersDialogListView);
    // Row 0's first image is the saved creation; tapping it closes the dialog and shows that file
    // in selectedWatermark.
    list.getAdapter().getView(0, null, list).findViewById(R.id.dialogPagerImageViewOne).performClick();
    assertFalse(d.isShowing());
    Bitmap shown = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.selectedWatermark)).getDrawable()).getBitmap();
    // The width 40 and the blue pixel match the file written above.
    assertEquals(40, shown.getWidth());
    assertColor(0xFF0000FF, shown.getPixel(5, 5));
  }

  @Test
  public void watermarkFromGalleryGoesThroughCrop() throws Exception {
    pickPhotos(photo("a", 1600, 1200, GREEN));
    // The gallery pick asks with request code 331, and its result starts the crop screen with 341,
    // carrying the picked Uri as image_uri.
    openWatermarkDialog().findViewById(R.id.pickLogoFromGallery).performClick();
    ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
    assertEquals(331, pick.requestCode);
    Uri logo = photo("logo", 30, 30, 0xFF0000FF);
    shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(logo));
    ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
    assertEquals(341, crop.requestCode);
    assertEquals(logo, crop.intent.getParcelableExtra("image_uri"));
    // The crop screen is built from the very intent the batch screen started, and done is called
    // on it before an OK result with no data returns to the batch screen.
    CropActivity c = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
    c.done(null);
    shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);
    assertEquals(View.VISIBLE, a.findViewById(R.id.apply_watermark_layout).getVisibility());
    // The blue logo, not the listed watermark, then sits at the preview's centre.
    assertColorAt(preview(), 0.5f, 0.5f, 0xFF0000FF);
  }

  @Test
  public void settingsMoveFadeAndResizeThePreview() throws Exception {
    pickPhotos(photo("a", 1600, 1200, GREEN));
    pickListedWatermark();
    click(R.id.batch_settings_button);
    assertEquals(View.VISIBLE, a.findViewById(R.id.adjust_watermark_settings_layout).getVisibility());
    ((RadioButton) a.findViewById(R.id.radioLT)).setChecked(true);
    ((SeekBar) a.findViewById(R.id.seekbar_watermark_x)).setProgress(0);
    ((SeekBar) a.findViewById(R.id.seekbar_watermark_y)).setProgress(0);
    assertColorAt(preview(), 0.1f, 0.1f, mark); // 25% wide, from the top left corner
    assertColorAt(preview(), 0.5f, 0.5f, GREEN);
    ((SeekBar) a.findViewById(R.id.seekbar_watermark_size)).setProgress(45);
    // At size progress 45 the label reads 50%, and the mark, still anchored at the top left, now
    // spans half the width, so it covers the point at 0.45.
    assertEquals("50%", ((TextView) a.findViewById(R.id.watermark_size_text_view)).getText().toString());
    assertColorAt(preview(), 0.45f, 0.45f, mark);
    ((SeekBar) a.findViewById(R.id.seekbar_watermark_angle)).setProgress(45);
    assertColorAt(preview(), 0.01f, 0.01f, GREEN); // turned about its centre, the corner clears
    ((SeekBar) a.findViewById(R.id.seekbar_opacity)).setProgress(255);
    // At opacity progress 255 the label reads 0, and with the mark fully faded the photo shows at
    // 0.2, 0.2.
    assertEquals("0", ((TextView) a.findViewById(R.id.watermark_opacity_text_view)).getText().toString());
    assertColorAt(preview(), 0.2f, 0.2f, GREEN);
  }

  @Test
  public void nextAndPreviousWrapAround() throws Exception {
    pickPhotos(photo("a", 1600, 1200, GREEN), photo("b", 600, 800, YELLOW));
    pickListedWatermark();
    click(R.id.batch_next_button);
    // The second photo, 600 wide, is previewed at that width, so it is not scaled up to match the
    // first.
    assertEquals(600, preview().getWidth());
    assertColorAt(preview(), 0.05f, 0.05f, YELLOW);
    click(R.id.batch_previous_button);
    assertColorAt(preview(), 0.05f, 0.05f, GREEN);
    // A second Previous from the first photo wraps round to the last one, and the watermark is
    // drawn at the centre of every photo it moves to.
    click(R.id.batch_previous_button);
    assertColorAt(preview(), 0.05f, 0.05f, YELLOW);
    assertColorAt(preview(), 0.5f, 0.5f, mark);
  }

  @Test
  public void applyToAllSavesShowsTheFolderAndOkCloses() throws Exception {
    pickPhotos(photo("a", 1600, 1200, GREEN), photo("b", 600, 800, YELLOW));
    pickListedWatermark();
    // Apply opens the progress AlertDialog; until the looper runs, its completion layout stays
    // hidden.
    click(R.id.batch_apply_button);
    AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(View.GONE, d.findViewById(R.id.process_complete_layout).getVisibility());
    flushTask();
    assertEquals(View.GONE, d.findViewById(R.id.progress_layout).getVisibility());
    assertEquals(100, ((android.widget.ProgressBar) d.findViewById(R.id.progress_bar)).getProgress());
    // The folder text is a full path under Pictures/WatermarkApp beginning with Batch_. It holds
    // one watermark_<index>.jpg per picked photo, numbered from 0 in pick order.
    File folder = new File(((TextView) d.findViewById(R.id.folder_name_text_view)).getText().toString());
    assertTrue(folder.getPath().contains("Pictures/WatermarkApp/Batch_"));
    assertTrue(new File(folder, "watermark_0.jpg").isFile());
    assertTrue(new File(folder, "watermark_1.jpg").isFile());
    assertEquals(0, AccessPrefs.getRewardBatchCount()); // the trial's one run is spent
    // The looper is idled after OK before the screen is checked as finishing.
    d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(a.isFinishing());
  }

  @Test
  public void trialWithoutRewardRefusesToApply() throws Exception {
    // With no runs left, Apply shows a toast and no progress dialog, so the newest dialog is still
    // the closed watermark dialog.
    AccessPrefs.setRewardBatchCount(0);
    pickPhotos(photo("a", 160, 120, GREEN));
    pickListedWatermark();
    Dialog before = ShadowDialog.getLatestDialog();
    click(R.id.batch_apply_button);
    assertEquals("Could not apply as you have already utilized the trial benefit.", ShadowToast.getTextOfLatestToast());
    assertEquals(before, ShadowDialog.getLatestDialog());
  }

  @Test
  public void backButtonAndSystemBackClose() {
    click(R.id.batch_back_button);
    assertTrue(a.isFinishing());
    BatchWatermark b = Robolectric.buildActivity(BatchWatermark.class).setup().get();
    b.onBackPressed(); // trial: no interstitial ever loads here, so it exits at once
    assertTrue(b.isFinishing());
  }

  @Test
  public void photoTurnedByExifIsScaledToTheBoxOfItsShownShape() throws Exception {
    Uri turned = photo("turned", 1600, 1200, GREEN); // shown 1200x1600: portrait
    android.media.ExifInterface exif = new android.media.ExifInterface(new File(app.getCacheDir(), "turned.jpg").getPath());
    exif.setAttribute(android.media.ExifInterface.TAG_ORIENTATION, "6"); // turn 90 degrees
    exif.saveAttributes();
    pickPhotos(turned);
    pickListedWatermark();
    ((RadioButton) a.findViewById(R.id.radioFullHD)).setChecked(true);
    // FullHD scales the shown 1200x1600 by 0.9 to 1080x1440, so the EXIF turn is applied before
    // the size is chosen; the unturned photo would come out 1440x1080.
    click(R.id.batch_apply_button);
    flushTask();
    String folder = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.folder_name_text_view)).getText().toString();
    Bitmap out = BitmapFactory.decodeFile(folder + "/watermark_0.jpg"); // saved as shown, 0.9 of it
    assertEquals("1080x1440", out.getWidth() + "x" + out.getHeight());
  }

  /** Each output size: the saved files' sizes, and the watermark where its position puts it. */
  @Test
  public void outputSizesAndWatermarkPlacement() throws Exception {
    pickPhotos(photo("a", 1600, 1200, GREEN), photo("b", 600, 800, YELLOW));
    pickListedWatermark();
    // Output opens the quality choices, then settings open the placement sliders; both sliders
    // stay at 0 for every round.
    click(R.id.batch_output_button);
    assertEquals(View.VISIBLE, a.findViewById(R.id.select_image_quality_layout).getVisibility());
    click(R.id.batch_settings_button);
    ((SeekBar) a.findViewById(R.id.seekbar_watermark_x)).setProgress(0);
    ((SeekBar) a.findViewById(R.id.seekbar_watermark_y)).setProgress(0);
    // Parallel tables indexed by q: radios[q] picks the output size, sizes[q] holds width and
    // height of image 0 then image 1, and positions[q] picks the placement. For example, 4K turns
    // 1600x1200 into 2880x2160 and 600x800 into 2160x2880, so the longer side is 2880 either way.
    int[] radios = {R.id.radioMAX, R.id.radio4K, R.id.radioQuadHD, R.id.radioFullHD, R.id.radioHD, R.id.radio480P, R.id.radio360P};
    int[][] sizes = {{1600, 1200, 600, 800}, {2880, 2160, 2160, 2880}, {1920, 1440, 1440, 1920},
        {1440, 1080, 1080, 1440}, {960, 720, 720, 960}, {640, 480, 480, 640}, {480, 360, 360, 480}};
    // Each round pairs one size with one position, and LT is used twice, so every position is
    // checked at some size.
    int[] positions = {R.id.radioLT, R.id.radioTR, R.id.radioRB, R.id.radioBL, R.id.radioCenter, R.id.radioTile, R.id.radioLT};
    for (int q = 0; q < radios.length; q++) {
      ((RadioButton) a.findViewById(radios[q])).setChecked(true);
      ((RadioButton) a.findViewById(positions[q])).setChecked(true);
      // Each apply spends the trial's one run, so the count is restored before every round.
      AccessPrefs.setRewardBatchCount(1);
      click(R.id.batch_apply_button);
      flushTask();
      String folder = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.folder_name_text_view)).getText().toString();
      for (int i = 0; i < 2; i++) {
        Bitmap out = BitmapFactory.decodeFile(folder + "/watermark_" + i + ".jpg");
        int w = sizes[q][2 * i], h = sizes[q][2 * i + 1];
        assertEquals("quality " + q + " image " + i, w + "x" + h, out.getWidth() + "x" + out.getHeight());
        // the watermark is a square a quarter of the width wide; its centre, from the top left:
        float s = 0.125f * w;
        // For w=1600, h=1200 and s=200 these are LT (200,200), TR (1000,200), RB (1000,800), BL
        // (200,800), centre (800,600) and tile (1598,1198).
        float[][] centres = {{s, s}, {w / 2f + s, s}, {w / 2f + s, h / 2f + s}, {s, h / 2f + s},
            {w / 2f, h / 2f}, {w - 2, h - 2}, {s, s}};
        float[] c = centres[q];
        assertColor(mark, out.getPixel((int) c[0], (int) c[1]));
        if (q != 5) { // tiles cover everything; else the point mirrored through the centre is photo
          // For the centre, the mirrored point moves 3s further left so it lies outside the mark:
          // at w=1600 it reads x=200 while the mark spans 600 to 1000. For LT, the mirror of
          // (200,200) is (1400,1000).
          assertColor(i == 0 ? GREEN : YELLOW, out.getPixel((int) (w - c[0] + (q == 4 ? -3 * s : 0)), (int) (h - c[1])));
        }
      }
    }
  }
}

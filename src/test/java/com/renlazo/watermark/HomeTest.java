/*
 * Drives the home screen by tapping views found through their visible text, then follows each
 * started intent into the next screen (templates, editor, My Work) and checks its extras.
 * Purchases are pushed through the static billing client's deliverPurchasesUpdated, and their
 * effects are read back from AccessPrefs. Every test starts from a home activity already through
 * create, start and resume. next() idles the main looper and skips permission-request intents, so
 * it is called once after each action expected to start something, and returns null when nothing
 * was started.
 */
package com.renlazo.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.renlazo.watermark.custom_art.ShowDifferentArt;
import com.renlazo.watermark.store_data.Art;
import com.renlazo.watermark.store_data.NameArtClass;
import com.renlazo.watermark.store_data.StickersAndTextClass;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.support.AccessPrefs;
import app.support.TestStorage;

/** Each home-screen action as a user taps it, then the purchase and gate rules behind them. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000 = 86,400,000, used to backdate launch and
     * purchase times.
     */
    private static final long DAY = 24L * 60L * 60L * 1000L;

    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<NameArtHomeActivity> launcher;
    private NameArtHomeActivity home;

    @Before
    public void start() {
        launcher = Robolectric.buildActivity(NameArtHomeActivity.class).setup();
        home = launcher.get();
    }

    /** Taps the view of the home screen or dialog that shows this text. */
    private static boolean tap(View view, String text) {
        // The text must match exactly; the search is depth-first and the first matching view wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // performClick returns false when no click listener is set, so a label with no action
            // makes the int overload's assertion fail.
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void tap(int text) {
        // Searches only the home window's decor view; dialogs live in their own windows and are
        // driven through ShadowDialog instead.
        assertTrue(tap(home.getWindow().getDecorView(), context.getString(text)));
    }

    /** The next screen or intent started, past the storage permission request. */
    private static Intent next(Activity activity) {
        // Runs posted work first, so activities started from queued runnables are recorded before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Permission requests are recorded as started activities with this action; they are
        // skipped to reach the real target.
        while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        // A null intent throws here, which also fails the test.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private void buy(String product, int state, boolean acknowledged, long time) {
        // Response code 0 with an empty debug message, carrying one purchase of a single product
        // with the given state, acknowledgement flag and purchase time.
        NameArtHomeActivity.billingClient.deliverPurchasesUpdated(new BillingResult(0, ""),
                Arrays.asList(new Purchase(Arrays.asList(product), state, acknowledged, "token", time)));
    }

    /** Starts the templates screen with the launcher's intent, taps the first: the editor's intent. */
    private static Intent pickFirstTemplate(Intent intent, int templates) {
        ShowDifferentArt arts = Robolectric.buildActivity(ShowDifferentArt.class, intent).setup().get();
        GridView grid = arts.findViewById(R.id.artGrid);
        assertEquals(templates, grid.getCount());
        // Clicks position 0 with id 0, using a cell view built by the grid's own adapter.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent edit = next(arts);
        assertOpens(CreateWatermarkActivity.class, edit);
        assertTrue(edit.getBooleanExtra("is path there", false));
        return edit;
    }

    @Test
    public void startKeepsPrefsAsksStorageShowsNoBannerAndRatesAfterEnoughLaunches() {
        // The value lands in the "SharedPreferenceKeyHair" file under REWARD_BATCH_COUNT, as the
        // next line reads back.
        AccessPrefs.setRewardBatchCount(2);
        assertEquals(2, context.getSharedPreferences("SharedPreferenceKeyHair", 0).getInt("REWARD_BATCH_COUNT", 0));
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE",
                shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // Billing never connects under the test runner; the remove-ads button stays visible and
        // the ad view's first child is hidden.
        assertFalse(NameArtHomeActivity.billingClient.isReady());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btnRemoveAdsLayout).getVisibility());
        assertEquals(View.GONE, ((ViewGroup) home.findViewById(R.id.adViewLayout)).getChildAt(0).getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With four recorded launches, the next launch still shows no rating dialog while
        // first_launch is recent.
        context.getSharedPreferences("app_rater", 0).edit().putLong("launch_count", 4).apply();
        Robolectric.buildActivity(NameArtHomeActivity.class).setup();
        assertNull("too few days", ShadowAlertDialog.getLatestAlertDialog());
        // Backdating first_launch by four days is enough for the next launch to show the rating
        // dialog.
        context.getSharedPreferences("app_rater", 0).edit().putLong("first_launch", System.currentTimeMillis() - 4 * DAY).apply();
        Activity later = Robolectric.buildActivity(NameArtHomeActivity.class).setup().get();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=com.renlazo.watermark", next(later).getDataString());
        // Clears the remembered dialog, so the null check below sees only what the following
        // launch shows.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(NameArtHomeActivity.class).setup();
        assertNull("rated: never again", ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void applyWatermarkOffersCameraAndGallery() {
        // The dialog offers camera, gallery and cancel; choosing camera closes it before the
        // editor starts.
        tap(R.string.home_apply_watermark);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.fromCamera).performClick();
        assertFalse(dialog.isShowing());
        Intent camera = next(home);
        assertOpens(ApplyWatermarkActivity.class, camera);
        // The "mannualCollage" spelling is compared exactly as the activity sends it.
        assertEquals("mannualCollage", camera.getStringExtra("collageType"));
        assertTrue(camera.getBooleanExtra("PickCamera", false));

        tap(R.string.home_apply_watermark);
        ShadowDialog.getLatestDialog().findViewById(R.id.fromGallery).performClick();
        assertTrue(next(home).getBooleanExtra("PickGallery", false));

        tap(R.string.home_apply_watermark);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.saveDialogCancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel only closes the dialog and starts nothing.
        assertNull(next(home));
    }

    @Test
    public void createWatermarkAndMyWorkOpenTheirScreens() {
        tap(R.string.home_create_watermark);
        Intent create = next(home);
        assertOpens(CreateWatermarkActivity.class, create);
        assertEquals("mannualCollage", create.getStringExtra("collageType"));
    }

    @Test
    public void myWorkListsSavedImagesToShareOrEditAgain() throws Exception {
        TestStorage.reset();
        tap(R.string.home_my_work);
        Intent open = next(home);
        assertOpens(MyCollectionActivity.class, open);
        ActivityController<MyCollectionActivity> screen = Robolectric.buildActivity(MyCollectionActivity.class, open).setup();
        MyCollectionActivity work = screen.get();
        GridView grid = work.findViewById(R.id.myCollectionGrid);
        assertEquals(0, grid.getCount());
        assertEquals(View.VISIBLE, work.findViewById(R.id.myCollectionEmptyLayout).getVisibility());

        // An editor in front saves an image; back in My Work it is listed at once.
        screen.pause().stop();
        // The returned project path is later matched against the "Edit again" intent.
        String project = savePhoto("WatermarkPhoto_1", 4, 1000);
        screen.restart().start().resume();
        // The grid is looked up again after resuming instead of reusing the earlier reference.
        grid = work.findViewById(R.id.myCollectionGrid);
        assertEquals(1, grid.getCount());
        assertEquals(View.GONE, work.findViewById(R.id.myCollectionEmptyLayout).getVisibility());
        View cell = grid.getAdapter().getView(0, null, grid);

        cell.findViewById(R.id.inflatedLayoutForMyCollectionImageView1).performClick();
        // Item 0 is share: it goes through a chooser whose EXTRA_INTENT carries the image as a
        // content Uri.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent send = next(work).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        cell.findViewById(R.id.inflatedLayoutForMyCollectionImageView1).performClick();
        // Item 1 reopens the editor on the saved project's path.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent edit = next(work);
        assertOpens(CreateWatermarkActivity.class, edit);
        assertTrue(edit.getBooleanExtra("is path there", false));
        assertEquals(project, edit.getStringExtra("path_string"));

        // Saved again from the editor that "Edit again" opened: newest first on coming back.
        screen.pause().stop();
        // This 8×8 image is newer (2000 vs 1000), so newest-first order puts it at position 0,
        // told apart from the 4×4 one by intrinsic width.
        savePhoto("WatermarkPhoto_2", 8, 2000);
        screen.restart().start().resume();
        grid = work.findViewById(R.id.myCollectionGrid);
        assertEquals(2, grid.getCount());
        cell = grid.getAdapter().getView(0, null, grid);
        assertEquals(8, ((ImageView) cell.findViewById(R.id.inflatedLayoutForMyCollectionImageView1)).getDrawable().getIntrinsicWidth());
    }

    /** A side x side image and its project, as the create editor saves them, modified at the given time. */
    private String savePhoto(String name, int side, long modified) throws Exception {
        // The public Pictures folder's WatermarkApp/mycreation subfolder, created here if absent.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "WatermarkApp/mycreation");
        folder.mkdirs();
        File image = new File(folder, name + ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The modification time is what orders the My Work list.
        image.setLastModified(modified);
        // A project with the same name, built from an empty NameArtClass, is saved next to the
        // image; its path is returned.
        return Art.saveNameArt(context, new NameArtClass(), name);
    }

    @Test
    public void batchWithoutPurchaseOrRewardShowsTheRewardDialog() {
        // With no purchase and no reward credit, batch shows the reward dialog with the in-app
        // options hidden.
        tap(R.string.home_batch);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.llRewardMain).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.in_app_options_layout).getVisibility());
        dialog.findViewById(R.id.reward_watch_ad_btn).performClick();
        // No ad is loaded in tests, so watching fails with a toast, closes the dialog and starts
        // nothing.
        assertEquals("Unable to Show Ad. Please Try Again Later.", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertNull(next(home));

        // One reward credit is enough for batch to open directly.
        AccessPrefs.setRewardBatchCount(1);
        tap(R.string.home_batch);
        assertOpens(BatchWatermark.class, next(home));
    }

    @Test
    public void nameArtOpensTheTemplatesWithOneToThreeWords() {
        tap(R.string.home_art_collection);
        // Built-in templates come from the assets, two of them, with paths under
        // "name_art_files/".
        Intent edit = pickFirstTemplate(next(home), 2);
        assertTrue(edit.getBooleanExtra("from_assets", false));
        assertTrue(edit.getStringExtra("path_string").startsWith("name_art_files/"));

        tap(R.string.home_custom_art);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText text = dialog.findViewById(R.id.popup_edit_text_name);
        // Four words are rejected with the hint toast and the dialog stays open.
        text.setText("one two three four");
        dialog.findViewById(R.id.popup_btn_ok).performClick();
        assertEquals(context.getString(R.string.enter_name_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(next(home));
        // Three words with a double space are accepted; the text is passed on unchanged.
        text.setText("Mary  Jane Smith");
        dialog.findViewById(R.id.popup_btn_ok).performClick();
        assertFalse(dialog.isShowing());
        Intent art = next(home);
        assertOpens(ShowDifferentArt.class, art);
        assertEquals("Mary  Jane Smith", art.getStringExtra("user_text"));
        edit = pickFirstTemplate(art, 2);
        assertFalse(edit.getBooleanExtra("from_assets", true));
        // The saved project holds one text per word, so the double space yields no empty word
        // between Mary and Jane.
        StickersAndTextClass[] texts = Art.getNameArt(context, edit.getStringExtra("path_string")).stickersAndTexts;
        assertEquals("Mary", texts[0].text);
        assertEquals("Jane", texts[1].text);
        // the editor fits its area to the template's picture: all three words stay inside it
        CreateWatermarkActivity editor = Robolectric.buildActivity(CreateWatermarkActivity.class, edit).setup().get();
        // Advancing the clock 1100 ms lets the editor's delayed fitting of its area to the picture
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        texts = editor.editCanvas.getStickersAndTextClassArray();
        assertEquals("Smith", texts[2].text);
        for (StickersAndTextClass word : texts) {
            // Each word's y must fall strictly inside the canvas height.
            assertTrue(word.text + " at " + word.y, word.y > 0 && word.y < editor.editCanvas.getHeight());
        }

        tap(R.string.home_custom_art);
        dialog = ShadowDialog.getLatestDialog();
        // An empty name closes the dialog without a toast and starts nothing.
        dialog.findViewById(R.id.popup_btn_ok).performClick();
        assertFalse("empty: just closes", dialog.isShowing());
        assertNull(next(home));
    }

    @Test
    public void helpShareRateMoreAppsAndPosterMakerStartTheirIntents() {
        tap(R.string.home_help);
        ShadowDialog.getLatestDialog().findViewById(R.id.helpWatchVideoBtn).performClick();
        // The help dialog's watch-video button starts a view intent whose data string is checked
        // here.
        assertEquals("vnd.youtube:M5HNzQIK6Sc", next(home).getDataString());

        tap(R.string.home_share);
        // Share goes through a chooser; its inner EXTRA_TEXT ends with the app's store listing
        // path.
        Intent share = next(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.renlazo.watermark"));
        tap(R.string.home_rate);
        assertEquals("market://details?id=com.renlazo.watermark", next(home).getDataString());
        tap(R.string.home_more_apps);
        assertEquals("market://search?q=com.renlazo", next(home).getDataString());
        tap(R.string.home_poster_maker);
        assertTrue(next(home).getDataString().endsWith("details?id=com.example.postermaker"));
    }

    @Test
    public void removeAdsWithoutBillingSaysUnavailableAndBackMovesTheTaskBack() {
        // With billing not ready, remove-ads shows only the unavailable toast.
        tap(R.string.home_remove_ads);
        assertEquals(context.getString(R.string.billing_unavailable), ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        // Back sends the task to the background instead of finishing the home activity.
        assertTrue(shadowOf(home).isTaskMovedToBack());
        assertFalse(home.isFinishing());
    }

    @Test
    public void acknowledgedPurchasesAreGrantedAndOpenBatch() {
        // The unlock product removes ads, but hasNoActivePurchase stays true, so batch remains
        // gated.
        buy("unlock_watermark_and_sticker", Purchase.PurchaseState.PURCHASED, true, 0);
        assertFalse(AccessPrefs.shouldShowAds());
        assertTrue("unlock alone keeps the batch gate", AccessPrefs.hasNoActivePurchase());

        long yesterday = System.currentTimeMillis() - DAY;
        // The monthly product stores its purchase time under "CONSUMABLE_MONTHYLY" (spelled as the
        // prefs key) and lifts the batch gate.
        buy("premium_feature_for_one_month", Purchase.PurchaseState.PURCHASED, true, yesterday);
        assertEquals(yesterday, AccessPrefs.getLongPref("CONSUMABLE_MONTHYLY"));
        assertFalse(AccessPrefs.hasNoActivePurchase());
        tap(R.string.home_batch);
        assertOpens(BatchWatermark.class, next(home));

        // The same product arriving in UNSPECIFIED_STATE withdraws the grant.
        buy("premium_feature_for_one_month", Purchase.PurchaseState.UNSPECIFIED_STATE, true, 0);
        assertTrue("revoked", AccessPrefs.hasNoActivePurchase());
        buy("premium_full_access", Purchase.PurchaseState.PURCHASED, true, 0);
        assertTrue(AccessPrefs.isPremiumUser());
        // Pausing and resuming makes the home screen hide the remove-ads button for a premium
        // user.
        launcher.pause().resume();
        assertEquals(View.GONE, home.findViewById(R.id.btnRemoveAdsLayout).getVisibility());
        buy("premium_full_access", Purchase.PurchaseState.UNSPECIFIED_STATE, true, 0);
        assertFalse(AccessPrefs.isPremiumUser());
    }

    @Test
    public void unconfirmedExpiredUnknownAndPendingPurchasesGrantNothing() {
        // A purchase not yet acknowledged is not granted, since acknowledging it does not succeed
        // here.
        buy("premium_full_access", Purchase.PurchaseState.PURCHASED, false, 0);
        assertFalse("acknowledgement refused", AccessPrefs.isPremiumUser());
        // A monthly purchase from 31 days ago is treated as expired and leaves the stored time at
        // 0.
        buy("premium_feature_for_one_month", Purchase.PurchaseState.PURCHASED, true, System.currentTimeMillis() - 31 * DAY);
        assertEquals("expired month is consumed", 0, AccessPrefs.getLongPref("CONSUMABLE_MONTHYLY"));
        // An unrecognised product id grants nothing.
        buy("some_other_product", Purchase.PurchaseState.PURCHASED, true, 0);
        assertTrue(AccessPrefs.hasNoActivePurchase());

        // A pending purchase raises an alert; confirming it retries billing, which reports
        // unavailable, and premium stays off.
        buy("premium_full_access", Purchase.PurchaseState.PENDING, false, 0);
        AlertDialog pending = ShadowAlertDialog.getLatestAlertDialog();
        pending.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.billing_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(AccessPrefs.isPremiumUser());
    }
}

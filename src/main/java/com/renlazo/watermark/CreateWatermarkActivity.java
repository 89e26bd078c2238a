/*
 * Builds an Android editing screen that stacks three layers in editingLayout: a background canvas,
 * a paint layer and a canvas of stickers and text, which toolbars, dialogs and image pickers all
 * write to. Each sticker or text added to editCanvas pushes undo code 1 onto undoStack, and each
 * paint stroke pushes code 2; undo and redo send the newest code to the matching view and move it
 * between the two stacks. Camera, gallery and crop results come back through onActivityResult,
 * where the flags pickForCrop, pendingLogoPick and useCameraFile decide whether a cropped bitmap
 * becomes the background or a new sticker. saveArtwork writes the layers, undo codes and filter
 * settings to a record, and loadArtFromIntent restores them once the background canvas has a
 * width. Banner, interstitial and rewarded ads load only while AccessPrefs reports no active
 * purchase, and a finished rewarded ad records an unlock.
 */
package com.renlazo.watermark;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.renlazo.watermark.gles.MyGLESView;
import com.renlazo.watermark.store_data.Art;
import com.renlazo.watermark.store_data.ArtInfo;
import com.renlazo.watermark.store_data.BGClass;
import com.renlazo.watermark.store_data.DataUtil;
import com.renlazo.watermark.store_data.FilterClass;
import com.renlazo.watermark.store_data.NameArtClass;
import com.renlazo.watermark.viewgroups.ThreeLayoutViewGroup;
import com.renlazo.watermark.viewgroups.ZoomManagerViewGroup;
import com.renlazo.watermark.views.ColorTabview2;
import com.renlazo.watermark.views.MyCustomTextView;
import com.renlazo.watermark.views.NameArtDialogSelectColorView;
import com.renlazo.watermark.views.NameArtPopUpSliderView;
import com.renlazo.watermark.views.NameArtPopUpSliderViewColorize;

import effects.FilterFactory;
import filter.ColorFilter;
import filter.FilterGroup;
import filter.VignetteFilter;
import ads.AdError;
import ads.AdListenerAdapter;
import ads.AdRequest;
import ads.BannerAdView;
import ads.FullScreenContentCallback;
import ads.LoadAdError;
import ads.OnUserEarnedRewardListener;
import app.listeners.IntSliderListener;
import app.listeners.PositionChangeListener;
import app.listeners.TextEditListener;
import app.support.AccessPrefs;
import app.support.AppHelper;
import app.support.StickerPairAdapter;
import app.support.WatermarkAssets;
import app.watermark.view.CroppedImageView;
import app.watermark.view.EditorCanvasView;
import app.watermark.view.FilterThumbView;
import app.watermark.view.PageIndicatorView;
import app.watermark.view.PaintCanvasView;
import app.watermark.view.PhotoCellView;
import app.watermark.view.PhotoPanelView;
import app.watermark.view.PhotoSlotView;
import app.watermark.view.PhotoTileView;
import app.watermark.view.WatermarkLayoutView;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.appinvite.AppInviteInvitation;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.Random;
import java.util.Vector;

import interstitial.InterstitialAd;
import interstitial.InterstitialAdLoadCallback;
import pl.aprilapps.easyphotopicker.ChooserType;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;
import rewarded.RewardItem;
import rewarded.RewardedAd;
import rewarded.RewardedAdLoadCallback;

public class CreateWatermarkActivity extends Activity {
    private ImageView watermarkButton;
    private ImageView timestampButton;
    private ImageView tattooButton;
    private ImageView textButton;
    private ImageView stickerButton;
    private ImageView paintButton;
    private ImageView magicBrushToggleButton;
    private ImageView magicEraserSizeButton;
    private ImageView magicBrushStyleButton;
    private ImageView paintEraseButton;
    private ImageView paintBrushButton;
    private ImageView colorPickerButton;
    private ImageView magicBrushButton;
    private ImageView stickerOpacityButton;
    private ImageView stickerColorizeButton;
    private ImageView stickerFlipButton;
    private ImageView stickerDoneButton;
    private ImageView fontButton;
    private ImageView textColorButton;
    private ImageView textEditButton;
    private ImageView textDoneButton;

    private NameArtPopUpSliderView stickerOpacitySlider;
    private NameArtPopUpSliderViewColorize stickerColorizeSlider;
    private NameArtPopUpSliderView paintSizeSlider;
    private NameArtPopUpSliderView paintSmoothSlider;
    private NameArtPopUpSliderView magicBrushSizeSlider;

    LinearLayout stickerEditOption;
    LinearLayout textEditOption;
    LinearLayout textStyleOptions;
    LinearLayout paintOption;
    private LinearLayout magicBrushOption;
    private LinearLayout magicBrushEraserSizeOption;
    private LinearLayout magicBrushBrushStyleOptions;
    LinearLayout collageToolsLayout;
    LinearLayout toolsParentLayout;
    LinearLayout extraToolsParentLayout;
    private LinearLayout undoRedoLayout;
    RelativeLayout editingLayout;
    MyGLESView filterPreview;
    /**
     * Snapshot of editingLayout that showFilterScreen takes from the drawing cache and hands to
     * filterPreview; a new copy replaces it each time the filter screen opens.
     */
    private Bitmap screenBitmap;
    LinearLayout filterScreenLayout;
    private LinearLayout filterMainToolbar;
    private LinearLayout filterToolbar;
    private LinearLayout vignetteToolbar;
    private ImageView filterTabButton;
    private ImageView vignetteTabButton;

    private ThreeLayoutViewGroup threeLayoutViewGroup;

    private LinearLayout paintBrushBgLayout;
    private LinearLayout paintEraseBgLayout;
    private LinearLayout magicBrushBgLayout;
    private LinearLayout magicEraseBgLayout;

    private PaintCanvasView paintView;


    /**
     * Index of the font view that a Done button last confirmed. It persists between dialogs, so
     * when no font view is selected at Done the previous index is still written to the sticker
     * through setColorMode.
     */
    private int selectedFontIndex;

    /**
     * Read from the launching intent's "collageType" extra in onCreate. Only "mannualCollage"
     * builds the background, paint and sticker layers inside editingLayout, and several handlers
     * compare against it again before changing collageView.
     */
    private String collageType;
    private ViewPager pager;
    /**
     * Target of images returned for request codes 2000 and 200; onActivityResult decides how to
     * hand it the image by checking its concrete view type.
     */
    private View collageView;

    private EasyImage mediaPicker;

    /**
     * Top layer that holds stickers and text. onCreate creates it as an anonymous subclass that
     * records undo code 1 for every added item and returns to the main tools when the selection
     * clears.
     */
    EditorCanvasView editCanvas;
    /**
     * Bottom layer that holds the background image or color. It is also the layer saveArtwork
     * reads the main bitmap from, and its first layout with a width triggers loadArtFromIntent.
     */
    private EditorCanvasView backgroundCanvas;


    /**
     * Text editor state shared by showTextEditor's opacity and shadow sliders, the shadow color
     * listener and the Done button. A new text resets it to full opacity with no black shadow, and
     * editing an existing text copies it from that sticker.
     */
    float shadowRadius = 0.0f;
    float textOpacity = 1.0f;
    int shadowColor = Color.BLACK;

    /**
     * Paths of images placed into collage cells through request code 2000, appended in the order
     * the results arrive.
     */
    private Vector<String> savedPaths = new Vector<>();

    /**
     * Undo codes with the newest last: 1 for an item added to editCanvas and 2 for a stroke on
     * paintView. btnUndoClick moves the top code to redoStack and btnRedoClick moves it back, so
     * each code sits on exactly one of the two stacks. A new item or stroke empties redoStack.
     */
    private Vector<Integer> undoStack = new Vector<>();
    private Vector<Integer> redoStack = new Vector<>();

    /**
     * Filter id and vignette bounds that saveArtwork writes into the record. The filter screen
     * listeners update it together with the live filters, and loadArtFromIntent replaces it with
     * the saved copy.
     */
    private FilterClass filterSettings = new FilterClass();

    private File cameraFile;
    /**
     * Set by startCamera so that a result is read from the camera path and not from the returned
     * URI; onActivityResult clears it at the end of every result, OK or not.
     */
    private boolean useCameraFile;

    /**
     * Set by startGalleryForLogo. A pick made while it is true is cropped with request code 321
     * and then added as a sticker instead of replacing the background; each branch that consumes
     * it clears it again.
     */
    private boolean pendingLogoPick = false;
    /**
     * Becomes true once a saved record has been read, so the later layout passes that call
     * loadArtFromIntent do not load it a second time or append its undo codes again.
     */
    private boolean artLoaded;

    /**
     * Palette slot that the text editor's Done last confirmed. It starts at 2, the same slot a new
     * text preselects, and is written to each text sticker through setHighlightColor.
     */
    private int selectedColorIndex = 2;

    private String placeholderText = "";
    /**
     * Live filters that applyFilter combines for the preview. colorFilter is replaced whenever a
     * filter thumbnail is tapped or a record is loaded; vignetteFilter is changed in place through
     * setStart and setEnd.
     */
    private ColorFilter colorFilter = new ColorFilter();
    private VignetteFilter vignetteFilter = new VignetteFilter();
    /**
     * The loaded rewarded ad, or null when none has loaded or the last one was shown or failed to
     * show. The watch-ad button checks it and shows a toast instead when it is null.
     */
    private RewardedAd rewardedAd;
    /**
     * Set before a camera or gallery pick whose cropped result, request code 100, becomes the
     * background image; cleared once that result is routed or the pick is cancelled.
     */
    private boolean pickForCrop;
    private boolean pendingStickerInsert;
    /**
     * Shown from finish when loaded and no purchase is active. The callback clears it once the ad
     * has been displayed, so the same ad is never shown twice.
     */
    private InterstitialAd interstitialAd;
    private ImageView rewardedVideoButton;

    /**
     * Loads ads only while AccessPrefs reports no active purchase. The rewarded ad is loaded only
     * while the first featured clip art is still locked, so the reward button never appears once
     * it is unlocked. rewardedVideoButton must be bound before this runs, because the rewarded
     * load callback animates and shows it.
     */
    private void initAds() {

        if (!AccessPrefs.hasNoActivePurchase()) {
            Log.d("WatermarkOnPhoto", "loadAdmobInterstital: Returning without initializing Ads");
            return;
        }

        if (AppHelper.isLockedResource(this, WatermarkAssets.naClipArtsFeatured[0])) {
            loadRewardedAd();
        }

        loadInterstitialAd();
        addBannerAd();
    }

    /**
     * Creates a banner sized by AppHelper.getAdSize and adds it to adViewLayout while GONE, so it
     * takes no space. Only onAdLoaded makes it visible and requests a new layout, so a failed load
     * leaves the layout as it was.
     */
    private void addBannerAd() {
        final BannerAdView bannerAd = new BannerAdView(this);

        bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        bannerAd.setAdSize(AppHelper.getAdSize(this));

        ViewGroup viewGroup = findViewById(R.id.adViewLayout);
        bannerAd.setVisibility(View.GONE);

        bannerAd.setAdListener(new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bannerAd.setVisibility(View.VISIBLE);
                bannerAd.requestLayout();
            }
        });

        bannerAd.loadAd(AdRequestHelper.buildAdRequest(this));
        viewGroup.addView(bannerAd);
    }

    /**
     * Loads one interstitial into interstitialAd. A failed load leaves the field null, and the
     * field is cleared again when the ad shows, so finish can display it at most once per load.
     */
    private void loadInterstitialAd() {
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.i("Ads", adError.getMessage());
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                Log.i("Ads", "onAdLoaded");
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        interstitialAd = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }
        });
    }

    /**
     * Each successful load starts the bobble animation on rewardedVideoButton and makes it
     * visible. rewardedAd is set to null when the ad shows or fails to show, so a used ad is never
     * reused. After the ad is dismissed the lock is checked again: if still locked, another ad
     * loads; if unlocked, the button stops animating, hides and a toast reports the unlock.
     */
    private void loadRewardedAd() {
        RewardedAd.load(CreateWatermarkActivity.this, "YOUR_REWARDED_AD_UNIT_ID", AdRequestHelper.buildAdRequest(this), new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                rewardedAd = null;
            }

            @Override
            public void onAdLoaded(final RewardedAd rewardedAd2) {
                super.onAdLoaded(rewardedAd2);
                final Animation bobbleAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bobble_anim);
                rewardedVideoButton.startAnimation(bobbleAnim);
                rewardedVideoButton.setVisibility(View.VISIBLE);
                rewardedAd = rewardedAd2;

                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        if (AppHelper.isLockedResource(CreateWatermarkActivity.this, WatermarkAssets.naClipArtsFeatured[0])) {
                            loadRewardedAd();
                        } else {
                            rewardedVideoButton.clearAnimation();
                            rewardedVideoButton.setVisibility(View.GONE);
                            Toast.makeText(CreateWatermarkActivity.this, getText(R.string.unlock_sticker_rewarded_text), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        rewardedAd = null;

                    }
                });
            }
        });
    }

    /**
     * Opens the store page for appPackageName. getPackageInfo throws when the Play Store package
     * is absent, which switches the URL from the market scheme to the web page.
     * FLAG_ACTIVITY_NEW_TASK lets any Context start the view, not just an Activity.
     */
    public static void openPlayStore(Context activity, final String appPackageName) {
        String url;
        try {
            activity.getPackageManager().getPackageInfo("com.android.vending", 0);
            url = "market://details?id=" + appPackageName;
        } catch (final Exception e) {
            url = "https://play.google.com/store/apps/details?id=" + appPackageName;
        }
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        activity.startActivity(i);
    }

    /**
     * Removes the highlight from all 42 magic brush style views, styles 1 to 30 and 50 to 61, by
     * giving each a fully transparent background. magicBrushStyleClicked calls it first and then
     * highlights the chosen view, which keeps exactly one highlighted.
     */
    private void resetMagicBrushStyles() {
        int[] ids = {
                R.id.magicBrushStyle1,
                R.id.magicBrushStyle2,
                R.id.magicBrushStyle3,
                R.id.magicBrushStyle4,
                R.id.magicBrushStyle5,
                R.id.magicBrushStyle6,
                R.id.magicBrushStyle7,
                R.id.magicBrushStyle8,
                R.id.magicBrushStyle9,
                R.id.magicBrushStyle10,
                R.id.magicBrushStyle11,
                R.id.magicBrushStyle12,
                R.id.magicBrushStyle13,
                R.id.magicBrushStyle14,
                R.id.magicBrushStyle15,
                R.id.magicBrushStyle16,
                R.id.magicBrushStyle17,
                R.id.magicBrushStyle18,
                R.id.magicBrushStyle19,
                R.id.magicBrushStyle20,
                R.id.magicBrushStyle21,
                R.id.magicBrushStyle22,
                R.id.magicBrushStyle23,
                R.id.magicBrushStyle24,
                R.id.magicBrushStyle25,
                R.id.magicBrushStyle26,
                R.id.magicBrushStyle27,
                R.id.magicBrushStyle28,
                R.id.magicBrushStyle29,
                R.id.magicBrushStyle30,
                R.id.magicBrushStyle50,
                R.id.magicBrushStyle51,
                R.id.magicBrushStyle52,
                R.id.magicBrushStyle53,
                R.id.magicBrushStyle54,
                R.id.magicBrushStyle55,
                R.id.magicBrushStyle56,
                R.id.magicBrushStyle57,
                R.id.magicBrushStyle58,
                R.id.magicBrushStyle59,
                R.id.magicBrushStyle60,
                R.id.magicBrushStyle61
        };
        for (int id : ids) {
            findViewById(id).setBackgroundColor(0x00FFFFFF);
        }
    }

    /**
     * Returns the bottom bar to the main tools: it hides the sticker, text, style, paint and magic
     * brush panels, shows toolsParentLayout, re-enables touch on editCanvas and turns off the
     * magic brush, paint and erase modes on paintView.
     */
    private void showToolsPanel() {
        editCanvas.setTouchEnable(true);

        stickerEditOption.setVisibility(View.GONE);
        textEditOption.setVisibility(View.GONE);
        extraToolsParentLayout.setVisibility(View.GONE);
        textStyleOptions.setVisibility(View.GONE);
        paintOption.setVisibility(View.GONE);
        magicBrushOption.setVisibility(View.GONE);
        toolsParentLayout.setVisibility(View.VISIBLE);

        paintView.setMagicBrush(false);
        paintView.setPainting(false);
        paintView.setErase(false);
    }

    /**
     * Writes the current artwork and returns what Art.saveNameArt returns, or null if any step
     * throws. The base name is the text before the first '.', so "beach.photo.jpg" becomes
     * "beach"; a name with no '.' gives indexOf -1, makes substring throw and returns null. The
     * background bitmap is saved under that base name before the record.
     */
    final String saveArtwork(String displayName) {
        try {
            Bitmap bitmap = backgroundCanvas.getMainImageBitmapForEdit();
            final int extIndex = displayName.indexOf('.');
            String baseFileName = displayName.substring(0, extIndex);
            String bitmapPath = Art.saveCropImageForEdit(baseFileName, bitmap);
            NameArtClass nac = new NameArtClass();
            ArtInfo artInfo = new ArtInfo();
            // The editing area size is stored as the reference for rescaling; loadArtFromIntent
            // later divides the new width by this saved width.
            artInfo.width = editingLayout.getWidth();
            artInfo.height = editingLayout.getHeight();
            artInfo.bitmapPath = bitmapPath;
            // The undo codes are copied into a fresh array, so edits to undoStack after saving do
            // not change the record; loadArtFromIntent appends them back on load.
            Integer[] integers = new Integer[undoStack.size()];
            undoStack.copyInto(integers);
            artInfo.undoArray = integers;
            nac.artInfo = artInfo;
            nac.bg = backgroundCanvas.getBgClass();
            nac.stickersAndTexts = editCanvas.getStickersAndTextClassArray();
            nac.filter = filterSettings;
            nac.touchClasses = paintView.getJSONPaintData();
            return Art.saveNameArt(this, nac, baseFileName);

        } catch (Exception e) {
            return null;
        }
    }


    private void exportImage(final boolean shareOnly, final boolean exportAsPNG) {

        {
            // Any selected sticker and text are deselected but left editable, so neither is drawn
            // as selected when the picture is captured.
            BitmapSticker sticker = editCanvas.getSelectedSticker();
            if (sticker != null) {
                sticker.setEditable(true);
                sticker.setSelected(false);
            }
            SelectableItem selectedTextView = editCanvas.getSelectedTextSticker();
            if (selectedTextView != null) {
                selectedTextView.setEditable(true);
                selectedTextView.setSelected(false);
            }

            // For both collage types a synthetic ACTION_DOWN at negative coordinates, outside the
            // canvas bounds, is dispatched to editCanvas. The event is recycled straight after
            // dispatch, because MotionEvent.obtain takes it from a shared pool.
            if (collageType.equals("mannualCollage") ||
                    collageType.equals("predefinedCollage")) {
                final long eventTime = SystemClock.uptimeMillis() + 100;
                MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), eventTime,
                        MotionEvent.ACTION_DOWN, -1100.0f,
                        -100.0f,
                        5363534);
                editCanvas.dispatchTouchEvent(down);
                down.recycle();
                editingLayout.postInvalidate();
            }

            // isCollageReady returns true, so a cancelable progress dialog is always shown and
            // SaveWatermarkTask is queued on editingLayout 300 ms later, behind the invalidate
            // posted above. The task gets the dialog along with the share and PNG flags.
            if (isCollageReady()) {
                final ProgressDialog pd = new ProgressDialog(CreateWatermarkActivity.this, 0);
                pd.setCancelable(true);
                pd.setMessage(getResources().getString(R.string.saving_collage));
                pd.show();

                editingLayout.postDelayed(new SaveWatermarkTask(this, shareOnly, exportAsPNG, pd), 300);
            }
        }
    }

    /**
     * Wires every toolbar button and slider. It dereferences the views that bindViews looks up, so
     * it must run after bindViews; editCanvas and paintView are used only when a handler fires,
     * after onCreate has created them. Touch listeners act only on ACTION_UP but return true for
     * every event, which keeps the gesture's later events, including the UP, coming to them.
     */
    private void setupListeners() {

        // Deselects the current text, leaving it editable, and swaps the text panels back to the
        // main tools. Unlike showToolsPanel it does not touch canvas touch handling or paint
        // modes.
        textDoneButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    SelectableItem view = editCanvas.getSelectedTextSticker();
                    if (view != null) {
                        view.setEditable(true);
                        view.setSelected(false);
                        editCanvas.invalidate();
                    }


                    stickerEditOption.setVisibility(View.GONE);
                    textEditOption.setVisibility(View.GONE);
                    extraToolsParentLayout.setVisibility(View.GONE);
                    textStyleOptions.setVisibility(View.GONE);
                    paintOption.setVisibility(View.GONE);
                    magicBrushOption.setVisibility(View.GONE);
                    toolsParentLayout.setVisibility(View.VISIBLE);
                }

                return true;
            }
        });

        // Same as the text Done button but for the selected bitmap sticker, handled as a click
        // instead of a touch.
        stickerDoneButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                SelectableItem view = editCanvas.getSelectedSticker();
                if (view != null) {
                    view.setEditable(true);
                    view.setSelected(false);
                    editCanvas.invalidate();
                }
                stickerEditOption.setVisibility(View.GONE);
                textEditOption.setVisibility(View.GONE);
                extraToolsParentLayout.setVisibility(View.GONE);
                textStyleOptions.setVisibility(View.GONE);
                paintOption.setVisibility(View.GONE);
                magicBrushOption.setVisibility(View.GONE);
                toolsParentLayout.setVisibility(View.VISIBLE);
            }
        });

        // The opacity and colorize sliders share one spot; each button shows its own slider row
        // and hides the other.
        stickerOpacityButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                findViewById(R.id.stickerColorOpacitySliderLL).setVisibility(View.VISIBLE);
                findViewById(R.id.stickerColorizeSliderLL).setVisibility(View.GONE);
            }
        });

        stickerColorizeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                findViewById(R.id.stickerColorOpacitySliderLL).setVisibility(View.GONE);
                findViewById(R.id.stickerColorizeSliderLL).setVisibility(View.VISIBLE);
            }
        });

        stickerFlipButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                BitmapSticker sticker = editCanvas.getSelectedSticker();
                if (sticker != null) {
                    sticker.flip();
                    editCanvas.invalidate();
                }
            }
        });


        // Layer types for which AppHelper.usesHueTint is true get a hue tint from a value mapped
        // into 0..360 and shifted by -180, so a mapped 90 gives -90 and 180 gives 0. Other layers
        // get a brightness tint from 0..200 shifted by -100, so 150 gives 50. The redraw is posted
        // even when no sticker is selected.
        stickerColorizeSlider.setOnPositionChangeListener(new PositionChangeListener() {

            @Override
            public void onPositionChanged(float pos) {

                BitmapSticker sticker = editCanvas.getSelectedSticker();
                if (sticker != null) {
                    int layerType = sticker.getLayerType();
                    if (AppHelper.usesHueTint(layerType)) {
                        int newPos = (int)AppHelper.mapRange(0f, 360f, pos) - 180;
                        sticker.setHueTint(newPos);
                    } else {
                        int newPos = (int)AppHelper.mapRange(0f, 200f, pos) - 100;
                        sticker.setBrightnessTint(newPos);
                    }
                }
                editCanvas.postInvalidate();

            }
        });


        // The slider is inverted: a mapped 0 gives alpha 255, fully opaque, and a mapped 255 gives
        // alpha 0, fully transparent; a mapped 64 gives 191.
        stickerOpacitySlider.setOnPositionChangeListener(new PositionChangeListener() {

            @Override
            public void onPositionChanged(float pos) {

                int newPos = 255 - (int)AppHelper.mapRange(0f, 255f, pos);
                BitmapSticker sticker = editCanvas.getSelectedSticker();
                if (sticker != null) {
                    sticker.setAlpha(newPos);
                }
                editCanvas.postInvalidate();

            }
        });


        // Both the magic brush size slider and the paint size slider write through
        // paintView.setSize. Whenever a mode button switches between brush and eraser, the thumb
        // is first moved to getPaintPercentageSize or getEraserSizePercentage, so the slider
        // starts from that mode's size.
        magicBrushSizeSlider.setOnPositionChangeListener(new PositionChangeListener() {

            @Override
            public void onPositionChanged(float pos) {
                paintView.setSize(pos);

            }
        });
        paintSizeSlider.setOnPositionChangeListener(new PositionChangeListener() {

            @Override
            public void onPositionChanged(float pos) {
                Log.d("size change", "sizse " + pos);
                paintView.setSize(pos);

            }
        });

        // The smoothness slider passes its raw position to paintView without mapping.
        paintSmoothSlider.setOnPositionChangeListener(new PositionChangeListener() {

            @Override
            public void onPositionChanged(float pos) {

                paintView.setSmoothEdgePosition(pos);

            }
        });

        // Shows the collage tools and opens the text editor with no sticker, so Done creates a new
        // text item.
        textButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                collageToolsLayout.setVisibility(View.VISIBLE);
                showTextEditor(null);
            }
        });

        // Reopens the editor on the selected text. With nothing selected the tap is ignored
        // silently, unlike the font and color buttons below, which toast.
        textEditButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    TextSticker sticker = editCanvas.getSelectedTextSticker();
                    if (sticker != null) {
                        showTextEditor(sticker);
                    }
                }
                return true;
            }
        });

        // Opens the font-only dialog for the selected text; without a selected text a toast asks
        // for one, which also keeps showFontDialog from receiving null.
        fontButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    TextSticker sticker = editCanvas.getSelectedTextSticker();
                    if (sticker == null) {
                        Toast.makeText(CreateWatermarkActivity.this, "Please select a Text first !!!", Toast.LENGTH_LONG).show();
                    } else {
                        showFontDialog(sticker);
                    }

                }
                return true;
            }
        });

        // Mode 1 of showColorDialog sends every picked color to the selected text through
        // editCanvas.setSelectedTextColor.
        textColorButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    SelectableItem view = editCanvas.getSelectedTextSticker();
                    if (view == null) {
                        Toast.makeText(CreateWatermarkActivity.this, "Please select a Text first !!!", Toast.LENGTH_LONG).show();
                    } else {
                        showColorPicker(1);
                    }
                }
                return true;
            }
        });


        timestampButton.setOnClickListener(new DateTimeStampClickListener(this));

        // The sticker, watermark and tattoo buttons open the same dialog with different resource
        // arrays; showStickerDialog compares the array reference to decide whether to add the
        // watermark and creations tabs.
        stickerButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                showStickerDialog(WatermarkAssets.naClipArts);
            }
        });

        watermarkButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showStickerDialog(WatermarkAssets.watermarkImages);

            }
        });
        tattooButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showStickerDialog(WatermarkAssets.watermarkStickers);
            }
        });
        // Enters magic brush mode: editCanvas stops taking touches, the main tools become
        // INVISIBLE and keep their space, the magic brush options appear with the brush
        // highlighted and the eraser unhighlighted, and the paint, text style and collage rows are
        // hidden.
        magicBrushToggleButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                editCanvas.setTouchEnable(false);
                paintView.setMagicBrush(true);
                toolsParentLayout.setVisibility(View.INVISIBLE);
                extraToolsParentLayout.setVisibility(View.VISIBLE);

                magicBrushEraserSizeOption.setVisibility(View.GONE);
                magicBrushOption.setVisibility(View.VISIBLE);
                magicBrushBgLayout.setBackgroundResource(R.drawable.na_paint_focus_lower);
                magicEraseBgLayout.setBackgroundColor(0x00FF0000);

                paintOption.setVisibility(View.GONE);
                textStyleOptions.setVisibility(View.GONE);

                collageToolsLayout.setVisibility(View.GONE);

            }
        });

        // Enters paint mode with the brush active. The shared size label and slider thumb are
        // switched to the brush size before the paint panel appears, and the brush button is
        // highlighted.
        paintButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                editCanvas.setTouchEnable(false);
                ((ImageView) findViewById(R.id.paintEraserSizeTextForChange)).setImageResource(R.drawable.na_paint_brush_size_text);
                paintView.setPainting(true);
                paintSizeSlider.setThumb(paintView.getPaintPercentageSize());
                toolsParentLayout.setVisibility(View.INVISIBLE);
                extraToolsParentLayout.setVisibility(View.VISIBLE);

                paintOption.setVisibility(View.VISIBLE);
                paintBrushBgLayout.setBackgroundResource(R.drawable.na_paint_focus_lower);
                paintEraseBgLayout.setBackgroundColor(0x00FF0000);

                textStyleOptions.setVisibility(View.GONE);

                collageToolsLayout.setVisibility(View.GONE);
            }
        });

        // Switches paintView from brush to eraser, relabels the shared size slider and moves its
        // thumb to the eraser size; the highlight moves from the brush button to the eraser.
        paintEraseButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    paintView.setPainting(false);
                    paintView.setErase(true);
                    ((ImageView) findViewById(R.id.paintEraserSizeTextForChange)).setImageResource(R.drawable.na_paint_eraser_size_text);
                    paintSizeSlider.setThumb(paintView.getEraserSizePercentage());
                    paintBrushBgLayout.setBackgroundColor(0x00FF0000);
                    paintEraseBgLayout.setBackgroundResource(R.drawable.na_paint_focus_lower);
                }

                return true;
            }
        });

        // Mode 2 of showColorDialog sends every picked color to paintView.setPaintColor.
        colorPickerButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showColorPicker(2);
                }

                return true;
            }
        });

        // Mirror of the eraser button: turns erase off and painting on, restores the brush label
        // and thumb and moves the highlight back to the brush.
        paintBrushButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((ImageView) findViewById(R.id.paintEraserSizeTextForChange)).setImageResource(R.drawable.na_paint_brush_size_text);
                    paintSizeSlider.setThumb(paintView.getPaintPercentageSize());
                    paintView.setErase(false);
                    paintView.setPainting(true);
                    paintBrushBgLayout.setBackgroundResource(R.drawable.na_paint_focus_lower);
                    paintEraseBgLayout.setBackgroundColor(0x00FF0000);
                }
                return true;
            }
        });

        // Inside the magic brush panel, turns erase and paint off and magic brush on. Only the
        // highlight changes; the visible panels stay as they are.
        magicBrushButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    paintView.setErase(false);
                    paintView.setPainting(false);
                    paintView.setMagicBrush(true);

                    magicEraseBgLayout.setBackgroundColor(0x00FF0000);

                    magicBrushBgLayout.setBackgroundResource(R.drawable.na_paint_focus_lower);

                }


                return true;
            }
        });

        // Turns on erasing with every other paintView mode off, moves the magic size slider thumb
        // to the eraser size and shows the eraser size row over the hidden main tools.
        magicEraserSizeButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    magicBrushSizeSlider.setThumb(paintView.getEraserSizePercentage());
                    paintView.setErase(true);

                    paintView.setPainting(false);
                    paintView.setMagicBrush(false);

                    magicBrushBgLayout.setBackgroundColor(0x00FF0000);
                    magicEraseBgLayout.setBackgroundResource(R.drawable.na_paint_focus_lower);

                    toolsParentLayout.setVisibility(View.INVISIBLE);
                    extraToolsParentLayout.setVisibility(View.VISIBLE);

                    magicBrushEraserSizeOption.setVisibility(View.VISIBLE);

                    textStyleOptions.setVisibility(View.GONE);

                    collageToolsLayout.setVisibility(View.GONE);

                }

                return true;
            }
        });

        // Opens the brush style row with magic brush on; the magic brush options row is hidden
        // while it is up. onBackPressed, showFilterScreen and an earned reward all close it back
        // to that options row.
        magicBrushStyleButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    paintView.setErase(false);
                    paintView.setPainting(false);
                    paintView.setMagicBrush(true);

                    magicEraseBgLayout.setBackgroundColor(0x00FF0000);
                    magicBrushBgLayout.setBackgroundResource(R.drawable.na_paint_focus_lower);

                    toolsParentLayout.setVisibility(View.INVISIBLE);
                    extraToolsParentLayout.setVisibility(View.VISIBLE);
                    magicBrushBrushStyleOptions.setVisibility(View.VISIBLE);

                    magicBrushOption.setVisibility(View.GONE);
                    magicBrushEraserSizeOption.setVisibility(View.GONE);

                    textStyleOptions.setVisibility(View.GONE);

                    collageToolsLayout.setVisibility(View.GONE);

                }


                return true;

            }
        });
    }

    /**
     * Lists saved creations through StickerPairAdapter on the dialog's ListView. Picking one turns
     * its drawable, which must be a BitmapDrawable for the cast, into an unlocked BitmapSticker at
     * 0,0 whose text holds the URI path, adds it to editCanvas, shows the sticker panel and closes
     * the dialog.
     */
    private void setupMyCreationsList(ListView listView, final Dialog dialog) {
        StickerPairAdapter factoryListAdapter = new StickerPairAdapter(getApplicationContext(), 0) {
            @Override
            public void onStickerSelected(Uri uri, Drawable drawableSelected) {
                Bitmap b = ((BitmapDrawable) drawableSelected).getBitmap();
                BitmapSticker sticker = new BitmapSticker(CreateWatermarkActivity.this, 0, 0, b, true);
                sticker.setLocked(false);
                sticker.setText(uri.getPath());

                editCanvas.addSticker(sticker);
                toolsParentLayout.setVisibility(View.INVISIBLE);
                extraToolsParentLayout.setVisibility(View.VISIBLE);
                stickerEditOption.setVisibility(View.VISIBLE);
                textEditOption.setVisibility(View.GONE);
                paintOption.setVisibility(View.GONE);
                textStyleOptions.setVisibility(View.GONE);
                collageToolsLayout.setVisibility(View.GONE);

                dialog.dismiss();
            }
        };

        listView.setAdapter(factoryListAdapter);
    }

    /**
     * Marks only the view at index as selected and clears the rest. An index outside the array
     * leaves none selected, and the text editor's Done then falls back to black.
     */
    private void selectColorView(NameArtDialogSelectColorView[] views, int index) {

        for (int i = 0; i < views.length; i++) {
            if (i == index) {
                views[i].setSelected(true);
            } else {
                views[i].setSelected(false);
            }
        }
    }

    private void onBackgroundSelected(int background) {
    }

    /**
     * Selects the font view at selected and swaps the background of each view's parent, which must
     * be a LinearLayout, between the focused and plain drawables. The Done buttons find the chosen
     * font through isSelected, so this keeps at most one selected.
     */
    final void selectFontView(MyCustomTextView[] fontViews, int selected) {

        for (int i = 0; i < fontViews.length; i++) {
            if (i == selected) {
                LinearLayout ll = (LinearLayout) fontViews[i].getParent();
                ll.setBackgroundResource(R.drawable.na_text_bg_focus);
                fontViews[i].setSelected(true);
            } else {
                LinearLayout ll = (LinearLayout) fontViews[i].getParent();
                ll.setBackgroundResource(R.drawable.na_text_bg);
                fontViews[i].setSelected(false);
            }
        }
    }

    /**
     * Binds a resource list to the sticker dialog's ListView. A locked item opens the reward
     * dialog and returns before the dismiss, so this dialog stays open beneath it; any other
     * choice closes the dialog after it is handled.
     */
    private void setupStickerList(ListView listView, final int[] _ids, final Dialog dialog) {

        StickerListAdapter factoryListAdapter = new StickerListAdapter(CreateWatermarkActivity.this, 0, _ids) {
            @Override
            public void onItemSelected(int index) {

                if (AppHelper.isLockedResource(CreateWatermarkActivity.this, _ids[index])) {
                    showRewardDialog(dialog);
                    return;
                }

                // The == test matches only the backgroundIds array object itself, not an equal
                // copy. Four background entries are commands: b0 sets a transparent color, camera
                // and gallery set pickForCrop so the cropped result becomes the background, and
                // the color picker opens mode 4. Any other entry becomes the background image.
                if (_ids == WatermarkAssets.backgroundIds) {
                    final int backgroundId = _ids[index];
                    if (backgroundId == R.drawable.b0) {
                        backgroundCanvas.setBgColorCode(0x00FFFFFF);
                        backgroundCanvas.setBackgroundVisible(true);
                    } else if (backgroundId == R.drawable.b_camera) {
                        pickForCrop = true;
                        startCamera(1);
                    } else if (backgroundId == R.drawable.b_gallery) {
                        pickForCrop = true;
                        startGallery(1);
                    } else if (backgroundId == R.drawable.text_color_picker) {
                        showColorPicker(4);
                    } else {
                        backgroundCanvas.setBackgroundVisible(true);
                        backgroundCanvas.setImage(null, _ids[index], true);
                        if (collageType.equals("mannualCollage")) {
                            collageView.setBackgroundColor(Color.TRANSPARENT);
                        } else {
                            collageType.equals("predefinedCollage");
                        }
                        onBackgroundSelected(_ids[index]);
                    }
                } else {
                    // Any other array adds the resource as a sticker; onItemAdded then records
                    // undo code 1 and resets the sticker sliders before the sticker panel replaces
                    // the main tools.
                    editCanvas.addStickerResource(_ids[index]);

                    toolsParentLayout.setVisibility(View.INVISIBLE);
                    extraToolsParentLayout.setVisibility(View.VISIBLE);
                    stickerEditOption.setVisibility(View.VISIBLE);
                    textEditOption.setVisibility(View.GONE);
                    paintOption.setVisibility(View.GONE);
                    textStyleOptions.setVisibility(View.GONE);
                    collageToolsLayout.setVisibility(View.GONE);

                }
                dialog.dismiss();

            }
        };

        listView.setAdapter(factoryListAdapter);
    }

    /**
     * Fills dateViews[0] to dateViews[7], so the array must hold at least eight views, using the
     * default locale. Slots 0 to 3 get SHORT, MEDIUM, LONG and FULL dates, slot 4 the default
     * date-time style, and slots 5 to 7 a SHORT date with SHORT, MEDIUM and LONG time.
     */
    final void fillDateViews(MyCustomTextView[] dateViews, Date date) {
        final String shortDate = DateFormat.getDateInstance(DateFormat.SHORT).format(date);
        dateViews[0].setText(shortDate);
        final String mediumDate = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
        dateViews[1].setText(mediumDate);

        final String longDate = DateFormat.getDateInstance(DateFormat.LONG).format(date);
        dateViews[2].setText(longDate);

        final String fullDate = DateFormat.getDateInstance(DateFormat.FULL).format(date);
        dateViews[3].setText(fullDate);


        final String dateTime = DateFormat.getDateTimeInstance().format(date);
        dateViews[4].setText(dateTime);

        final String shortShort = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(date);
        dateViews[5].setText(shortShort);

        final String shortMedium = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(date);
        dateViews[6].setText(shortMedium);

        final String shortLong = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG).format(date);
        dateViews[7].setText(shortLong);
    }

    /**
     * Shorthand for showColorDialog without a target TextView; callers use it only with modes 1, 2
     * and 4, since mode 3 writes to the TextView.
     */
    private void showColorPicker(final int mode) {
        showColorDialog(mode, null);
    }

    /**
     * Shows the color picker and applies each picked color at once: mode 4 sets the background
     * color and shows the background, 2 sets the paint color, 1 colors the selected text and 3
     * colors the given TextView. Because colors apply as they are picked, OK and Cancel both only
     * dismiss. Mode 3 uses a translucent theme that is not fullscreen, the others a fullscreen
     * one.
     */
    private void showColorDialog(final int mode, final TextView tv) {
        final Dialog d = new Dialog(CreateWatermarkActivity.this, mode != 3 ? android.R.style.Theme_Translucent_NoTitleBar_Fullscreen : android.R.style.Theme_Translucent_NoTitleBar);
        d.setContentView(LayoutInflater.from(CreateWatermarkActivity.this).inflate(R.layout.color_picker_dialog, null));


        ColorTabview2 colorView = ((ColorTabview2) d.findViewById(R.id.colorView));
        colorView.setOnColorSelectedListener(new IntSliderListener() {

            @Override
            public void onValueSelected(int color) {

                if (mode == 4) {
                    backgroundCanvas.setBgColorCode(color);
                    backgroundCanvas.setBackgroundVisible(true);
                    if (collageType.equals("mannualCollage")) {
                        collageView.setBackgroundColor(Color.TRANSPARENT);
                    } else {
                        collageType.equals("predefinedCollage");
                    }
                } else if (mode == 2) {
                    paintView.setPaintColor(color);
                } else if (mode == 1) {
                    editCanvas.setSelectedTextColor(color);
                } else if (mode == 3) {
                    // Resetting the text to a plain String drops any per-character color spans, so
                    // setTextColor then colors the whole text.
                    tv.setText(tv.getText().toString());
                    tv.setTextColor(color);
                }

            }
        });

        ImageView ok = ((ImageView) d.findViewById(R.id.colorDialogOK));
        ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });

        ImageView cancel = ((ImageView) d.findViewById(R.id.colorDialogCancel));
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });

        d.show();

    }

    /**
     * Same dialog as showColorDialog, but a non-null listener replaces the mode handling; with a
     * null listener the same four modes apply. Only the OK button is wired here, and it only
     * dismisses.
     */
    final void showColorDialogWithListener(final int mode, final TextView tv, IntSliderListener listener) {
        final Dialog d = new Dialog(CreateWatermarkActivity.this, mode != 3 ? android.R.style.Theme_Translucent_NoTitleBar_Fullscreen : android.R.style.Theme_Translucent_NoTitleBar);
        d.setContentView(LayoutInflater.from(CreateWatermarkActivity.this).inflate(R.layout.color_picker_dialog, null));


        ColorTabview2 colorView = ((ColorTabview2) d.findViewById(R.id.colorView));
        colorView.setOnColorSelectedListener(listener == null ? new IntSliderListener() {


            @Override
            public void onValueSelected(int color) {

                if (mode == 4) {
                    backgroundCanvas.setBgColorCode(color);
                    backgroundCanvas.setBackgroundVisible(true);
                    if (collageType.equals("mannualCollage")) {
                        collageView.setBackgroundColor(Color.TRANSPARENT);
                    } else {
                        collageType.equals("predefinedCollage");
                    }
                } else if (mode == 2) {
                    paintView.setPaintColor(color);
                } else if (mode == 1) {
                    editCanvas.setSelectedTextColor(color);
                } else if (mode == 3) {
                    tv.setText(tv.getText().toString());
                    tv.setTextColor(color);
                }

            }


        } : listener);

        d.findViewById(R.id.colorDialogOK).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });


        d.show();

    }

    /**
     * Builds the picker dialog for one resource array. Its gallery button starts a logo pick and
     * closes the dialog. For the watermark and tattoo arrays, two tabs switch the same ListView
     * between the resource list and saved creations; the view tags hold "Selected" or
     * "UnSelected", so tapping the current tab rebuilds nothing.
     */
    private void showStickerDialog(final int[] _ids) {
        final Dialog d = new Dialog(CreateWatermarkActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        d.setContentView(LayoutInflater.from(CreateWatermarkActivity.this).inflate(R.layout.sticker_select_dialog, null));

        d.findViewById(R.id.pickLogoFromGallery).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startGalleryForLogo(v);
                d.dismiss();
            }
        });

        final ListView listView = (ListView) d.findViewById(R.id.stickersDialogListView);
        setupStickerList(listView, _ids, d);

        if (_ids == WatermarkAssets.watermarkImages
                || _ids == WatermarkAssets.watermarkStickers) {
            d.findViewById(R.id.watermark_creation_holder_layout).setVisibility(View.VISIBLE);
            final ImageView watermarkTab = ((ImageView) d.findViewById(R.id.btn_sticker_watermark));
            final ImageView myCreationsTab = ((ImageView) d.findViewById(R.id.btn_sticker_mycreation));

            watermarkTab.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (watermarkTab.getTag().equals("UnSelected")) {
                        watermarkTab.setImageResource(R.drawable.btn_sticker_watermark_select);
                        watermarkTab.setTag("Selected");
                        myCreationsTab.setImageResource(R.drawable.btn_sticker_mycreation);
                        myCreationsTab.setTag("UnSelected");
                        setupStickerList(listView, _ids, d);
                    }
                }
            });

            myCreationsTab.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (myCreationsTab.getTag().equals("UnSelected")) {
                        watermarkTab.setImageResource(R.drawable.btn_sticker_watermark);
                        watermarkTab.setTag("UnSelected");
                        myCreationsTab.setImageResource(R.drawable.btn_sticker_mycreation_select);
                        myCreationsTab.setTag("Selected");
                        setupMyCreationsList(listView, d);
                    }
                }
            });

        }

        d.show();
    }

    /**
     * Opens the text dialog for a new text when sticker is null, or for an existing one. The
     * preview hintText mirrors typing, font, color, opacity and shadow, and Done copies its state
     * into a new or the existing TextSticker. The fields textOpacity, shadowRadius and shadowColor
     * carry opacity and shadow between the sliders, the shadow color listener and Done.
     */
    private void showTextEditor(final TextSticker sticker) {

        final Dialog textEditorDialog = new Dialog(CreateWatermarkActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        View v = LayoutInflater.from(CreateWatermarkActivity.this).inflate(R.layout.name_art_add_text_dialog_layout, null);
        textEditorDialog.setContentView(v);

        LinearLayout textEditorBottom = (LinearLayout) textEditorDialog.findViewById(R.id.textEditorBottom);

        final View fontPagerButton = textEditorDialog.findViewById(R.id.font_text_pager_btn);
        final View colorPagerButton = textEditorDialog.findViewById(R.id.color_text_pager_btn);
        final View filterPagerButton = textEditorDialog.findViewById(R.id.filter_text_pager_btn);

        final LinearLayout fontPagerSelection = (LinearLayout) textEditorDialog.findViewById(R.id.font_text_pager_ll_select);
        final LinearLayout colorPagerSelection = (LinearLayout) textEditorDialog.findViewById(R.id.color_text_pager_ll_select);
        final LinearLayout filterPagerSelection = (LinearLayout) textEditorDialog.findViewById(R.id.filter_text_pager_ll_select);

        // The pages are the three views already in the dialog layout, found by id. destroyItem
        // does nothing, so they are never removed from the pager, and the offscreen limit of 2
        // keeps all three alive.
        androidx.viewpager.widget.PagerAdapter viewPagerAdapter = new androidx.viewpager.widget.PagerAdapter() {

            @Override
            public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {

            }

            @Override
            public int getCount() {

                return 3;
            }


            // Positions 0 to 2 map to page_one to page_three; getCount returns 3, so the default
            // branch is never reached.
            @Override
            public Object instantiateItem(View v, final int pos) {
                final int id;
                switch (pos) {
                    case 0:
                        id = R.id.page_one;
                        break;
                    case 1:
                        id = R.id.page_two;
                        break;
                    case 2:
                        id = R.id.page_three;
                        break;
                    default:
                        id = 0;
                        break;
                }

                return textEditorDialog.findViewById(id);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {

                return view == object;
            }
        };

        final ViewPager viewPager = (ViewPager) textEditorDialog.findViewById(R.id.naTextMainPager);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(2);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int p0) {

            }

            @Override
            public void onPageScrolled(int p0, float p1, int p2) {

            }

            // Moves the tab highlight to the page at position 0..2 and clears the other two tabs.
            @Override
            public void onPageSelected(int position) {

                if (position == 0) {
                    fontPagerSelection.setBackgroundResource(R.drawable.na_tab_slider);
                    colorPagerSelection.setBackgroundColor(0x00FFFFFF);
                    filterPagerSelection.setBackgroundColor(0x00FFFFFF);
                } else if (position == 1) {
                    fontPagerSelection.setBackgroundColor(0x00FFFFFF);
                    filterPagerSelection.setBackgroundColor(0x00FFFFFF);
                    colorPagerSelection.setBackgroundResource(R.drawable.na_tab_slider);
                } else if (position == 2) {
                    filterPagerSelection.setBackgroundResource(R.drawable.na_tab_slider);
                    fontPagerSelection.setBackgroundColor(0x00FFFFFF);
                    colorPagerSelection.setBackgroundColor(0x00FFFFFF);
                }
            }
        });

        // The three tab buttons move the pager with animation; onPageSelected then moves the tab
        // highlight.
        fontPagerButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                viewPager.setCurrentItem(0, true);
            }
        });

        colorPagerButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                viewPager.setCurrentItem(1, true);
            }
        });

        filterPagerButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                viewPager.setCurrentItem(2, true);
            }
        });

        // All 58 font views are looked up by id. Each view's tag holds the value passed to
        // setFontType on the preview and to setFontPath on the sticker.
        final MyCustomTextView[] fontViews = new MyCustomTextView[58];
        fontViews[0] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView0);
        fontViews[1] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView1);
        fontViews[2] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView2);
        fontViews[3] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView3);
        fontViews[4] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView4);
        fontViews[5] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView5);
        fontViews[6] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView6);
        fontViews[7] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView7);
        fontViews[8] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView8);
        fontViews[9] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView9);

        fontViews[10] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView10);
        fontViews[11] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView11);
        fontViews[12] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView12);
        fontViews[13] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView13);
        fontViews[14] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView14);
        fontViews[15] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView15);
        fontViews[16] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView16);
        fontViews[17] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView17);
        fontViews[18] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView18);
        fontViews[19] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView19);

        fontViews[20] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView20);
        fontViews[21] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView21);
        fontViews[22] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView22);
        fontViews[23] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView23);
        fontViews[24] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView24);
        fontViews[25] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView25);
        fontViews[26] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView26);
        fontViews[27] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView27);
        fontViews[28] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView28);
        fontViews[29] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView29);

        fontViews[30] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView30);
        fontViews[31] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView31);
        fontViews[32] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView32);
        fontViews[33] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView33);
        fontViews[34] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView34);
        fontViews[35] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView35);
        fontViews[36] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView36);
        fontViews[37] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView37);
        fontViews[38] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView38);
        fontViews[39] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView39);

        fontViews[40] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView40);
        fontViews[41] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView41);
        fontViews[42] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView42);
        fontViews[43] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView43);
        fontViews[44] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView44);
        fontViews[45] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView45);
        fontViews[46] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView46);
        fontViews[47] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView47);
        fontViews[48] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView48);
        fontViews[49] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView49);

        fontViews[50] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView50);
        fontViews[51] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView51);
        fontViews[52] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView52);
        fontViews[53] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView53);
        fontViews[54] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView54);
        fontViews[55] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView55);
        fontViews[56] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView56);
        fontViews[57] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView57);

        // Twenty palette slots. Slot 0 is set to WHITE and means per-character colors from
        // frameColors; slot 1 is WHITE - 1, 0xFFFFFFFE, a separate value that opens the custom
        // picker; slots 2 to 19 apply their own color.
        final NameArtDialogSelectColorView[] colorViews = new NameArtDialogSelectColorView[20];
        colorViews[0] = (NameArtDialogSelectColorView) v.findViewById(R.id.dialogSelectColorView1);
        colorViews[0].setColor(Color.WHITE);
        colorViews[1] = (NameArtDialogSelectColorView) v.findViewById(R.id.dialogSelectColorView2);
        colorViews[1].setColor(Color.WHITE - 1);
        colorViews[2] = (NameArtDialogSelectColorView) v.findViewById(R.id.dialogSelectColorView3);
        colorViews[3] = (NameArtDialogSelectColorView) v.findViewById(R.id.dialogSelectColorView4);
        colorViews[4] = (NameArtDialogSelectColorView) v.findViewById(R.id.dialogSelectColorView5);
        colorViews[5] = (NameArtDialogSelectColorView) v.findViewById(R.id.dialogSelectColorView6);
        colorViews[6] = (NameArtDialogSelectColorView) v.findViewById(R.id.dialogSelectColorView7);
        colorViews[7] = (NameArtDialogSelectColorView) v.findViewById(R.id.dialogSelectColorView8);
        colorViews[8] = (NameArtDialogSelectColorView) v.findViewById(R.id.dialogSelectColorView9);
        colorViews[9] = (NameArtDialogSelectColorView) v.findViewById(R.id.dialogSelectColorView10);

        colorViews[10] = (NameArtDialogSelectColorView) v.findViewById(R.id.dialogSelectColorView11);
        colorViews[11] = (NameArtDialogSelectColorView) v.findViewById(R.id.dialogSelectColorView12);
        colorViews[12] = (NameArtDialogSelectColorView) v.findViewById(R.id.dialogSelectColorView13);
        colorViews[13] = (NameArtDialogSelectColorView) v.findViewById(R.id.dialogSelectColorView14);
        colorViews[14] = (NameArtDialogSelectColorView) v.findViewById(R.id.dialogSelectColorView15);
        colorViews[15] = (NameArtDialogSelectColorView) v.findViewById(R.id.dialogSelectColorView16);
        colorViews[16] = (NameArtDialogSelectColorView) v.findViewById(R.id.dialogSelectColorView17);
        colorViews[17] = (NameArtDialogSelectColorView) v.findViewById(R.id.dialogSelectColorView18);
        colorViews[18] = (NameArtDialogSelectColorView) v.findViewById(R.id.dialogSelectColorView19);
        colorViews[19] = (NameArtDialogSelectColorView) v.findViewById(R.id.dialogSelectColorView20);

        final MyCustomTextView hintText = (MyCustomTextView) v.findViewById(R.id.hinttextView);
        hintText.setTextColor(Color.BLACK);

        // A new text starts with font 4 and color slot 2 selected, full opacity and no shadow. An
        // existing sticker restores its alpha as a fraction, so 191 gives about 0.75, plus its
        // shadow; its font and color selection are restored further down.
        if (sticker == null) {
            hintText.setFontType(getString(R.string.fontfilename5));
            selectFontView(fontViews, 4);
            selectColorView(colorViews, 2);
            textOpacity = 1.0f;
            shadowRadius = 0;
            shadowColor = Color.BLACK;
        } else {
            textOpacity = sticker.getAlpha() / 255.0f;
            shadowColor = sticker.getShadowColor();
            shadowRadius = sticker.getShadowRadius();

            hintText.setAlpha(textOpacity);
            hintText.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        }

        final EditText text = (EditText) v.findViewById(R.id.addeditText);

        // ShadowColorClickListener receives the activity and the preview.
        ImageView shadowColorPicker = (ImageView) v.findViewById(R.id.btn_text_shadow_color_pick);

        shadowColorPicker.setOnClickListener(new ShadowColorClickListener(this, hintText));

        // The opacity thumb shows the transparency in percent: textOpacity 0.75 puts it at 25.
        // Moving it sets textOpacity to 1 minus the mapped value over 255, so a mapped 64 gives
        // about 0.75, and the preview alpha follows.
        NameArtPopUpSliderView opacitySlider = (NameArtPopUpSliderView) textEditorDialog.findViewById(R.id.naSliderTextOpacity);
        opacitySlider.setThumb((1.0f - textOpacity) * 100f);
        opacitySlider.setOnPositionChangeListener(new PositionChangeListener() {

            @Override
            public void onPositionChanged(float pos) {

                textOpacity = 1.0f - AppHelper.mapRange(0f, 255f, pos) / 255.0f;
                hintText.setAlpha(textOpacity);
                hintText.postInvalidate();
            }
        });

        // The shadow thumb is five times the radius, so radius 4 puts it at 20. Moving it sets the
        // radius to the value mapped into 0..20 and redraws the preview shadow with the current
        // shadowColor.
        NameArtPopUpSliderView shadowSlider = (NameArtPopUpSliderView) textEditorDialog.findViewById(R.id.naSliderTextShadow);
        shadowSlider.setThumb(shadowRadius * 5f);
        shadowSlider.setOnPositionChangeListener(new PositionChangeListener() {

            @Override
            public void onPositionChanged(float pos) {

                shadowRadius = AppHelper.mapRange(0f, 20f, pos);
                hintText.setShadowLayer(shadowRadius, 0, 0, shadowColor);
                hintText.postInvalidate();
            }
        });

        // WHITE as the sticker's text color is the marker for rainbow text, so the preview is
        // rebuilt with one span per character; any other color is applied directly. The color slot
        // comes back from getHighlightColor and the font index from getColorMode, the same fields
        // Done writes.
        if (sticker != null) {
            hintText.setText(sticker.getText());
            if (sticker.getTextColor() == Color.WHITE) {
                String text2 = hintText.getText().toString();
                Spannable sp = new SpannableString(text2);
                for (int i = 0; i < text2.length(); i++) {
                    // one color per character, cycling through the palette
                    sp.setSpan(new ForegroundColorSpan(WatermarkAssets.frameColors[i % WatermarkAssets.frameColors.length]), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
                hintText.setText(sp);
            } else {
                hintText.setTextColor(sticker.getTextColor());
            }
            selectColorView(colorViews, sticker.getHighlightColor());
            hintText.setFontType((String) fontViews[sticker.getColorMode()].getTag());
            selectFontView(fontViews, sticker.getColorMode());
            // Putting the caret after the restored text lets typing continue at its end.
            text.setText(sticker.getText());
            text.setSelection(sticker.getText().length());
        }

        // Each change rebuilds the preview: rainbow spans while slot 0 is selected, otherwise
        // plain text that keeps the current text color. With a palette of three colors, "abcd" is
        // colored 0, 1, 2, 0.
        text.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence inputText, int p1, int p2, int p3) {

                if (colorViews[0].isSelected()) {
                    String text2 = inputText.toString();
                    Spannable sp = new SpannableString(text2);
                    for (int i = 0; i < text2.length(); i++) {
                        sp.setSpan(new ForegroundColorSpan(WatermarkAssets.frameColors[i % WatermarkAssets.frameColors.length]), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                    hintText.setText(sp);
                } else {
                    hintText.setText(inputText.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {

            }

            @Override
            public void afterTextChanged(Editable p1) {

            }
        });

        // Each font view applies its tag to the preview and becomes the single selected font;
        // index is copied to a final local so each listener keeps its own value.
        for (int i = 0; i < 58; i++) {
            final MyCustomTextView fontView = fontViews[i];
            final int index = i;
            fontViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hintText.setFontType((String) fontView.getTag());
                    selectFontView(fontViews, index);
                }
            });
        }

        // Slot 0 recolors the current preview text per character, slot 1 opens the custom picker
        // in mode 3 on the preview, and any other slot drops the spans and applies its color.
        // Every slot then becomes the selected one, which is what Done reads.
        for (int i = 0; i < 20; i++) {
            final NameArtDialogSelectColorView colorView = colorViews[i];
            final int index = i;
            colorViews[i].setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (index == 0) {
                        String text2 = hintText.getText().toString();
                        Spannable sp = new SpannableString(text2);
                        for (int i = 0; i < text2.length(); i++) {
                            sp.setSpan(new ForegroundColorSpan(WatermarkAssets.frameColors[i % WatermarkAssets.frameColors.length]), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }
                        hintText.setText(sp);
                    } else if (index == 1) {
                        showColorDialog(3, hintText);
                    } else {
                        hintText.setText(hintText.getText().toString());
                        hintText.setTextColor(colorView.getColor());
                    }
                    selectColorView(colorViews, index);
                }
            });
        }

        // Done takes the first selected color slot and font. With none selected the color falls
        // back to black and the stored indexes keep their earlier values. Empty text adds or
        // changes nothing, but the dialog still closes.
        v.findViewById(R.id.doneButtonLayout).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Log.d("DEBUG", "Adding Text");
                int selectedColor = Color.BLACK;
                String selectedFont = null;
                for (int i = 0; i < colorViews.length; i++) {
                    if (colorViews[i].isSelected()) {
                        selectedColorIndex = i;
                        selectedColor = colorViews[i].getColor();
                        break;
                    }
                }

                for (int i = 0; i < fontViews.length; i++) {
                    if (fontViews[i].isSelected()) {
                        selectedFontIndex = i;
                        selectedFont = (String) fontViews[i].getTag();
                        break;
                    }
                }
                if (TextUtils.isEmpty(text.getText().toString())) {
                    Log.d("DEBUG", "Empty Text");
                } else {

                    if (sticker == null) {
                        Log.d("DEBUG", "Adding new Text object");
                        // New text is centered on the visible part of editCanvas, divided by the
                        // scale of its third ancestor, which must be a RelativeLayout: a visible
                        // center x of 500 at scaleX 2 gives 250. Opacity becomes alpha, so 0.75
                        // turns into 191.
                        final TextSticker newSticker = new TextSticker(text.getText().toString(), editCanvas.getWidth(), editCanvas.getHeight(), CreateWatermarkActivity.this);
                        Rect parentBounds = new Rect();
                        editCanvas.getLocalVisibleRect(parentBounds);
                        RelativeLayout zoomLayout = (RelativeLayout) editCanvas.getParent().getParent().getParent();

                        newSticker.setCenterX(parentBounds.centerX() / zoomLayout.getScaleX());
                        newSticker.setCenterY(parentBounds.centerY() / zoomLayout.getScaleY());

                        newSticker.setShadowColor(shadowColor);
                        newSticker.setShadowRadius(shadowRadius);
                        newSticker.setAlpha((int) (textOpacity * 255));

                        if (selectedFont != null) {
                            newSticker.setFontPath(selectedFont);
                        } else {
                            newSticker.setFontPath(null);
                        }
                        // The font index goes into setColorMode and the palette slot into
                        // setHighlightColor, and the editors read them back through the same
                        // getters. A WHITE selection is stored as WHITE to keep the rainbow
                        // marker; otherwise the preview's current color is used, which covers a
                        // custom color chosen through slot 1.
                        newSticker.setColorMode(selectedFontIndex);
                        newSticker.setHighlightColor(selectedColorIndex);
                        newSticker.setTextColor(selectedColor == Color.WHITE ? selectedColor : hintText.getCurrentTextColor());
                        editCanvas.addText(newSticker);

                        toolsParentLayout.setVisibility(View.INVISIBLE);
                        extraToolsParentLayout.setVisibility(View.VISIBLE);
                        textEditOption.setVisibility(View.VISIBLE);
                        stickerEditOption.setVisibility(View.GONE);
                        paintOption.setVisibility(View.GONE);
                        textStyleOptions.setVisibility(View.GONE);
                        collageToolsLayout.setVisibility(View.GONE);

                    } else {
                        // An existing sticker gets the same fields in place, and the canvas is
                        // redrawn.
                        Log.d("DEBUG", "Setting text to previous ");
                        sticker.setText(text.getText().toString());

                        sticker.setShadowColor(shadowColor);
                        sticker.setShadowRadius(shadowRadius);
                        sticker.setAlpha((int) (textOpacity * 255));

                        if (selectedFont != null) {
                            sticker.setFontPath(selectedFont);
                        } else {
                            sticker.setFontPath(null);
                        }
                        sticker.setColorMode(selectedFontIndex);
                        sticker.setHighlightColor(selectedColorIndex);
                        if (selectedColor == Color.WHITE) {
                            sticker.setTextColor(selectedColor);
                        } else {
                            sticker.setTextColor(hintText.getCurrentTextColor());
                        }
                        editCanvas.invalidate();
                    }
                }
                textEditorDialog.dismiss();
            }
        });
        textEditorDialog.show();
    }

    /**
     * Font-only editor for a selected text; sticker must not be null, because its stored font
     * index selects the starting view. Done takes the last selected view, and selectFontView keeps
     * only one selected. When no font path is found, the sticker keeps its path while setColorMode
     * still receives selectedFontIndex.
     */
    private void showFontDialog(final TextSticker sticker) {

        final Dialog fontDialog = new Dialog(CreateWatermarkActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        View v = LayoutInflater.from(CreateWatermarkActivity.this).inflate(R.layout.name_art_font_dialog_layout, null);
        fontDialog.setContentView(v);

        final MyCustomTextView[] fontViews = new MyCustomTextView[58];
        fontViews[0] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView0);
        fontViews[1] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView1);
        fontViews[2] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView2);
        fontViews[3] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView3);
        fontViews[4] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView4);
        fontViews[5] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView5);
        fontViews[6] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView6);
        fontViews[7] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView7);
        fontViews[8] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView8);
        fontViews[9] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView9);

        fontViews[10] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView10);
        fontViews[11] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView11);
        fontViews[12] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView12);
        fontViews[13] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView13);
        fontViews[14] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView14);
        fontViews[15] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView15);
        fontViews[16] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView16);
        fontViews[17] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView17);
        fontViews[18] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView18);
        fontViews[19] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView19);

        fontViews[20] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView20);
        fontViews[21] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView21);
        fontViews[22] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView22);
        fontViews[23] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView23);
        fontViews[24] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView24);
        fontViews[25] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView25);
        fontViews[26] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView26);
        fontViews[27] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView27);
        fontViews[28] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView28);
        fontViews[29] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView29);

        fontViews[30] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView30);
        fontViews[31] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView31);
        fontViews[32] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView32);
        fontViews[33] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView33);
        fontViews[34] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView34);
        fontViews[35] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView35);
        fontViews[36] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView36);
        fontViews[37] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView37);
        fontViews[38] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView38);
        fontViews[39] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView39);

        fontViews[40] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView40);
        fontViews[41] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView41);
        fontViews[42] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView42);
        fontViews[43] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView43);
        fontViews[44] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView44);
        fontViews[45] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView45);
        fontViews[46] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView46);
        fontViews[47] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView47);
        fontViews[48] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView48);
        fontViews[49] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView49);

        fontViews[50] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView50);
        fontViews[51] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView51);
        fontViews[52] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView52);
        fontViews[53] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView53);
        fontViews[54] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView54);
        fontViews[55] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView55);
        fontViews[56] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView56);
        fontViews[57] = (MyCustomTextView) v.findViewById(R.id.fontTypetextView57);


        for (int i = 0; i < 58; i++) {
            final int index = i;
            fontViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    selectFontView(fontViews, index);
                }
            });
        }
        // The sticker's own font starts selected, so Done without a tap keeps it.
        selectFontView(fontViews, sticker.getColorMode());

        v.findViewById(R.id.doneButtonLayout).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Log.d("DEBUG", "Adding Text");
                String selectedFont = null;

                for (int i = 0; i < fontViews.length; i++) {
                    if (fontViews[i].isSelected()) {
                        selectedFontIndex = i;
                        selectedFont = (String) fontViews[i].getTag();
                    }
                }

                if (sticker != null) {
                    Log.d("DEBUG", "Setting text to previous ");

                    if (selectedFont != null) {
                        sticker.setFontPath(selectedFont);
                    }
                    sticker.setColorMode(selectedFontIndex);
                    editCanvas.invalidate();

                }
                fontDialog.dismiss();
            }
        });


        fontDialog.show();

    }

    /**
     * Shows the unlock dialog. When the billing client from NameArtHomeActivity is ready, purchase
     * tabs and three product buttons are shown first, each starting the billing flow for its
     * product id and closing the dialog; otherwise only the rewarded-ad panel appears. openDialog,
     * when given and showing, is closed as the ad starts.
     */
    private void showRewardDialog(final Dialog openDialog) {

        final Dialog dialog = new Dialog(CreateWatermarkActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.reward_dialog_unlock_watermark);

        View watchAdButton = dialog.findViewById(R.id.reward_watch_ad_btn);
        View closeButton = dialog.findViewById(R.id.reward_dilog_close_btn);

        BillingClient client = NameArtHomeActivity.billingClient;

        if (client != null && client.isReady()) {

            dialog.findViewById(R.id.iap_dialog_close_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // buy_options switches from the purchase options to the rewarded-ad panel within the
            // same dialog.
            dialog.findViewById(R.id.in_app_options_layout).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.buy_options).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.findViewById(R.id.llRewardMain).setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.in_app_options_layout).setVisibility(View.GONE);
                }
            });

            final TextView unlockedTitle = (TextView) dialog.findViewById(R.id.iap_button_title_unlocked);
            final TextView premiumTitle = (TextView) dialog.findViewById(R.id.iap_button_title_premium);
            final LinearLayout premiumLayout = (LinearLayout) dialog.findViewById(R.id.iap_premium_layout);
            final LinearLayout unlockLayout = (LinearLayout) dialog.findViewById(R.id.iap_unlock_layout);

            // The two tabs swap their backgrounds, tag line, title colors and icons, and show
            // either the unlock product layout or the premium layouts.
            dialog.findViewById(R.id.iap_button_unlocked).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setBackgroundResource(R.drawable.gradient_iap_title_left_selected);
                    dialog.findViewById(R.id.iap_button_premium).setBackgroundResource(R.drawable.gradient_iap_title_right);
                    ((TextView) dialog.findViewById(R.id.iap_selected_tab_tag_line)).setText(R.string.unlock_watermark_tag_line);
                    premiumLayout.setVisibility(View.GONE);
                    unlockLayout.setVisibility(View.VISIBLE);
                    unlockedTitle.setTextColor(Color.BLACK);
                    premiumTitle.setTextColor(Color.WHITE);
                    Drawable unlockedIcon = getDrawable(R.drawable.unlocked_icon);
                    Drawable premiumFeatured = getDrawable(R.drawable.premium_icon);
                    unlockedTitle.setCompoundDrawablesWithIntrinsicBounds(unlockedIcon, null, null, null);
                    premiumTitle.setCompoundDrawablesWithIntrinsicBounds(premiumFeatured, null, null, null);
                }
            });

            dialog.findViewById(R.id.iap_button_premium).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    v.setBackgroundResource(R.drawable.gradient_iap_title_right_selected);
                    dialog.findViewById(R.id.iap_button_unlocked).setBackgroundResource(R.drawable.gradient_iap_title_left);
                    ((TextView) dialog.findViewById(R.id.iap_selected_tab_tag_line)).setText(R.string.premium_access_tag_line);
                    unlockLayout.setVisibility(View.GONE);
                    premiumLayout.setVisibility(View.VISIBLE);
                    unlockedTitle.setTextColor(Color.WHITE);
                    premiumTitle.setTextColor(Color.BLACK);
                    Drawable unlockedIconSelected = getDrawable(R.drawable.unlocked_icon_white);
                    Drawable premiumFeatureIconSelected = getDrawable(R.drawable.premium_icon_focus);
                    unlockedTitle.setCompoundDrawablesWithIntrinsicBounds(unlockedIconSelected, null, null, null);
                    premiumTitle.setCompoundDrawablesWithIntrinsicBounds(premiumFeatureIconSelected, null, null, null);
                }
            });

            Button purchaseUnlock = (Button) dialog.findViewById(R.id.iap_purchase_unlock);
            // Each button label appends the price that skuPrices holds for its product id.
            purchaseUnlock.setText("Unlock for " + (String) NameArtHomeActivity.skuPrices.get("unlock_watermark_and_sticker"));
            purchaseUnlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NameArtHomeActivity.launchBillingFlow(CreateWatermarkActivity.this, "unlock_watermark_and_sticker");
                    dialog.dismiss();
                }
            });

            Button purchase1 = (Button) dialog.findViewById(R.id.iap_purchase_1);
            purchase1.setText("Premium Access (1 Month) - " + (String) NameArtHomeActivity.skuPrices.get("premium_feature_for_one_month"));
            purchase1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NameArtHomeActivity.launchBillingFlow(CreateWatermarkActivity.this, "premium_feature_for_one_month");
                    dialog.dismiss();
                }
            });

            Button purchase2 = (Button) dialog.findViewById(R.id.iap_purchase_2);
            purchase2.setText("Become a Premium User for - " + (String) NameArtHomeActivity.skuPrices.get("premium_full_access"));
            purchase2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NameArtHomeActivity.launchBillingFlow(CreateWatermarkActivity.this, "premium_full_access");
                    dialog.dismiss();
                }
            });

        } else {
            dialog.findViewById(R.id.llRewardMain).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.in_app_options_layout).setVisibility(View.GONE);
        }

        LinearLayout pagerLayout = (LinearLayout) dialog.findViewById(R.id.reward_dialog_view_pager);
        final ViewPager viewPager = new ViewPager(this) {
            // Size the pager to its tallest page.
            @Override
            protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
                // After the normal pass every page is measured with the pager's own specs, and the
                // pager is measured again with the tallest height as EXACTLY: pages of 300 and 420
                // make it 420 tall.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                int maxHeight = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.measure(widthMeasureSpec, heightMeasureSpec);
                    int h = child.getMeasuredHeight();
                    if (h > maxHeight)
                        maxHeight = h;
                }
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
            }
        };
        // The page indicator starts on page 0 and follows onPageSelected.
        final PageIndicatorView pageIndicatorView = new PageIndicatorView(this, true);
        pageIndicatorView.setCurrentPage(0);

        viewPager.setOffscreenPageLimit(1);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(final int i) {
            }

            @Override
            public void onPageSelected(final int position) {
                pageIndicatorView.setCurrentPage(position);
            }
        });
        RewardPagerAdapter adapter = new RewardPagerAdapter(this, AppHelper.getRewardPageImages(), AppHelper.getRewardPageTitles());
        viewPager.setAdapter(adapter);
        pagerLayout.addView(viewPager);
        pagerLayout.addView(pageIndicatorView);

        // Without a loaded ad this only shows a toast; in both cases the reward dialog closes. The
        // dialog that opened this one is dismissed through runOnUiThread before the ad is shown.
        watchAdButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (rewardedAd != null) {
                    if (openDialog != null && openDialog.isShowing()) {
                        CreateWatermarkActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                openDialog.dismiss();
                            }
                        });
                    }
                    rewardedAd.show(CreateWatermarkActivity.this, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            AccessPrefs.markRewardUnlocked();

                            // The unlock is recorded, then any open tool panel closes: a brush-style
                            // sub-panel goes back to the magic-brush options and ends the callback
                            // there. Otherwise it goes back to the main tools.
                            if (extraToolsParentLayout.getVisibility() == View.VISIBLE) {
                                if (magicBrushBrushStyleOptions.getVisibility() == View.VISIBLE) {
                                    magicBrushOption.setVisibility(View.VISIBLE);
                                    magicBrushBrushStyleOptions.setVisibility(View.GONE);
                                    magicBrushEraserSizeOption.setVisibility(View.GONE);
                                    return;
                                }

                                editCanvas.setTouchEnable(true);

                                extraToolsParentLayout.setVisibility(View.GONE);
                                textStyleOptions.setVisibility(View.GONE);
                                paintOption.setVisibility(View.GONE);
                                magicBrushOption.setVisibility(View.GONE);


                                toolsParentLayout.setVisibility(View.VISIBLE);

                                paintView.setMagicBrush(false);
                                paintView.setPainting(false);
                                paintView.setErase(false);

                            }
                        }
                    });
                } else {
                    Toast.makeText(CreateWatermarkActivity.this, "Unable to Show Ad. Please Try Again Later.", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });

        closeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });


        dialog.show();
    }

    /**
     * Marks the next result as a camera pick and opens the camera through EasyImage.
     */
    private void startCamera(int code) {

        useCameraFile = true;
        mediaPicker.openCameraForImage(this);
    }

    /**
     * Opens the EasyImage gallery; code goes only to the log.
     */
    private void startGallery(int code) {
        Log.d("DEBUG", "startGallery " + code);
        mediaPicker.openGallery(this);
    }

    /**
     * Builds a new FilterGroup on every call, vignette first and then colorFilter, so replacing
     * colorFilter or changing the vignette has no effect on the preview until this runs.
     */
    private void applyFilter() {

        FilterGroup fg = new FilterGroup();
        fg.addFilter(vignetteFilter);


        fg.addFilter(colorFilter);


        filterPreview.setFilter(fg);
        filterPreview.postInvalidate();
    }

    /**
     * Restores a saved artwork named by the intent extras "is path there" and "path_string";
     * "from_assets" chooses between the app's assets and storage. It is called from onCreate and
     * from each changed layout of backgroundCanvas, and does nothing until that canvas has a
     * width.
     */
    private void loadArtFromIntent() {
        Intent intent = getIntent();
        boolean pathExist = intent.getBooleanExtra("is path there", false);
        // The artwork comes back once, at the first layout that gives the background canvas a
        // width; later layout changes leave it, and its undo codes, as they are.
        if (pathExist && !artLoaded && backgroundCanvas.getWidth() > 0) {
            String pathString = getIntent().getStringExtra("path_string");
            NameArtClass nameArt;

            boolean fromAssets = getIntent().getBooleanExtra("from_assets", false);
            if (fromAssets) {
                nameArt = Art.getNameArt(getApplicationContext(), pathString, getAssets());
            } else {
                nameArt = Art.getNameArt(getApplicationContext(), pathString);
            }

            // A null record leaves artLoaded false, so the next changed layout tries again.
            if (nameArt != null) {
                artLoaded = true;

                // The saved picture goes back under the stickers, the editing area fitted to it
                // first, so that the ratio takes the width the area then has.
                Bitmap savedBitmap = nameArt.artInfo == null ? null : BitmapFactory.decodeFile(nameArt.artInfo.bitmapPath);
                int width = backgroundCanvas.getWidth();
                if (savedBitmap != null) {
                    width = zoomAndRefresh(6, savedBitmap.getWidth(), savedBitmap.getHeight());
                    backgroundCanvas.setMainImageBitmapFromEdit(savedBitmap);
                }

                float ratio = 1.0f;
                if (nameArt.artInfo != null) {
                    // ratio is the current width over the saved artInfo.width, so 1080 against a
                    // saved 540 gives 2; it stays 1 without artInfo and is passed with the record
                    // to DataUtil.updateDimensions.
                    ratio = width / nameArt.artInfo.width;
                    Log.d("ration ", ratio + "  " + width + "  " + nameArt.artInfo.width);
                }

                DataUtil.updateDimensions(nameArt, ratio);

                // Saved undo codes are appended to whatever the undo stack already holds; a record
                // without artInfo has none.
                Integer[] undoArray = nameArt.artInfo == null ? new Integer[0] : nameArt.artInfo.undoArray;
                for (int i = 0; i < undoArray.length; i++) {
                    undoStack.add(undoArray[i]);
                }

                // Background type 2 holds an id that DataUtil maps to a drawable resource.
                BGClass bg = nameArt.bg;
                if (bg.type == 2) {
                    final int bgResId = DataUtil.getBGResIDForId(bg.id);
                    onBackgroundSelected(bgResId);
                }
                if (nameArt.bg.type != 0) {
                    collageType.equals("mannualCollage");
                }
                // Stickers and text go back onto editCanvas and the strokes onto paintView, from
                // the same fields saveArtwork filled.
                editCanvas.setStickersAndTextClassArray(nameArt.stickersAndTexts);
                paintView.setPaintDataFromJSON(nameArt.touchClasses);


                // The saved vignette bounds and filter id are put back into the live filters
                // before applyFilter, so the preview matches what saveArtwork stored in
                // filterSettings, and into filterSettings, so a save keeps them.
                filterSettings = nameArt.filter;
                vignetteFilter.setStart(nameArt.filter.vignetteStart);
                vignetteFilter.setEnd(nameArt.filter.vignetteEnd);
                colorFilter = FilterFactory.createFilter(nameArt.filter.id, CreateWatermarkActivity.this, null);
                applyFilter();
                backgroundCanvas.postInvalidate();
                editCanvas.postInvalidate();
                paintView.postInvalidate();

            }
        }
    }

    /**
     * The canvas refresh runs one second after the zoom call, not immediately. Returns the width
     * the editing area gets.
     */
    private int zoomAndRefresh(int zoom, int width, int height) {
        // zoomTo receives the zoom level and the image size: onCreate passes 1 with 100 by 100,
        // and loaded or cropped images pass 6 with their bitmap size.
        ZoomManagerViewGroup layout = findViewById(R.id.zoomManagerViewGroup);
        int areaWidth = layout.zoomTo(zoom, width, height);
        editCanvas.postDelayed(new Runnable() {

            @Override
            public void run() {

                editCanvas.updateLayout();
            }
        }, 1000);
        return areaWidth;
    }

    /**
     * Returns true unconditionally, so exportImage always goes on to save.
     */
    private boolean isCollageReady() {

        return true;
    }

    /**
     * Only pick request codes 64 and 65 are handled. Both read the file path from the MediaStore
     * DATA column and open the crop screen with cropRequestCode; any other code does nothing.
     */
    private void cropPickedImage(int cropRequestCode, int pickRequestCode, Intent data) {
        String path;
        Intent intent;
        if (pickRequestCode == 65) {
            // data must carry a URI whose query returns a row with the DATA column; that row's
            // value is the file path passed to CropActivity as "image".
            Uri _uri = data.getData();
            String[] filePath = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(_uri, filePath, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePath[0]);
            path = cursor.getString(columnIndex);
            cursor.close();

            intent = new Intent(getApplicationContext(), CropActivity.class);
            intent.putExtra("image", path);
            startActivityForResult(intent, cropRequestCode);
        } else if (pickRequestCode == 64) {
            Uri _uri = data.getData();
            String[] filePath = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(_uri, filePath, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePath[0]);
            path = cursor.getString(columnIndex);
            cursor.close();

            intent = new Intent(getApplicationContext(), CropActivity.class);
            intent.putExtra("image", path);
            startActivityForResult(intent, cropRequestCode);
        }
    }

    /**
     * Binds the filter screen and builds one FilterThumbView for each entry of
     * FilterFactory.filterIds, each showing that filter on a fixed sample drawable. Each
     * thumbnail's view id is set to its filter id, so one shared listener can tell them apart, and
     * the first starts focused. The main filter bar goes INVISIBLE while the filter or vignette
     * row is up, and onBackPressed brings it back.
     */
    private void setupFilterScreen() {
        filterScreenLayout = (LinearLayout) findViewById(R.id.filterScreenMainlayout);

        filterPreview = (MyGLESView) findViewById(R.id.filterViewCenterImageView);
        filterMainToolbar = (LinearLayout) findViewById(R.id.filterMainBottomTool);
        filterToolbar = (LinearLayout) findViewById(R.id.filterFilterToolBottomLayout);
        vignetteToolbar = (LinearLayout) findViewById(R.id.filterVignetteToolBottomLayout);
        filterTabButton = ((ImageView) findViewById(R.id.naFilterFilter));
        vignetteTabButton = ((ImageView) findViewById(R.id.naFilterVignette));

        // The row is emptied first, so only the thumbnails built below remain in it.
        filterToolbar.removeAllViews();

        filterTabButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                filterMainToolbar.setVisibility(View.INVISIBLE);
                vignetteToolbar.setVisibility(View.GONE);
                filterToolbar.setVisibility(View.VISIBLE);
            }
        });

        vignetteTabButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                filterMainToolbar.setVisibility(View.INVISIBLE);
                filterToolbar.setVisibility(View.GONE);
                vignetteToolbar.setVisibility(View.VISIBLE);
            }
        });

        final OnClickListener listener = new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Focus moves to the tapped thumbnail by first clearing focus on every
                // FilterThumbView in the row.
                if (v instanceof FilterThumbView) {
                    final int count = filterToolbar.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View v1 = filterToolbar.getChildAt(i);
                        if (v1 instanceof FilterThumbView) {
                            ((FilterThumbView) v1).setFilterFocus(false);
                        }
                    }
                    ((FilterThumbView) v).setFilterFocus(true);
                }

                // Filter id 1 also resets both vignette bounds to 1; for other ids the live
                // vignette bounds are copied into filterSettings, so the saved record matches the
                // preview. The new color filter replaces the old one and is applied at once.
                if (v.getId() == 1) {
                    vignetteFilter.setStart(1f);
                    vignetteFilter.setEnd(1f);
                    filterSettings.vignetteEnd = 1f;
                } else {
                    filterSettings.vignetteEnd = vignetteFilter.getEnd();
                }
                filterSettings.vignetteStart = v.getId() == 1 ? 1f : vignetteFilter.getStart();
                colorFilter = FilterFactory.createFilter(v.getId(), CreateWatermarkActivity.this, null);
                filterSettings.id = v.getId();
                applyFilter();
            }
        };


        Bitmap copiedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.na_filter_image);


        for (int i = 0; i < FilterFactory.filterIds.length; i++) {
            FilterThumbView itemView = new FilterThumbView(CreateWatermarkActivity.this);

            if (i == 0) {
                itemView.setFilterFocus(true);
            }

            itemView.setImageBitmap(FilterFactory.createThumbnail(FilterFactory.filterIds[i], copiedBitmap, this));
            itemView.setId(FilterFactory.filterIds[i]);
            itemView.setOnClickListener(listener);
            filterToolbar.addView(itemView);
        }

        // The slider position is cast to int and interpolated by FilterFactory into two ranges,
        // each subtracted from 1. The results go to both filterSettings and vignetteFilter, so a
        // save and the preview agree.
        final PositionChangeListener vignetteListener = new PositionChangeListener() {

            @Override
            public void onPositionChanged(float pos) {

                filterSettings.vignetteStart = 1f - FilterFactory.interpolate((int) pos, 0.35f, 1f);
                filterSettings.vignetteEnd = 1f - FilterFactory.interpolate((int) pos, 0f, 0.25f);

                vignetteFilter.setStart(filterSettings.vignetteStart);
                vignetteFilter.setEnd(filterSettings.vignetteEnd);

                applyFilter();
            }
        };

        NameArtPopUpSliderView vignetteSlider = findViewById(R.id.vignetteSlider);
        vignetteSlider.setThumb(30.0f);
        vignetteSlider.setOnPositionChangeListener(vignetteListener);
    }

    /**
     * Looks up the toolbar buttons, panels, sliders and pagers in create_watermark_screen_layout;
     * it must run after setContentView and before setupListeners.
     */
    private void bindViews() {
        stickerEditOption = ((LinearLayout) findViewById(R.id.stickerEditOption));
        textEditOption = ((LinearLayout) findViewById(R.id.textEditOption));

        stickerOpacityButton = (ImageView) findViewById(R.id.stickerOpacity);
        stickerColorizeButton = (ImageView) findViewById(R.id.stickerColorize);
        stickerFlipButton = (ImageView) findViewById(R.id.stickerFlip);
        stickerDoneButton = (ImageView) findViewById(R.id.stickerDone);

        stickerOpacitySlider = ((NameArtPopUpSliderView) findViewById(R.id.stickerColorOpacitySlider));
        stickerColorizeSlider = ((NameArtPopUpSliderViewColorize) findViewById(R.id.stickerColorizeSlider));

        undoRedoLayout = ((LinearLayout) findViewById(R.id.undoRedoLayout));

        textButton = ((ImageView) findViewById(R.id.naBtnText));
        stickerButton = ((ImageView) findViewById(R.id.naBtnSticker));
        watermarkButton = ((ImageView) findViewById(R.id.naBtnWatermark));
        timestampButton = ((ImageView) findViewById(R.id.naBtnTimestamp));
        tattooButton = ((ImageView) findViewById(R.id.naBtnTatto));
        fontButton = ((ImageView) findViewById(R.id.naBtnFont));
        textColorButton = ((ImageView) findViewById(R.id.naBtnTextColor));
        textEditButton = ((ImageView) findViewById(R.id.naBtnTextEdit));
        textDoneButton = ((ImageView) findViewById(R.id.naBtnTextDone));


        paintButton = ((ImageView) findViewById(R.id.naBtnPaint));
        magicBrushToggleButton = ((ImageView) findViewById(R.id.naBtnMagicBrush));
        magicEraserSizeButton = ((ImageView) findViewById(R.id.btn_magic_paint_eraser_size));
        magicBrushStyleButton = ((ImageView) findViewById(R.id.btn_magic_paint_brush_style_image));
        paintEraseButton = ((ImageView) findViewById(R.id.btnPaintErase));
        paintBrushButton = ((ImageView) findViewById(R.id.naBtnPaintPaintBarush));
        colorPickerButton = ((ImageView) findViewById(R.id.naBtnPaintColorPicker));
        magicBrushButton = ((ImageView) findViewById(R.id.btn_magic_paint_brush));

        paintEraseBgLayout = ((LinearLayout) findViewById(R.id.naBtnPaintEraseBGLL));
        paintBrushBgLayout = ((LinearLayout) findViewById(R.id.naBtnPaintPaintBarushBGLL));

        magicEraseBgLayout = ((LinearLayout) findViewById(R.id.naBtnMagicEraseBGLL));
        magicBrushBgLayout = ((LinearLayout) findViewById(R.id.naBtnMagicBarushBGLL));

        textStyleOptions = ((LinearLayout) findViewById(R.id.textStyleOptions));

        paintOption = ((LinearLayout) findViewById(R.id.paintOption));
        magicBrushOption = ((LinearLayout) findViewById(R.id.magicBrushOption));
        magicBrushEraserSizeOption = ((LinearLayout) findViewById(R.id.magicBrushEraserSizeOption));
        magicBrushBrushStyleOptions = ((LinearLayout) findViewById(R.id.magicBrushPaintBrushStyleOptions));

        toolsParentLayout = ((LinearLayout) findViewById(R.id.toolsParentLayout));
        editingLayout = ((RelativeLayout) findViewById(R.id.editingLayout));
        extraToolsParentLayout = ((LinearLayout) findViewById(R.id.extraToolsParentlayout));
        collageToolsLayout = ((LinearLayout) findViewById(R.id.collageToolsLayout));

        paintSizeSlider = ((NameArtPopUpSliderView) findViewById(R.id.paintSizeSliderView));
        paintSmoothSlider = ((NameArtPopUpSliderView) findViewById(R.id.paintSmoothSliderView));
        magicBrushSizeSlider = ((NameArtPopUpSliderView) findViewById(R.id.magicBrushSizeSliderView));

        pager = (ViewPager) findViewById(R.id.view_pager);
        threeLayoutViewGroup = (ThreeLayoutViewGroup) findViewById(R.id.threeLayoutViewGroup1);
    }

    /**
     * Shows the exit dialog. The no button closes it and finishes the activity, where finish may
     * show an interstitial; the yes button only closes the dialog.
     */
    public void back(View v) {
        final Dialog dialog = new Dialog(CreateWatermarkActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.rewarded_sure_to_exit_dialog);
        dialog.findViewById(R.id.noButtonSureToExit).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View _v) {

                dialog.dismiss();
                finish();
            }
        });

        dialog.findViewById(R.id.yesButtonSureToExit).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View _v) {

                dialog.dismiss();
            }
        });

        // Promote the next app in the rotation that is not installed yet.
        int index = Integer.valueOf(AccessPrefs.getExitAdCount());
        boolean allAppsInstalled = true;
        // Each package is checked at most once, wrapping to 0: with three packages, a stored index
        // 2 whose app is installed and package 0 not installed shows package 0. If every app is
        // installed, no poster is set and the stored index stays as it was.
        for (int i = 0; i < WatermarkAssets.exitAdPackages.length; i++) {
            if (!AppHelper.isPackageInstalled(WatermarkAssets.exitAdPackages[index], getPackageManager())) {
                allAppsInstalled = false;
                break;
            } else {
                index++;
                if (index >= WatermarkAssets.exitAdPackages.length) index = 0;
            }
        }

        if (!allAppsInstalled) {
            ImageView adPoster = dialog.findViewById(R.id.exit_dialog_ad_image_view);
            adPoster.setImageResource(WatermarkAssets.exitAdPosterIcons[index]);
            final String adPackage = WatermarkAssets.exitAdPackages[index];
            adPoster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPlayStore(CreateWatermarkActivity.this, adPackage);
                }
            });

            // The stored index moves one past the package shown, wrapping to 0, so the next exit
            // starts with the following app; in the example above it becomes 1.
            index++;
            if (index >= WatermarkAssets.exitAdPackages.length) {
                index = 0;
            }
            AccessPrefs.setExitAdCount(index);
        }

        dialog.show();
    }

    /**
     * Takes the newest redo code and replays it on the view it names, 2 on paintView and anything
     * else on editCanvas, then moves the code back to undoStack. An undo followed by a redo leaves
     * both stacks as they were. An empty redoStack does nothing.
     */
    public void btnRedoClick(View v) {

        if (redoStack.size() == 0) return;

        int type = redoStack.get(redoStack.size() - 1);
        if (type == 2) {
            paintView.redo();
        } else {
            editCanvas.redo();
        }
        undoStack.add(redoStack.remove(redoStack.size() - 1));

    }


    /**
     * Reverses the newest change: with undoStack [1, 2] the paint stroke is undone, leaving
     * undoStack [1] and redoStack [2]. The main tools are shown afterwards, which also turns off
     * the paint modes. An empty undoStack does nothing.
     */
    public void btnUndoClick(View v) {

        if (undoStack.size() == 0) return;

        int type = undoStack.get(undoStack.size() - 1);
        if (type == 2) {
            paintView.undo();
        } else {
            editCanvas.undo();
        }

        redoStack.add(undoStack.remove(undoStack.size() - 1));
        showToolsPanel();
    }


    /**
     * Before finishing, shows the interstitial if one is loaded and no purchase is active;
     * super.finish runs either way.
     */
    @Override
    public void finish() {
        if (AccessPrefs.hasNoActivePurchase()) {
            if (interstitialAd != null) {
                interstitialAd.show(CreateWatermarkActivity.this);
            }
        }
        super.finish();
    }


    /**
     * Layout click handler for a style view: the index comes from AppHelper.getStyleIndex, all
     * highlights are cleared and only the tapped view gets the mgbg background.
     */
    public void magicBrushStyleClicked(View v) {
        final int index = AppHelper.getStyleIndex(v);
        resetMagicBrushStyles();

        v.setBackgroundResource(R.drawable.mgbg);
        paintView.setMagicBrushStyle(index);
    }


    /**
     * Results go first to EasyImage, whose callback sends a picked file to CropActivity with
     * request code 321 when a logo pick is pending or 100 when pickForCrop is set. Then the code
     * and flags are checked in order: 1000 crops for a collage cell with code 200, a pending logo
     * or background pick crops through cropPickedImage, 2000 puts an image straight into
     * collageView, 100 sets the cropped background, 321 adds a sticker and 200 hands the crop to
     * collageView, which must be a CroppedImageView.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        mediaPicker.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {

            @Override
            public void onMediaFilesPicked(MediaFile[] mediaFiles, MediaSource source) {
                // Only the first file is used, and each branch clears its flag so the next pick is
                // not routed the same way.
                if (mediaFiles.length >= 1) {
                    if (pendingLogoPick) {
                        Intent intent = new Intent(getApplicationContext(), CropActivity.class);
                        intent.putExtra("image", mediaFiles[0].getFile().getPath());
                        startActivityForResult(intent, 321);
                        pendingLogoPick = false;
                        return;
                    } else if (pickForCrop) {
                        Intent intent;
                        // Camera and gallery picks are cropped the same way; only the camera
                        // branch also clears useCameraFile.
                        if (useCameraFile) {
                            intent = new Intent(getApplicationContext(), CropActivity.class);
                            intent.putExtra("image", mediaFiles[0].getFile().getPath());
                            startActivityForResult(intent, 100);

                            useCameraFile = false;
                        } else {
                            intent = new Intent(getApplicationContext(), CropActivity.class);
                            intent.putExtra("image", mediaFiles[0].getFile().getPath());
                            startActivityForResult(intent, 100);
                        }
                        pickForCrop = false;
                        return;
                    }
                }
            }

            @Override
            public void onCanceled(MediaSource source) {
                // A cancelled pick leaves no flag behind for the next one.
                pendingLogoPick = false;
                pickForCrop = false;
            }

            @Override
            public void onImagePickerError(Throwable error, MediaSource source) {
                error.printStackTrace();
            }
        });


        // A result that is not OK skips all the routing below; only the pickForCrop check in the
        // else branch runs.
        if (resultCode == RESULT_OK) {
            // Invitation ids are only logged.
            if (requestCode == ApplyWatermarkActivity.REQUEST_CODE_INVITE) {

                if (resultCode == android.app.Activity.RESULT_OK) {
                    String[] ids = AppInviteInvitation.getInvitationIds(resultCode, data);
                    for (String id : ids) {
                        Log.d("BHM_NAMEART", "onActivityResult: sent invitation " + id);
                    }
                } else {
                    Log.d("BHM_NAMEART", "onActivityResult: senting failed");
                }
            }


            // Request code 1000 crops with code 200, reading the camera path when useCameraFile is
            // set and otherwise the path resolved from the returned URI.
            if (requestCode == 1000) {

                if (useCameraFile) {

                    Intent intent = new Intent(getApplicationContext(), CropActivity.class);
                    intent.putExtra("image", cameraFile.getAbsolutePath());
                    startActivityForResult(intent, 200);
                    useCameraFile = false;

                } else {

                    Intent intent = new Intent(getApplicationContext(), CropActivity.class);
                    intent.putExtra("image", AppHelper.getRealPathFromUri(data.getData(), getApplicationContext()));
                    startActivityForResult(intent, 200);

                }
            } else if (pendingLogoPick) {
                cropPickedImage(321, requestCode, data);
                pendingLogoPick = false;
            } else if (pickForCrop) {
                if (useCameraFile) {

                    Intent intent = new Intent(getApplicationContext(), CropActivity.class);
                    intent.putExtra("image", cameraFile.getAbsolutePath());
                    startActivityForResult(intent, 100);
                    useCameraFile = false;

                } else {
                    cropPickedImage(100, requestCode, data);
                }

                pickForCrop = false;

            } else if (pendingStickerInsert) {
                // The returned URI is resolved to a file path and set on editCanvas directly, with
                // no crop.
                editCanvas.setImage(AppHelper.getRealPathFromUri(data.getData(), getApplicationContext()), 0, false);
                pendingStickerInsert = false;
            } else if (requestCode == 2000) {
                // The image goes into collageView through whichever of the five slot view types it
                // is, and the path is appended to savedPaths even when collageView is none of
                // them.
                if (useCameraFile) {

                    View collageChild = collageView;
                    if (collageChild instanceof PhotoSlotView) {
                        ((PhotoSlotView) collageChild).setImagePath(cameraFile.getAbsolutePath(), false);
                    } else if (collageChild instanceof PhotoCellView) {
                        ((PhotoCellView) collageChild).setImagePath(cameraFile.getAbsolutePath(), false);
                    } else if (collageChild instanceof PhotoTileView) {
                        ((PhotoTileView) collageChild).setImagePath(cameraFile.getAbsolutePath(), false);
                    } else if (collageChild instanceof WatermarkLayoutView) {
                        ((WatermarkLayoutView) collageChild).setImagePath(cameraFile.getAbsolutePath(), false);
                    } else if (collageChild instanceof PhotoPanelView) {
                        ((PhotoPanelView) collageChild).setImagePath(cameraFile.getAbsolutePath(), false);
                    }
                    useCameraFile = false;
                    savedPaths.add(cameraFile.getAbsolutePath());
                } else {
                    View collageChild = collageView;
                    if (collageChild instanceof PhotoSlotView) {
                        ((PhotoSlotView) collageChild).setImagePath(AppHelper.getRealPathFromUri(data.getData(), getApplicationContext()), false);
                    } else if (collageChild instanceof PhotoCellView) {
                        ((PhotoCellView) collageChild).setImagePath(AppHelper.getRealPathFromUri(data.getData(), getApplicationContext()), false);
                    } else if (collageChild instanceof PhotoTileView) {
                        ((PhotoTileView) collageChild).setImagePath(AppHelper.getRealPathFromUri(data.getData(), getApplicationContext()), false);
                    } else if (collageChild instanceof WatermarkLayoutView) {
                        ((WatermarkLayoutView) collageChild).setImagePath(AppHelper.getRealPathFromUri(data.getData(), getApplicationContext()), false);
                    } else if (collageChild instanceof PhotoPanelView) {
                        ((PhotoPanelView) collageChild).setImagePath(AppHelper.getRealPathFromUri(data.getData(), getApplicationContext()), false);
                    }
                    savedPaths.add(AppHelper.getRealPathFromUri(data.getData(), this));
                }
            } else if (requestCode == 100) {
                // The editing area is zoomed to the cropped bitmap's size first, then setImage is
                // called with no path and no resource.
                zoomAndRefresh(6, CropActivity.croppedBitmap.getWidth(), CropActivity.croppedBitmap.getHeight());
                backgroundCanvas.setImage(null, 0, false);

                if (!collageType.equals("mannualCollage")) {
                    collageType.equals("predefinedCollage");
                }

            } else if (requestCode == 321) {
                // The crop is placed at a random spot: nextInt(|W - w| + 1) yields 0..|W - w|, so
                // a 1000-wide canvas and a 400-wide bitmap give x in 0..600, and the +1 keeps the
                // bound positive when the sizes match. The sticker stores
                // CropActivity.savedImagePath as its text, and the sticker panel then replaces the
                // main tools.
                Bitmap b = CropActivity.croppedBitmap;

                if (b != null) {
                    Random rng = new Random();
                    int randx = rng.nextInt(Math.abs(editCanvas.getWidth() - b.getWidth()) + 1);
                    int randy = rng.nextInt(Math.abs(editCanvas.getHeight() - b.getHeight()) + 1);

                    BitmapSticker sticker = new BitmapSticker(this, randx, randy, b, true);
                    sticker.setLocked(false);
                    sticker.setText(CropActivity.savedImagePath);
                    sticker.setEditable(true);
                    editCanvas.addSticker(sticker);
                    toolsParentLayout.setVisibility(View.INVISIBLE);
                    extraToolsParentLayout.setVisibility(View.VISIBLE);

                    stickerEditOption.setVisibility(View.VISIBLE);
                    textEditOption.setVisibility(View.GONE);
                    paintOption.setVisibility(View.GONE);
                    textStyleOptions.setVisibility(View.GONE);
                    collageToolsLayout.setVisibility(View.GONE);
                } else {
                    Toast.makeText(CreateWatermarkActivity.this, "Unable To get Crop Bitmap... Try Again", Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == 200) {
                ((CroppedImageView) collageView).setCroppedImage(CropActivity.croppedBitmap, CropActivity.savedImagePath);
            }
        } else {

            if (pickForCrop) {
                if (!backgroundCanvas.hasImage() && !collageType.equals("mannualCollage")) {

                    collageType.equals("predefinedCollage");

                }
            }
        }
        // useCameraFile is cleared after every result, whatever the code or result.
        useCameraFile = false;
    }

    /**
     * Back closes the innermost open layer first: the filter or vignette row returns to the filter
     * main bar; the filter screen returns to the editor and turns logo printing off; the brush
     * style row returns to the magic brush options; any other tool panel deselects its sticker or
     * text and returns to the main tools. Only with nothing open does it show the exit dialog.
     */
    @Override
    public void onBackPressed() {

        if (filterToolbar.getVisibility() == View.VISIBLE ||
                vignetteToolbar.getVisibility() == View.VISIBLE) {

            vignetteToolbar.setVisibility(View.GONE);
            filterToolbar.setVisibility(View.GONE);
            filterMainToolbar.setVisibility(View.VISIBLE);

        } else if (filterScreenLayout.getVisibility() == View.VISIBLE) {
            threeLayoutViewGroup.setVisibility(View.VISIBLE);
            filterScreenLayout.setVisibility(View.GONE);

            editCanvas.setPrintLogo(false);
        } else if (extraToolsParentLayout.getVisibility() == View.VISIBLE) {
            if (magicBrushBrushStyleOptions.getVisibility() == View.VISIBLE) {
                magicBrushOption.setVisibility(View.VISIBLE);
                magicBrushBrushStyleOptions.setVisibility(View.GONE);
                magicBrushEraserSizeOption.setVisibility(View.GONE);
            } else {
                if (stickerEditOption.getVisibility() == View.VISIBLE) {
                    SelectableItem view = editCanvas.getSelectedSticker();
                    if (view != null) {
                        view.setEditable(true);
                        view.setSelected(false);
                        editCanvas.invalidate();
                    }
                }

                if (textEditOption.getVisibility() == View.VISIBLE) {
                    SelectableItem view = editCanvas.getSelectedTextSticker();
                    if (view != null) {
                        view.setEditable(true);
                        view.setSelected(false);
                        editCanvas.invalidate();
                    }
                }
                showToolsPanel();
            }
        } else {
            back(null);
        }
    }

    /**
     * Setup order matters: rewardedVideoButton is bound before initAds, because the rewarded load
     * callback uses it; bindViews runs before setupListeners; and collageType is read before the
     * canvases are built and compared against it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.create_watermark_screen_layout);

        // EasyImage is set up for one image per pick, from camera or gallery, without copying it
        // to the public gallery.
        this.mediaPicker = new EasyImage.Builder(this)
                .setChooserTitle("Pick media")
                .setChooserType(ChooserType.CAMERA_AND_GALLERY)
                .setCopyImagesToPublicGalleryFolder(false)
                .setFolderName("WomenHairStyle")
                .allowMultiple(false)
                .build();

        rewardedVideoButton = (ImageView) findViewById(R.id.rewardedVideoAdBtn);


        rewardedVideoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showRewardDialog(null);
            }
        });

        initAds();
        bindViews();
        setupListeners();

        pager.setOffscreenPageLimit(2);
        pager.setPadding(20, 5, 20, 5);
        pager.setPageMargin(10);

        collageType = getIntent().getStringExtra("collageType");

        // onItemAdded records undo code 1 and empties redoStack and both views' redo histories, so
        // nothing older can be redone after a new item. It also resets the sticker sliders,
        // opacity thumb to 0 and colorize thumb to 50, with the colorize row shown.
        // onSelectionCleared returns to the main tools.
        editCanvas = new EditorCanvasView(this) {

            @Override
            public void onImageChanged() {

                if (!collageType.equals("mannualCollage")) {
                    collageType.equals("predefinedCollage");
                }
            }

            @Override
            public void onItemAdded() {
                super.onItemAdded();
                undoStack.add(1);
                redoStack.clear();
                editCanvas.clearRedoHistory();
                paintView.clearRedoHistory();

                stickerOpacitySlider.setThumb(0);
                stickerColorizeSlider.setThumb(50);
                CreateWatermarkActivity.this.findViewById(R.id.stickerColorOpacitySliderLL).setVisibility(View.GONE);
                CreateWatermarkActivity.this.findViewById(R.id.stickerColorizeSliderLL).setVisibility(View.VISIBLE);
            }

            @Override
            public void onSelectionCleared() {
                super.onSelectionCleared();
                showToolsPanel();
            }
        };
        editCanvas.setBackgroundVisible(false);

        editCanvas.setOnTextEditListener(new TextEditListener() {
            @Override
            public void onTextEdit(TextSticker sticker) {
                showTextEditor(sticker);
            }
        });


        // The art is loaded at the first layout change of the background canvas that gives it a
        // width. The scale ratio in loadArtFromIntent divides by this view's width, which is only
        // real once layout has run; the call from onCreate happens before that.
        backgroundCanvas = new EditorCanvasView(this) {
            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                super.onLayout(changed, l, t, r, b);

                if (changed) {
                    loadArtFromIntent();
                }
            }
        };
        backgroundCanvas.setBackgroundLayer(true);

        // Only "mannualCollage" stacks the layers in editingLayout: background first, then paint,
        // then stickers, so later children draw above earlier ones. paintView's onPaintAdded does
        // the same undo bookkeeping as onItemAdded but with code 2.
        if (collageType.equals("mannualCollage")) {
            editingLayout.addView(backgroundCanvas);
            paintView = new PaintCanvasView(this) {
                @Override
                public void onPaintAdded() {
                    super.onPaintAdded();
                    undoStack.add(2);
                    redoStack.clear();
                    editCanvas.clearRedoHistory();
                    paintView.clearRedoHistory();
                }
            };
            editingLayout.addView(paintView);
            editingLayout.addView(editCanvas);
            backgroundCanvas.hasImage();
        } else {
            collageType.equals("predefinedCollage");
        }

        // Both canvases get transparent backgrounds so the layers beneath them stay visible.
        backgroundCanvas.setBackgroundColor(Color.TRANSPARENT);
        editCanvas.setBackgroundColor(Color.TRANSPARENT);

        setupFilterScreen();
        // The initial zoom runs before the first load attempt; the layout callback on the
        // background canvas loads once real sizes exist.
        zoomAndRefresh(1, 100, 100);
        loadArtFromIntent();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Layout click handler for a background photo from the camera; pickForCrop sends the result
     * through CropActivity with request code 100.
     */
    public void pickCamera(View v) {
        pickForCrop = true;
        startCamera(1);
    }

    /**
     * Same as pickCamera but for the gallery.
     */
    public void pickGallery(View v) {
        pickForCrop = true;
        startGallery(1);
    }

    /**
     * Lets the user save as JPEG or PNG; both options call exportImage with shareOnly false and
     * differ only in exportAsPNG, and every button closes the dialog.
     */
    public void save(View v) {
        final Dialog saveDialog = new Dialog(CreateWatermarkActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        saveDialog.setContentView(R.layout.save_jpg_png_dialog);

        saveDialog.findViewById(R.id.saveJpeg).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                exportImage(false, false);
                saveDialog.dismiss();
            }
        });

        saveDialog.findViewById(R.id.savePng).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                exportImage(false, true);
                saveDialog.dismiss();
            }
        });

        saveDialog.findViewById(R.id.saveDialogCancel).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                saveDialog.dismiss();
            }
        });


        saveDialog.show();
    }

    /**
     * Exports with shareOnly true and exportAsPNG false.
     */
    public void share(View v) {
        exportImage(true, false);
    }

    /**
     * Deselects the current sticker and text, turns on logo printing and, 300 ms later, captures
     * editingLayout's drawing cache into screenBitmap as the filter preview image. The cache is
     * copied with createBitmap before being disabled, because disabling it discards the cached
     * bitmap.
     */
    public void showFilterScreen(View v) {

        editCanvas.setPrintLogo(true);
        BitmapSticker sticker = editCanvas.getSelectedSticker();
        if (sticker != null) {
            sticker.setEditable(true);
            sticker.setSelected(false);
        }
        SelectableItem selectedTextView = editCanvas.getSelectedTextSticker();
        if (selectedTextView != null) {
            selectedTextView.setEditable(true);
            selectedTextView.setSelected(false);
        }

        // Same synthetic touch outside the canvas as in exportImage, recycled after dispatch.
        if (collageType.equals("mannualCollage") ||
                collageType.equals("predefinedCollage")) {
            final long eventTime = SystemClock.uptimeMillis() + 100;
            MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), eventTime,
                    MotionEvent.ACTION_DOWN, -1100.0f,
                    -100.0f,
                    5363534);
            editCanvas.dispatchTouchEvent(down);
            down.recycle();
            editingLayout.postInvalidate();
        }

        // The capture runs after the 300 ms delay, behind the invalidate posted above; it also
        // re-enables touch on editCanvas before swapping the editor for the filter screen.
        editingLayout.postDelayed(new Runnable() {

            @Override
            public void run() {

                editCanvas.setTouchEnable(true);
                editingLayout.setDrawingCacheEnabled(true);
                editingLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                screenBitmap = Bitmap.createBitmap(editingLayout.getDrawingCache());
                editingLayout.setDrawingCacheEnabled(false);
                filterPreview.setImage(screenBitmap);
                filterPreview.forceLayout();
                filterPreview.postInvalidate();
                threeLayoutViewGroup.setVisibility(View.GONE);
                filterScreenLayout.setVisibility(View.VISIBLE);

                // Open tool panels are then closed: the style row returns to the magic brush
                // options, anything else returns to the main tools.
                if (extraToolsParentLayout.getVisibility() == View.VISIBLE) {
                    if (magicBrushBrushStyleOptions.getVisibility() == View.VISIBLE) {
                        magicBrushOption.setVisibility(View.VISIBLE);
                        magicBrushBrushStyleOptions.setVisibility(View.GONE);
                        magicBrushEraserSizeOption.setVisibility(View.GONE);

                    } else {
                        showToolsPanel();
                    }
                }
            }
        }, 300);
    }

    public void showHelp(View v) {
        Intent intent = new Intent(this, HelpActivity.class);
        startActivity(intent);
    }

    /**
     * Shows the help dialog. Its watch button tries an app intent first and falls back to a web
     * URL when starting it throws; either way the dialog then closes.
     */
    public void showHelpDialog(View v) {
        final Dialog helpDialog = new Dialog(CreateWatermarkActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        helpDialog.setContentView(R.layout.help_dialog);
        View watchVideoBtn = helpDialog.findViewById(R.id.helpWatchVideoBtn);
        View closeBtn = helpDialog.findViewById(R.id.helpCloseBtn);

        watchVideoBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View _v) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:M5HNzQIK6Sc"));
                Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=M5HNzQIK6Sc"));
                try {
                    startActivity(intent);
                } catch (Exception ex) {
                    startActivity(intent2);
                }

                helpDialog.dismiss();
            }
        });

        closeBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View _v) {

                helpDialog.dismiss();
            }
        });

        helpDialog.show();
    }

    /**
     * Layout handler that marks the next gallery pick as a logo; onActivityResult crops it with
     * request code 321 and adds the result as a sticker.
     */
    public void startGalleryForLogo(View v) {
        pendingLogoPick = true;
        mediaPicker.openGallery(this);
    }
}

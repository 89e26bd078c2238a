/*
 * Runs the watermark editor screen. In a manual collage, a picture is layered under paint strokes
 * and movable stickers and texts on three canvases inside editingLayout, and tool panels, dialogs
 * and sliders write to whichever canvas or selected item they target. Every add on the sticker or
 * paint canvas pushes a tag onto undoStack, and btnUndoClick and btnRedoClick use those tags to
 * route undo and redo to the right canvas. Picked images go through CropActivity and return to
 * onActivityResult, which uses request codes and the pending-pick flags to decide where the
 * cropped bitmap goes. The filter screen renders a capture of editingLayout through a vignette and
 * colour filter chain, saved art is restored once the background canvas has been laid out, and ads
 * plus a reward and purchase dialog unlock locked assets.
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

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.appinvite.AppInviteInvitation;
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

import ads.AdError;
import ads.AdListenerAdapter;
import ads.AdRequest;
import ads.BannerAdView;
import ads.FullScreenContentCallback;
import ads.LoadAdError;
import ads.OnUserEarnedRewardListener;
import effects.FilterFactory;
import filter.ColorFilter;
import filter.FilterGroup;
import filter.VignetteFilter;
import interstitial.InterstitialAd;
import interstitial.InterstitialAdLoadCallback;
import pl.aprilapps.easyphotopicker.ChooserType;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;
import rewarded.RewardItem;
import rewarded.RewardedAd;
import rewarded.RewardedAdLoadCallback;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.Random;
import java.util.Vector;

public class ApplyWatermarkActivity extends Activity {
    /**
     * Index of the font last confirmed in the text or font dialog. It is stored on a text sticker
     * through setColorMode and read back through getColorMode to preselect the same font next
     * time.
     */
    private int selectedFontIndex;
    /**
     * Index of the colour option last confirmed in the text dialog, stored on a sticker through
     * setHighlightColor. It starts at 2, the option a new text preselects.
     */
    private int selectedColorIndex = 2;
    /**
     * Set to the bitmap path of restored art in loadSavedArt.
     */
    private String lastBitmapPath = "";
    /**
     * pickingImage and awaitingLogoPick are set just before a picker opens. Together with
     * awaitingCollageImage they tell onActivityResult which purpose a returning image served, and
     * each is cleared once its result or a cancel has been handled.
     */
    private boolean pickingImage;
    private boolean awaitingCollageImage;
    private boolean awaitingLogoPick = false;
    /**
     * Set once saved art has been restored, so later layout passes of the background canvas do not
     * load it a second time.
     */
    private boolean artLoaded;
    private ThreeLayoutViewGroup threeLayoutView;
    /**
     * The tool panels are toggled as a group: showing one tool's panel hides the others and makes
     * toolsParentLayout invisible, and hideEditOptions reverses that.
     */
    LinearLayout textEditLayout,
            stickerEditLayout,
            paintOptionLayout,
            textStyleLayout,
            extraToolsLayout,
            collageToolsLayout,
            toolsParentLayout;
    private LinearLayout undoRedoLayout,
            magicBrushOptionLayout,
            magicBrushEraserSizeLayout,
            magicBrushBrushStyleLayout,
            filterMainBottomLayout,
            filterFilterBottomLayout,
            filterVignetteBottomLayout;
    private NameArtPopUpSliderView paintSmoothSlider,
            paintSizeSlider,
            magicBrushSizeSlider,
            stickerOpacitySlider;
    private NameArtPopUpSliderViewColorize stickerColorizeSlider;
    private ImageView stickerOpacityButton,
            stickerColorizeButton,
            stickerFlipButton,
            stickerDoneButton,
            textToolButton,
            stickerToolButton,
            watermarkToolButton,
            tattooToolButton,
            timestampToolButton,
            fontToolButton,
            textColorButton,
            textEditButton,
            textDoneButton,
            paintToolButton,
            paintEraseButton,
            paintBrushButton,
            paintColorPickerButton,
            magicBrushButton,
            magicEraserSizeButton,
            magicBrushToolButton,
            magicBrushStyleButton,
            filterFilterButton,
            filterVignetteButton;
    private LinearLayout paintEraseBgLayout,
            paintBrushBgLayout,
            magicBrushBgLayout,
            magicEraseBgLayout;
    /**
     * Shadow radius, alpha on a 0..1 scale and shadow colour of the text being edited. They are
     * shared between the text dialog's sliders, its shadow colour button and the Done handler that
     * copies them onto the sticker.
     */
    float textShadowRadius = 0;
    float textAlpha = 1;
    int textShadowColor = Color.BLACK;
    /**
     * The collage cell that a pick or crop result is written into for request codes 2000 and 200.
     */
    private View activeCollageView;
    /**
     * True while a camera capture is pending. onActivityResult uses it to choose between the
     * camera file and the returned Uri, and resets it at the end of every result.
     */
    private boolean usingCameraFile;
    private File cameraImageFile;
    /**
     * Paths of the images placed into collage cells, appended on each request-code-2000 result.
     */
    private Vector<String> imagePaths = new Vector<>();
    /**
     * Undo history as canvas tags: 1 for an item added to stickerCanvas, 2 for a stroke on
     * paintCanvas. btnUndoClick pops the last tag and routes the undo to that canvas, then moves
     * the tag to redoStack. btnRedoClick moves it back.
     */
    private Vector<Integer> undoStack = new Vector<>();
    private Vector<Integer> redoStack = new Vector<>();
    private RelativeLayout editingLayout;
    /**
     * Request code whose result is read as app invitation ids in onActivityResult.
     */
    final static int REQUEST_CODE_INVITE = 5467;
    EditorCanvasView stickerCanvas;
    private EditorCanvasView backgroundCanvas;
    private PaintCanvasView paintCanvas;
    private ImageView rewardedVideoAdButton;
    /**
     * Intent extra collageType. Only "mannualCollage" builds the canvas stack. Many methods call
     * equals on this value, so the extra has to be present.
     */
    private String collageType;
    /**
     * The loaded interstitial, or null. It is cleared when it fails to load or once it has been
     * shown, so finish shows each loaded ad at most once.
     */
    private InterstitialAd interstitialAd;
    /**
     * The loaded rewarded ad, or null when none is loaded or it has already been shown or failed
     * to show.
     */
    private RewardedAd rewardedAd;

    private ViewPager viewPager;
    /**
     * Bitmap taken from editingLayout's drawing cache by showFilterScreen and handed to
     * filterGlView.
     */
    Bitmap screenshotBitmap;
    private LinearLayout filterScreenLayout;
    MyGLESView filterGlView;
    private EasyImage mediaPicker;
    /**
     * currentFilter and vignetteSettings are the live filters chained by applyFilterToView.
     * filterSettings records the chosen filter id and vignette bounds, so they are saved with the
     * art and restored by loadSavedArt.
     */
    private ColorFilter currentFilter = new ColorFilter();
    private VignetteFilter vignetteSettings = new VignetteFilter();
    private FilterClass filterSettings = new FilterClass();

    /**
     * Adds a banner to adViewLayout. It stays hidden until its first load succeeds, so a failed
     * load takes no space. The request is started before the view is attached.
     */
    private void addBannerAd() {
        LinearLayout adViewLayout = findViewById(R.id.adViewLayout);
        BannerAdView bannerAdView = new BannerAdView(this);
        bannerAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        bannerAdView.setAdSize(AppHelper.getAdSize(this));
        bannerAdView.setVisibility(View.GONE);

        bannerAdView.setAdListener(new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Turning visible changes the banner's size, so a new layout pass is requested.
                bannerAdView.setVisibility(View.VISIBLE);
                bannerAdView.requestLayout();
            }
        });
        bannerAdView.loadAd(AdRequestHelper.buildAdRequest(this));
        adViewLayout.addView(bannerAdView);
    }

    /**
     * Loads one interstitial into the field for finish() to show. The loaded-callback parameter
     * has the same name as the field, which is why the field is written through
     * ApplyWatermarkActivity.this.
     */
    private void loadInterstitialAd() {
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("Ads", loadAdError.getMessage());
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        ApplyWatermarkActivity.this.interstitialAd = interstitialAd;
                        Log.i("Ads", "onAdLoaded");
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Clearing the field once the ad has shown keeps finish from
                                // showing the same ad again.
                                ApplyWatermarkActivity.this.interstitialAd = null;
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }
                });
    }

    /**
     * Loads a rewarded ad and, once it arrives, reveals and animates rewardedVideoAdButton, which
     * opens the reward dialog. The button must already be bound; onCreate finds it before calling
     * loadAds.
     */
    private void loadRewardedAd() {
        RewardedAd.load(this, "YOUR_REWARDED_AD_UNIT_ID",
                AdRequestHelper.buildAdRequest(this), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        super.onAdLoaded(ad);
                        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bobble_anim);
                        rewardedVideoAdButton.startAnimation(animation);
                        rewardedVideoAdButton.setVisibility(View.VISIBLE);
                        rewardedAd = ad;
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                // After the ad closes, the first featured clip art is checked
                                // again. If it is still locked, another ad is loaded for the next
                                // attempt; if it is unlocked, the button is hidden and a toast
                                // reports the unlock.
                                if (AppHelper.isLockedResource(ApplyWatermarkActivity.this, WatermarkAssets.naClipArtsFeatured[0])) {
                                    loadRewardedAd();
                                } else {
                                    rewardedVideoAdButton.clearAnimation();
                                    rewardedVideoAdButton.setVisibility(View.GONE);
                                    Toast.makeText(ApplyWatermarkActivity.this, getText(R.string.unlock_sticker_rewarded_text), Toast.LENGTH_LONG).show();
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
                                // A shown ad cannot be shown again, so the field is cleared. The
                                // reward dialog's watch button then reports that no ad is
                                // available until a new load arrives.
                                rewardedAd = null;
                            }
                        });
                    }
                });
    }

    /**
     * Opens a store page for packageId. If the Play Store package is installed, getPackageInfo
     * succeeds and a market link is used; otherwise it throws and the https listing is opened
     * instead. FLAG_ACTIVITY_NEW_TASK lets any Context start it, not only an Activity.
     */
    public static void openStoreListing(Context context, String packageId) {
        String link;
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            link = "market://details?id=" + packageId;
        } catch (Exception e) {
            link = "https://play.google.com/store/apps/details?id=" + packageId;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        context.startActivity(intent);
    }

    /**
     * Clears the highlight on every magic brush style cell: 42 ids, styles 1 to 30 and 50 to 61.
     * Every id must exist in the layout, since the findViewById results are used without a null
     * check.
     */
    private void clearMagicBrushStyleHighlights() {
        final int styleIds[] = {R.id.magicBrushStyle1, R.id.magicBrushStyle2, R.id.magicBrushStyle3, R.id.magicBrushStyle4, R.id.magicBrushStyle5, R.id.magicBrushStyle6, R.id.magicBrushStyle7,
                R.id.magicBrushStyle8, R.id.magicBrushStyle9, R.id.magicBrushStyle10, R.id.magicBrushStyle11, R.id.magicBrushStyle12, R.id.magicBrushStyle13, R.id.magicBrushStyle14, R.id.magicBrushStyle15,
                R.id.magicBrushStyle16, R.id.magicBrushStyle17, R.id.magicBrushStyle18, R.id.magicBrushStyle19, R.id.magicBrushStyle20, R.id.magicBrushStyle21, R.id.magicBrushStyle22, R.id.magicBrushStyle23,
                R.id.magicBrushStyle24, R.id.magicBrushStyle25, R.id.magicBrushStyle26, R.id.magicBrushStyle27, R.id.magicBrushStyle28, R.id.magicBrushStyle29, R.id.magicBrushStyle30, R.id.magicBrushStyle50,
                R.id.magicBrushStyle51, R.id.magicBrushStyle52, R.id.magicBrushStyle53, R.id.magicBrushStyle54, R.id.magicBrushStyle55, R.id.magicBrushStyle56, R.id.magicBrushStyle57, R.id.magicBrushStyle58,
                R.id.magicBrushStyle59, R.id.magicBrushStyle60, R.id.magicBrushStyle61};
        for (int i = 0; i < styleIds.length; i++) findViewById(styleIds[i]).setBackgroundColor(0x00FFFFFF);
    }

    /**
     * Returns the editor to its idle state: sticker touch back on, all option panels hidden, the
     * main tool bar shown, and painting, erasing and magic brush switched off on paintCanvas.
     * collageToolsLayout and the magic brush style and eraser-size panels are left as they are.
     */
    private void hideEditOptions() {
        stickerCanvas.setTouchEnable(true);
        stickerEditLayout.setVisibility(View.GONE);
        textEditLayout.setVisibility(View.GONE);
        extraToolsLayout.setVisibility(View.GONE);
        textStyleLayout.setVisibility(View.GONE);
        paintOptionLayout.setVisibility(View.GONE);
        magicBrushOptionLayout.setVisibility(View.GONE);
        toolsParentLayout.setVisibility(View.VISIBLE);
        paintCanvas.setMagicBrush(false);
        paintCanvas.setPainting(false);
        paintCanvas.setErase(false);
    }

    /**
     * Saves the current art under the part of name before its first dot and returns what
     * Art.saveNameArt returns. Any exception gives null; a name without a dot ends there too,
     * since indexOf returns -1 and substring(0, -1) throws. The saved width and undo tags are what
     * loadSavedArt later uses to scale the geometry and rebuild the undo stack.
     */
    final String saveArtwork(String name) {
        String artPath;
        try {
            Bitmap bmp = backgroundCanvas.getMainImageBitmapForEdit();
            int pos = name.indexOf('.');
            String baseName = name.substring(0, pos);
            artPath = Art.saveCropImageForEdit(baseName, bmp);

            NameArtClass artClass = new NameArtClass();
            ArtInfo artInfo = new ArtInfo();
            // The layout's current size is stored as the reference that loadSavedArt divides the
            // new width by.
            artInfo.width = editingLayout.getWidth();
            artInfo.height = editingLayout.getHeight();
            artInfo.bitmapPath = artPath;
            // copyInto fills an array sized to the stack in stack order, so the oldest tag is
            // first.
            artInfo.undoArray = new Integer[undoStack.size()];
            undoStack.copyInto(artInfo.undoArray);
            artClass.artInfo = artInfo;
            artClass.bg = backgroundCanvas.getBgClass();
            artClass.stickersAndTexts = stickerCanvas.getStickersAndTextClassArray();
            artClass.filter = filterSettings;
            artClass.touchClasses = paintCanvas.getJSONPaintData();

            return Art.saveNameArt(ApplyWatermarkActivity.this, artClass, baseName);
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Forwards share as shouldShare and false as save.
     */
    private void exportCollage(boolean share) {
        exportCollageWithProgress(share, false);
    }

    /**
     * For both collage types, a synthetic touch far outside the canvas is dispatched first. The
     * save work is then posted 300 ms later, together with a cancelable progress dialog that
     * ShareSaveRunnable receives. canSave returns true, so every call reaches the dialog.
     */
    private void exportCollageWithProgress(boolean shouldShare, boolean save) {
        if (collageType.equals("mannualCollage") || collageType.equals("predefinedCollage")) {
            // Send a touch outside the canvas
            MotionEvent outsideTouch = MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis() + 100,
                    MotionEvent.ACTION_DOWN,
                    -1100,
                    -100,
                    5363534);
            // The event is recycled right after dispatch because MotionEvent.obtain takes it from
            // a shared pool.
            stickerCanvas.dispatchTouchEvent(outsideTouch);
            outsideTouch.recycle();
            editingLayout.postInvalidate();
        }
        if (canSave()) {
            ProgressDialog progressDialog = new ProgressDialog(this, 0);
            progressDialog.setCancelable(true);
            progressDialog.setMessage(getResources().getString(R.string.saving_collage));
            progressDialog.show();
            editingLayout.postDelayed(new ShareSaveRunnable(this, shouldShare, save, progressDialog), 300);

        }
    }

    /**
     * Wires the editor's tool buttons and sliders. Touch-listener buttons act on ACTION_UP and
     * return true; consuming ACTION_DOWN is what lets them receive the ACTION_UP at all. The other
     * buttons use click listeners. bindViews must have run first, since every field used here is
     * dereferenced without a check.
     */
    private void setupToolListeners() {
        textDoneButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Done on the text panel leaves the selected text editable but unselected and
                    // restores the main tool bar. Unlike hideEditOptions, it leaves paint modes
                    // and sticker touch alone.
                    SelectableItem tmp = stickerCanvas.getSelectedTextSticker();
                    if (tmp != null) {
                        tmp.setEditable(true);
                        tmp.setSelected(false);
                        stickerCanvas.invalidate();
                    }
                    stickerEditLayout.setVisibility(View.GONE);
                    textEditLayout.setVisibility(View.GONE);
                    extraToolsLayout.setVisibility(View.GONE);
                    textStyleLayout.setVisibility(View.GONE);
                    paintOptionLayout.setVisibility(View.GONE);
                    magicBrushOptionLayout.setVisibility(View.GONE);
                    toolsParentLayout.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        stickerDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectableItem tmp = stickerCanvas.getSelectedSticker();
                if (tmp != null) {
                    tmp.setEditable(true);
                    tmp.setSelected(false);
                    stickerCanvas.invalidate();
                }
                stickerEditLayout.setVisibility(View.GONE);
                textEditLayout.setVisibility(View.GONE);
                extraToolsLayout.setVisibility(View.GONE);
                textStyleLayout.setVisibility(View.GONE);
                paintOptionLayout.setVisibility(View.GONE);
                magicBrushOptionLayout.setVisibility(View.GONE);
                toolsParentLayout.setVisibility(View.VISIBLE);
            }
        });
        // The opacity and colorize sliders share one spot: showing one hides the other.
        stickerOpacityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.stickerColorOpacitySliderLL).setVisibility(View.VISIBLE);
                findViewById(R.id.stickerColorizeSliderLL).setVisibility(View.GONE);
            }
        });
        stickerColorizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.stickerColorOpacitySliderLL).setVisibility(View.GONE);
                findViewById(R.id.stickerColorizeSliderLL).setVisibility(View.VISIBLE);
            }
        });
        stickerFlipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BitmapSticker selectedSticker = stickerCanvas.getSelectedSticker();
                if (selectedSticker != null) {
                    selectedSticker.flip();
                    stickerCanvas.invalidate();
                }
            }
        });
        // Layers that usesHueTint accepts get a hue shift; the others get a brightness shift. The
        // mapped value is re-centred on zero: a mapped 360 becomes 180 and a mapped 0 becomes
        // -180, and the brightness range 0..200 becomes -100..100. The canvas is redrawn even when
        // nothing is selected.
        stickerColorizeSlider.setOnPositionChangeListener(new PositionChangeListener() {
            @Override
            public void
            onPositionChanged(float position) {
                BitmapSticker selectedSticker = stickerCanvas.getSelectedSticker();
                if (selectedSticker != null) {
                    int layerType = selectedSticker.getLayerType();
                    if (AppHelper.usesHueTint(layerType)) {
                        selectedSticker.setHueTint((int) AppHelper.mapRange(0, 360, position) - 180);
                    } else selectedSticker.setBrightnessTint((int) AppHelper.mapRange(0, 200, position) - 100);
                }
                stickerCanvas.postInvalidate();
            }
        });
        // Opacity is the inverse of the mapped value: a mapped 0 gives alpha 255, fully opaque,
        // and a mapped 255 gives 0. onItemAdded resets this slider's thumb to 0 for each new item.
        stickerOpacitySlider.setOnPositionChangeListener(new PositionChangeListener() {
            @Override
            public void onPositionChanged(float position) {
                int opacity = 255 - (int) AppHelper.mapRange(0, 255, position);
                BitmapSticker selectedSticker = stickerCanvas.getSelectedSticker();
                if (selectedSticker != null) {
                    selectedSticker.setAlpha(opacity);
                }
                stickerCanvas.postInvalidate();
            }
        });
        // Both size sliders call the same setSize. The erase buttons preload the slider with
        // getEraserSizePercentage, and the brush buttons with getPaintPercentageSize.
        magicBrushSizeSlider.setOnPositionChangeListener(new PositionChangeListener() {
            @Override
            public void onPositionChanged(float position) {

                paintCanvas.setSize(position);
            }
        });
        paintSizeSlider.setOnPositionChangeListener(new PositionChangeListener() {
            @Override
            public void onPositionChanged(float position) {
                Log.d("size change", "sizse " + position);
                paintCanvas.setSize(position);

            }
        });
        paintSmoothSlider.setOnPositionChangeListener(new PositionChangeListener() {
            @Override
            public void onPositionChanged(float position) {

                paintCanvas.setSmoothEdgePosition(position);
            }
        });
        // The Text tool opens the editor with no sticker, which creates a new text on Done;
        // collageToolsLayout is shown first.
        textToolButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collageToolsLayout.setVisibility(View.VISIBLE);
                showTextEditor(null);
            }
        });
        // Editing needs a selected text. Without one this tap does nothing, whereas the font and
        // colour buttons below show a toast.
        textEditButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    TextSticker tmp = stickerCanvas.getSelectedTextSticker();
                    if (tmp != null) {
                        showTextEditor(tmp);
                    }
                }
                return true;
            }
        });
        fontToolButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    TextSticker tmp = stickerCanvas.getSelectedTextSticker();
                    if (tmp == null) {
                        Toast.makeText(ApplyWatermarkActivity.this, "Please select a Text first !!!", Toast.LENGTH_LONG).show();
                    } else {
                        showFontDialog(tmp);
                    }
                }
                return true;
            }
        });
        textColorButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    TextSticker tmp = stickerCanvas.getSelectedTextSticker();
                    if (tmp == null) {
                        Toast.makeText(ApplyWatermarkActivity.this, "Please select a Text first !!!", Toast.LENGTH_LONG).show();
                    } else {
                        // Type 1 sends the chosen colour to the canvas's selected text.
                        showColorPicker(1);
                    }
                }
                return true;
            }
        });
        timestampToolButton.setOnClickListener(new DateTimeDialogClickListener(this));
        // The three sticker tools share one dialog and differ only in the asset array.
        // showStickerDialog and populateStickerList compare that array by reference to add extra
        // behaviour, so these exact arrays must be passed.
        stickerToolButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStickerDialog(WatermarkAssets.naClipArts);
            }
        });
        watermarkToolButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStickerDialog(WatermarkAssets.watermarkImages);
            }
        });
        tattooToolButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStickerDialog(WatermarkAssets.watermarkStickers);
            }
        });
        // stickerCanvas sits above paintCanvas, because it is added after it in onCreate, so its
        // touch handling is switched off before a brush mode takes input. The magic brush panel
        // opens with the eraser-size panel hidden and the brush cell highlighted.
        magicBrushToolButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerCanvas.setTouchEnable(false);
                paintCanvas.setMagicBrush(true);
                toolsParentLayout.setVisibility(View.INVISIBLE);
                extraToolsLayout.setVisibility(View.VISIBLE);
                magicBrushEraserSizeLayout.setVisibility(View.GONE);
                magicBrushOptionLayout.setVisibility(View.VISIBLE);
                magicBrushBgLayout.setBackgroundResource(R.drawable.na_paint_focus_lower);
                magicEraseBgLayout.setBackgroundColor(0x00FF0000);
                paintOptionLayout.setVisibility(View.GONE);
                textStyleLayout.setVisibility(View.GONE);
                collageToolsLayout.setVisibility(View.GONE);
            }
        });
        paintToolButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paint mode starts on the brush: the size label and slider thumb show the brush
                // size, and the brush cell is highlighted while the eraser cell is cleared.
                stickerCanvas.setTouchEnable(false);
                ImageView sliderText = findViewById(R.id.paintEraserSizeTextForChange);
                sliderText.setImageResource(R.drawable.na_paint_brush_size_text);
                paintCanvas.setPainting(true);
                paintSizeSlider.setThumb(paintCanvas.getPaintPercentageSize());
                toolsParentLayout.setVisibility(View.INVISIBLE);
                extraToolsLayout.setVisibility(View.VISIBLE);
                paintOptionLayout.setVisibility(View.VISIBLE);
                paintBrushBgLayout.setBackgroundResource(R.drawable.na_paint_focus_lower);
                paintEraseBgLayout.setBackgroundColor(0x00FF0000);
                textStyleLayout.setVisibility(View.GONE);
                collageToolsLayout.setVisibility(View.GONE);

            }
        });
        // Switching to the eraser changes the shared size slider's label and thumb to the eraser
        // size, and turns painting off so strokes erase.
        paintEraseButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    paintCanvas.setPainting(false);
                    paintCanvas.setErase(true);
                    ImageView sliderText = findViewById(R.id.paintEraserSizeTextForChange);
                    sliderText.setImageResource(R.drawable.na_paint_eraser_size_text);
                    paintSizeSlider.setThumb(paintCanvas.getEraserSizePercentage());
                    paintBrushBgLayout.setBackgroundColor(0x00FF0000);
                    paintEraseBgLayout.setBackgroundResource(R.drawable.na_paint_focus_lower);
                }
                event.getAction();
                return true;
            }
        });
        // Type 2 sends the chosen colour to paintCanvas as the paint colour.
        paintColorPickerButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showColorPicker(2);
                }
                event.getAction();
                return true;
            }
        });
        // Back to the brush: the label and thumb return to the brush size, erase goes off and
        // painting comes on, and the highlight moves back to the brush cell.
        paintBrushButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ImageView sliderText = findViewById(R.id.paintEraserSizeTextForChange);
                    sliderText.setImageResource(R.drawable.na_paint_brush_size_text);
                    paintSizeSlider.setThumb(paintCanvas.getPaintPercentageSize());
                    paintCanvas.setErase(false);
                    paintCanvas.setPainting(true);
                    paintBrushBgLayout.setBackgroundResource(R.drawable.na_paint_focus_lower);
                    paintEraseBgLayout.setBackgroundColor(0x00FF0000);
                }
                event.getAction();
                return true;
            }
        });
        // Selects magic brush drawing inside the magic brush panel and turns off plain paint and
        // erase.
        magicBrushButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    paintCanvas.setErase(false);
                    paintCanvas.setPainting(false);
                    paintCanvas.setMagicBrush(true);
                    magicEraseBgLayout.setBackgroundColor(0x00FF0000);
                    magicBrushBgLayout.setBackgroundResource(R.drawable.na_paint_focus_lower);

                }
                event.getAction();
                return true;
            }
        });
        // The magic eraser shares magicBrushSizeSlider, loaded with the eraser size. It turns
        // every brush mode off, turns erase on and shows the eraser-size panel.
        magicEraserSizeButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    magicBrushSizeSlider.setThumb(paintCanvas.getEraserSizePercentage());
                    paintCanvas.setErase(true);
                    paintCanvas.setPainting(false);
                    paintCanvas.setMagicBrush(false);
                    magicBrushBgLayout.setBackgroundColor(0x00FF0000);
                    magicEraseBgLayout.setBackgroundResource(R.drawable.na_paint_focus_lower);
                    toolsParentLayout.setVisibility(View.INVISIBLE);
                    extraToolsLayout.setVisibility(View.VISIBLE);
                    magicBrushEraserSizeLayout.setVisibility(View.VISIBLE);
                    textStyleLayout.setVisibility(View.GONE);
                    collageToolsLayout.setVisibility(View.GONE);
                }
                event.getAction();
                return true;
            }
        });
        // Opens the brush style grid in place of the magic brush options; onBackPressed swaps them
        // back.
        magicBrushStyleButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    paintCanvas.setErase(false);
                    paintCanvas.setPainting(false);
                    paintCanvas.setMagicBrush(true);
                    magicEraseBgLayout.setBackgroundColor(0x00FF0000);
                    magicBrushBgLayout.setBackgroundResource(R.drawable.na_paint_focus_lower);
                    toolsParentLayout.setVisibility(View.INVISIBLE);
                    extraToolsLayout.setVisibility(View.VISIBLE);
                    magicBrushBrushStyleLayout.setVisibility(View.VISIBLE);
                    magicBrushOptionLayout.setVisibility(View.GONE);
                    magicBrushEraserSizeLayout.setVisibility(View.GONE);
                    textStyleLayout.setVisibility(View.GONE);
                    collageToolsLayout.setVisibility(View.GONE);
                }
                event.getAction();
                return true;
            }
        });
    }

    /**
     * Fills the dialog list through StickerPairAdapter. A tap places the chosen image as an
     * unlocked, editable bitmap sticker at a random spot, opens the sticker panel and closes the
     * dialog. The chosen drawable must be a BitmapDrawable for the cast.
     */
    private void populateRecentImages(final ListView listView, final Dialog dialog) {
        listView.setAdapter(new StickerPairAdapter(getApplicationContext(), 0) {
            @Override
            public void onStickerSelected(Uri rawImage, Drawable chosenImage) {
                BitmapDrawable drawable = (BitmapDrawable) chosenImage;
                Bitmap the_Bm = drawable.getBitmap();
                int x_loca = 0, y_loca = 0;
                // nextInt(|canvas - bitmap| + 1) yields 0..|difference|: a 1000-wide canvas and a
                // 300-wide image give x in 0..700. The +1 keeps the bound positive when the sizes
                // match, since nextInt(0) throws. A null bitmap stays at 0,0.
                if (the_Bm != null) {
                    x_loca = new Random().nextInt(Math.abs(stickerCanvas.getWidth() - the_Bm.getWidth()) + 1);
                    y_loca = new Random().nextInt(Math.abs(stickerCanvas.getHeight() - the_Bm.getHeight()) + 1);
                }
                BitmapSticker sticker = new BitmapSticker(ApplyWatermarkActivity.this, x_loca, y_loca, the_Bm, true);
                sticker.setLocked(false);
                // The image's path is kept as the sticker's text.
                sticker.setText(rawImage.getPath());
                sticker.setEditable(true);
                stickerCanvas.addSticker(sticker);

                toolsParentLayout.setVisibility(View.INVISIBLE);
                extraToolsLayout.setVisibility(View.VISIBLE);
                stickerEditLayout.setVisibility(View.VISIBLE);
                textEditLayout.setVisibility(View.GONE);
                paintOptionLayout.setVisibility(View.GONE);
                textStyleLayout.setVisibility(View.GONE);
                collageToolsLayout.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
    }

    /**
     * Marks exactly the option at index as selected and clears the rest. An index outside the
     * array clears them all.
     */
    private void highlightColorOption(NameArtDialogSelectColorView[] views, int index) {
        for (int i = 0; i < views.length; i++) {
            if (i == index) {
                views[i].setSelected(true);
            } else {
                views[i].setSelected(false);
            }
        }
    }

    private void applyBackgroundId(int id) {

    }

    /**
     * Same selection rule as highlightColorOption, plus the parent cell's background. Each font
     * view's parent must be a LinearLayout for the cast. The Done handlers later read the choice
     * back from this selected state.
     */
    final void highlightFontOption(MyCustomTextView[] views, int index) {
        for (int i = 0; i < views.length; i++) {
            if (i == index) {
                ((LinearLayout) views[i].getParent()).setBackgroundResource(R.drawable.na_text_bg_focus);
                views[i].setSelected(true);
            } else {
                ((LinearLayout) views[i].getParent()).setBackgroundResource(R.drawable.na_text_bg);
                views[i].setSelected(false);
            }
        }
    }

    /**
     * Binds stickerIds to the list. A locked id opens the reward dialog and leaves this dialog
     * open. For background ids, b0 sets a transparent colour, camera and gallery start a pick,
     * text_color_picker opens the type-4 colour picker, and any other id becomes the background
     * image. For any other array the sticker is added and its panel shown. The dialog closes after
     * every unlocked choice.
     */
    private void populateStickerList(ListView listView, final int[] stickerIds, final Dialog dialog) {
        listView.setAdapter(new StickerListAdapter(this, 0, stickerIds) {
            @Override
            public void onItemSelected(int position) {
                if (AppHelper.isLockedResource(ApplyWatermarkActivity.this, stickerIds[position])) {
                    //launch the dialog
                    showRewardDialog(dialog);
                } else {
                    // Reference comparison: only the backgroundIds array itself gets background
                    // handling.
                    if (stickerIds == WatermarkAssets.backgroundIds) {
                        if (stickerIds[position] == R.drawable.b0) {
                            backgroundCanvas.setBgColorCode(0x00FFFFFF);
                            backgroundCanvas.setBackgroundVisible(true);
                        } else if (stickerIds[position] == R.drawable.b_camera) {
                            // pickingImage routes the returning pick to the crop step with request
                            // code 100.
                            pickingImage = true;
                            launchCamera(1);
                        } else if (stickerIds[position] == R.drawable.b_gallery) {
                            pickingImage = true;
                            launchGallery(1);
                        } else if (stickerIds[position] == R.drawable.text_color_picker) {
                            showColorPicker(4);
                        } else {
                            backgroundCanvas.setBackgroundVisible(true);
                            backgroundCanvas.setImage(null, stickerIds[position], true);
                            if (collageType.equals("mannualCollage")) {
                                activeCollageView.setBackgroundColor(Color.TRANSPARENT);
                            } else if (collageType.equals("predefinedCollage")) {

                            }

                            ApplyWatermarkActivity.this.applyBackgroundId(stickerIds[position]);
                        }
                    } else {
                        stickerCanvas.addStickerResource(stickerIds[position]);
                        toolsParentLayout.setVisibility(View.INVISIBLE);
                        extraToolsLayout.setVisibility(View.VISIBLE);
                        stickerEditLayout.setVisibility(View.VISIBLE);
                        textEditLayout.setVisibility(View.GONE);
                        paintOptionLayout.setVisibility(View.GONE);
                        textStyleLayout.setVisibility(View.GONE);
                        collageToolsLayout.setVisibility(View.GONE);
                    }
                    dialog.dismiss();

                }
            }
        });
    }

    /**
     * Writes eight renderings of date in the default locale: SHORT, MEDIUM, LONG and FULL date,
     * then the default date-time, then SHORT date with SHORT, MEDIUM and LONG time. views must
     * hold at least eight entries in that order.
     */
    final void fillDateTexts(MyCustomTextView[] views, Date date) {
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
        String result = dateFormat.format(date);
        views[0].setText(result);

        dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
        result = dateFormat.format(date);
        views[1].setText(result);

        dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
        result = dateFormat.format(date);
        views[2].setText(result);

        dateFormat = DateFormat.getDateInstance(DateFormat.FULL);
        result = dateFormat.format(date);
        views[3].setText(result);

        dateFormat = DateFormat.getDateTimeInstance();
        result = dateFormat.format(date);
        views[4].setText(result);

        dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        result = dateFormat.format(date);
        views[5].setText(result);

        dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
        result = dateFormat.format(date);
        views[6].setText(result);

        dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG);
        result = dateFormat.format(date);
        views[7].setText(result);
    }

    /**
     * Opens the colour picker with no target TextView, so it suits types 1, 2 and 4; type 3 needs
     * a target.
     */
    private void showColorPicker(int type) {
        showColorPickerDialog(type, null);
    }

    /**
     * Shows a colour picker whose selection goes where type says: 4 to the background colour, 2 to
     * the paint colour, 1 to the selected text's colour and 3 to the target TextView. Other types
     * ignore the colour. Type 3 uses a non-fullscreen theme. OK and Cancel both only dismiss,
     * because the colour is applied on each selection.
     */
    private void showColorPickerDialog(final int type, final TextView target) {
        int styleId = type == 3 ?
                android.R.style.Theme_Translucent_NoTitleBar :
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;

        final Dialog dialog = new Dialog(this, styleId);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogContentView = inflater.inflate(R.layout.color_picker_dialog, null);
        dialog.setContentView(dialogContentView);

        ColorTabview2 colorView = dialog.findViewById(R.id.colorView);
        colorView.setOnColorSelectedListener(new IntSliderListener() {
            @Override
            public void onValueSelected(int color) {
                if (type == 4) {
                    backgroundCanvas.setBgColorCode(color);
                    backgroundCanvas.setBackgroundVisible(true);
                    if (collageType.equals("mannualCollage")) {
                        activeCollageView.setBackgroundColor(Color.TRANSPARENT);
                    } else if (collageType.equals("predefinedCollage")) {
                    }
                } else if (type == 2) {
                    paintCanvas.setPaintColor(color);
                } else if (type == 1) {
                    stickerCanvas.setSelectedTextColor(color);
                } else if (type == 3) {
                    // Setting the text back as a plain String drops any per-letter colour spans,
                    // so the single colour applies to every letter.
                    target.setText(target.getText().toString());
                    target.setTextColor(color);
                }
            }
        });
        ImageView button = dialog.findViewById(R.id.colorDialogOK);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        button = dialog.findViewById(R.id.colorDialogCancel);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same dialog, but a non-null listener replaces the built-in routing by type. Only the OK
     * button is wired here.
     */
    final void showColorPickerDialogWithListener(final int type, final TextView target, IntSliderListener listener) {

        int styleId = type == 3 ?
                android.R.style.Theme_Translucent_NoTitleBar :
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;

        final Dialog dialog = new Dialog(this, styleId);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogContentView = inflater.inflate(R.layout.color_picker_dialog, null);
        dialog.setContentView(dialogContentView);
        ColorTabview2 colorView = dialog.findViewById(R.id.colorView);
        colorView.setOnColorSelectedListener(listener == null ? new IntSliderListener() {
            @Override
            public void onValueSelected(int color) {
                if (type == 4) {
                    backgroundCanvas.setBgColorCode(color);
                    backgroundCanvas.setBackgroundVisible(true);
                    if (collageType.equals("mannualCollage")) {
                        activeCollageView.setBackgroundColor(Color.TRANSPARENT);
                    } else if (collageType.equals("predefinedCollage")) {

                    }

                } else if (type == 2) {
                    paintCanvas.setPaintColor(color);
                } else if (type == 1) {
                    stickerCanvas.setSelectedTextColor(color);
                } else if (type == 3) {
                    target.setText(target.getText().toString());
                    target.setTextColor(color);
                }
            }
        } : listener);
        View button = dialog.findViewById(R.id.colorDialogOK);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Shows the fullscreen picker for stickerIds, with a shortcut to pick a logo from the gallery.
     * For the two watermark arrays a two-tab switch appears. Only the tab whose String tag is
     * "UnSelected" reacts: it swaps both images and tags and refills the shared list with either
     * the assets or recent images.
     */
    private void showStickerDialog(final int[] stickerIds) {
        int styleId = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;


        final Dialog dialog = new Dialog(this, styleId);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogContentView = inflater.inflate(R.layout.sticker_select_dialog, null);
        dialog.setContentView(dialogContentView);

        View view = dialog.findViewById(R.id.pickLogoFromGallery);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startGalleryForLogo sets awaitingLogoPick, so the returning image goes to the
                // logo crop with request code 321.
                startGalleryForLogo(v);
                dialog.dismiss();
            }
        });

        final ListView listView = dialog.findViewById(R.id.stickersDialogListView);
        populateStickerList(listView, stickerIds, dialog);


        // Both tab buttons need a String tag set in the layout, since getTag().equals is called on
        // it.
        if (stickerIds == WatermarkAssets.watermarkImages || stickerIds == WatermarkAssets.watermarkStickers) {
            View watermark_creation_holder_layout = dialog.findViewById(R.id.watermark_creation_holder_layout);
            watermark_creation_holder_layout.setVisibility(View.VISIBLE);
            final ImageView watermark_btn = dialog.findViewById(R.id.btn_sticker_watermark);
            final ImageView mycreation_btn = dialog.findViewById(R.id.btn_sticker_mycreation);
            watermark_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (watermark_btn.getTag().equals("UnSelected")) {
                        watermark_btn.setImageResource(R.drawable.btn_sticker_watermark_select);
                        watermark_btn.setTag("Selected");
                        mycreation_btn.setImageResource(R.drawable.btn_sticker_mycreation);
                        mycreation_btn.setTag("UnSelected");
                        populateStickerList(listView, stickerIds, dialog);
                    }

                }

            });
            mycreation_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mycreation_btn.getTag().equals("UnSelected")) {
                        watermark_btn.setImageResource(R.drawable.btn_sticker_watermark);
                        watermark_btn.setTag("UnSelected");
                        mycreation_btn.setImageResource(R.drawable.btn_sticker_mycreation_select);
                        mycreation_btn.setTag("Selected");
                        populateRecentImages(listView, dialog);
                    }
                }
            });
        }
        dialog.show();
    }

    /**
     * Text dialog for a new text, when tmpSticker is null, or for editing an existing one.
     * hintText is the live preview: the font, colour, opacity and shadow controls change only the
     * preview and the shared text fields. Done copies them onto a new TextSticker or onto
     * tmpSticker; empty text closes the dialog without a change.
     */
    private void showTextEditor(final TextSticker tmpSticker) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogContentView = inflater.inflate(R.layout.name_art_add_text_dialog_layout, null);
        dialog.setContentView(dialogContentView);
        LinearLayout textEditorBottomBar = dialog.findViewById(R.id.textEditorBottom);
        ImageView fontTabBtn = dialog.findViewById(R.id.font_text_pager_btn);
        ImageView colorTabBtn = dialog.findViewById(R.id.color_text_pager_btn);
        ImageView filterTabBtn = dialog.findViewById(R.id.filter_text_pager_btn);

        LinearLayout fontTabSelectLl = dialog.findViewById(R.id.font_text_pager_ll_select);
        LinearLayout colorTabSelectLl = dialog.findViewById(R.id.color_text_pager_ll_select);
        LinearLayout filterTabSelectLl = dialog.findViewById(R.id.filter_text_pager_ll_select);
        // Pages are views already inside the dialog layout, found by id rather than inflated.
        // getCount() fixes the count at 3, so positions stay within 0..2.
        class TextMainPagerAdapter extends PagerAdapter {

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

            }

            @Override
            public int getCount() {
                return 3;// number of pages
            }

            @Override
            public Object instantiateItem(View container, int position) {
                View page = null;
                int pageId = 0;
                switch (position) {
                    case 0:
                        pageId = R.id.page_one;
                        break;

                    case 1:
                        pageId = R.id.page_two;
                        break;
                    case 2:
                        pageId = R.id.page_three;
                        break;

                }
                // A position outside 0..2 leaves pageId at 0, which matches no page view.
                page = dialog.findViewById(pageId);
                return page;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;

            }

        }
        TextMainPagerAdapter mainPagerAdapter = new TextMainPagerAdapter();
        // With three pages, a limit of 2 keeps every page alive whichever page is shown.
        final ViewPager mainPager = dialog.findViewById(R.id.naTextMainPager);
        mainPager.setAdapter(mainPagerAdapter);
        mainPager.setOffscreenPageLimit(2);
        mainPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            // Only the selected tab's strip gets the slider background; the other two are made
            // transparent.
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    fontTabSelectLl.setBackgroundResource(R.drawable.na_tab_slider);
                    colorTabSelectLl.setBackgroundColor(0x00FFFFFF);
                    filterTabSelectLl.setBackgroundColor(0x00FFFFFF);
                } else if (position == 1) {
                    fontTabSelectLl.setBackgroundColor(0x00FFFFFF);
                    filterTabSelectLl.setBackgroundColor(0x00FFFFFF);
                    colorTabSelectLl.setBackgroundResource(R.drawable.na_tab_slider);
                } else if (position == 2) {
                    filterTabSelectLl.setBackgroundResource(R.drawable.na_tab_slider);
                    fontTabSelectLl.setBackgroundColor(0x00FFFFFF);
                    colorTabSelectLl.setBackgroundColor(0x00FFFFFF);

                }
            }
        });
        // The three tab buttons scroll the pager to their page with animation, and the strips
        // follow through onPageSelected.
        fontTabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainPager.setCurrentItem(0, true);
            }
        });
        colorTabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainPager.setCurrentItem(1, true);
            }
        });
        filterTabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainPager.setCurrentItem(2, true);
            }
        });
        // 58 font cells with indices 0..57. The listener loop below counts to 58, and this index
        // is what a sticker stores as its colorMode.
        final MyCustomTextView[] fontViews = new MyCustomTextView[]{
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView0),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView1),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView2),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView3),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView4),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView5),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView6),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView7),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView8),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView9),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView10),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView11),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView12),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView13),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView14),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView15),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView16),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView17),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView18),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView19),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView20),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView21),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView22),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView23),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView24),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView25),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView26),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView27),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView28),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView29),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView30),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView31),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView32),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView33),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView34),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView35),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView36),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView37),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView38),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView39),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView40),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView41),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView42),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView43),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView44),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView45),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView46),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView47),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView48),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView49),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView50),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView51),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView52),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView53),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView54),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView55),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView56),
                (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView57),
        };

        // 20 colour options. Option 0 is given colour -1, the multi-coloured text marker, and
        // option 1 colour -2, which opens a custom picker. The others carry whatever colour their
        // views hold.
        final NameArtDialogSelectColorView[] colorViews = new NameArtDialogSelectColorView[20];
        colorViews[0] = (NameArtDialogSelectColorView) dialogContentView.findViewById(R.id.dialogSelectColorView1);
        colorViews[0].setColor(-1);
        colorViews[1] = (NameArtDialogSelectColorView) dialogContentView.findViewById(R.id.dialogSelectColorView2);
        colorViews[1].setColor(-2);
        colorViews[2] = (NameArtDialogSelectColorView) dialogContentView.findViewById(R.id.dialogSelectColorView3);
        colorViews[3] = (NameArtDialogSelectColorView) dialogContentView.findViewById(R.id.dialogSelectColorView4);
        colorViews[4] = (NameArtDialogSelectColorView) dialogContentView.findViewById(R.id.dialogSelectColorView5);
        colorViews[5] = (NameArtDialogSelectColorView) dialogContentView.findViewById(R.id.dialogSelectColorView6);
        colorViews[6] = (NameArtDialogSelectColorView) dialogContentView.findViewById(R.id.dialogSelectColorView7);
        colorViews[7] = (NameArtDialogSelectColorView) dialogContentView.findViewById(R.id.dialogSelectColorView8);
        colorViews[8] = (NameArtDialogSelectColorView) dialogContentView.findViewById(R.id.dialogSelectColorView9);
        colorViews[9] = (NameArtDialogSelectColorView) dialogContentView.findViewById(R.id.dialogSelectColorView10);
        colorViews[10] = (NameArtDialogSelectColorView) dialogContentView.findViewById(R.id.dialogSelectColorView11);
        colorViews[11] = (NameArtDialogSelectColorView) dialogContentView.findViewById(R.id.dialogSelectColorView12);
        colorViews[12] = (NameArtDialogSelectColorView) dialogContentView.findViewById(R.id.dialogSelectColorView13);
        colorViews[13] = (NameArtDialogSelectColorView) dialogContentView.findViewById(R.id.dialogSelectColorView14);
        colorViews[14] = (NameArtDialogSelectColorView) dialogContentView.findViewById(R.id.dialogSelectColorView15);
        colorViews[15] = (NameArtDialogSelectColorView) dialogContentView.findViewById(R.id.dialogSelectColorView16);
        colorViews[16] = (NameArtDialogSelectColorView) dialogContentView.findViewById(R.id.dialogSelectColorView17);
        colorViews[17] = (NameArtDialogSelectColorView) dialogContentView.findViewById(R.id.dialogSelectColorView18);
        colorViews[18] = (NameArtDialogSelectColorView) dialogContentView.findViewById(R.id.dialogSelectColorView19);
        colorViews[19] = (NameArtDialogSelectColorView) dialogContentView.findViewById(R.id.dialogSelectColorView20);

        final MyCustomTextView hintText = dialogContentView.findViewById(R.id.hinttextView);
        hintText.setTextColor(Color.BLACK);
        // A new text starts with font 4, colour option 2, full opacity and no shadow. An edited
        // text takes its alpha, scaled from 0..255 to 0..1, plus its shadow colour and radius, and
        // shows them on the preview.
        if (tmpSticker == null) {
            hintText.setFontType(getString(R.string.fontfilename5));
            highlightFontOption(fontViews, 4);
            highlightColorOption(colorViews, 2);
            textAlpha = 1;
            textShadowRadius = 0;
            textShadowColor = Color.BLACK;
        } else {
            textAlpha = ((float) tmpSticker.getAlpha()) / 255;
            textShadowColor = tmpSticker.getShadowColor();
            textShadowRadius = tmpSticker.getShadowRadius();
            hintText.setAlpha(textAlpha);
            hintText.setShadowLayer(textShadowRadius, 0, 0, textShadowColor);
        }
        final EditText addEditText = dialogContentView.findViewById(R.id.addeditText);


        dialogContentView.findViewById(R.id.btn_text_shadow_color_pick).setOnClickListener(new ShadowButtonListener(this, hintText));

        NameArtPopUpSliderView sliderOpacity = dialog.findViewById(R.id.naSliderTextOpacity);
        // The thumb is placed at 100 * (1 - alpha): alpha 1 puts it at 0, alpha 0.25 at 75.
        sliderOpacity.setThumb(100 * (1 - textAlpha));
        sliderOpacity.setOnPositionChangeListener(new PositionChangeListener() {
            @Override
            public void onPositionChanged(float position) {
                // Inverse of the thumb placement: a mapped 0 gives alpha 1, a mapped 255 gives
                // alpha 0.
                textAlpha = 1 - AppHelper.mapRange(0, 255, position) / 255;
                hintText.setAlpha(textAlpha);
                hintText.postInvalidate();
            }
        });

        NameArtPopUpSliderView sliderShadow = dialog.findViewById(R.id.naSliderTextShadow);
        // Radius times 5 sets the thumb, so radius 4 sits at 20. The listener maps the position
        // back into 0..20 through mapRange.
        sliderShadow.setThumb(textShadowRadius * 5);
        sliderShadow.setOnPositionChangeListener(new PositionChangeListener() {
            @Override
            public void onPositionChanged(float position) {
                textShadowRadius = AppHelper.mapRange(0, 20, position);
                hintText.setShadowLayer(textShadowRadius, 0, 0, textShadowColor);
                hintText.postInvalidate();
            }
        });

        if (tmpSticker != null) {
            hintText.setText(tmpSticker.getText());
            int color = tmpSticker.getTextColor();
            // A stored colour of -1 means multi-coloured text, rebuilt with one span per letter.
            // Letter i takes frameColors[i % length], so with 7 colours the eighth letter reuses
            // the first.
            if (color == -1) {

                String text = hintText.getText().toString();
                Spannable spannable = new SpannableString(text);
                int[] spanColors = WatermarkAssets.frameColors;
                for (int i = 0; i < text.length(); i++) {
                    ForegroundColorSpan currentSpan = new ForegroundColorSpan(spanColors[i % spanColors.length]);
                    spannable.setSpan(currentSpan, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                hintText.setText(spannable);
            } else {
                hintText.setTextColor(tmpSticker.getTextColor());
            }
            // The sticker's highlightColor holds the colour option index and its colorMode the
            // font index, as the Done handler stores them.
            highlightColorOption(colorViews, tmpSticker.getHighlightColor());
            hintText.setFontType((String) fontViews[tmpSticker.getColorMode()].getTag());
            highlightFontOption(fontViews, tmpSticker.getColorMode());
            addEditText.setText(tmpSticker.getText());
            addEditText.setSelection(tmpSticker.getText().length());
        }

        addEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // While option 0 is selected, every keystroke rebuilds the letter spans, so new
                // letters get colours too. Otherwise the preview gets plain text and keeps its
                // single text colour.
                if (colorViews[0].isSelected()) {
                    String text = s.toString();
                    Spannable spannable = new SpannableString(text);
                    int[] spanColors = WatermarkAssets.frameColors;
                    for (int i = 0; i < text.length(); i++) {
                        ForegroundColorSpan currentSpan = new ForegroundColorSpan(spanColors[i % spanColors.length]);
                        spannable.setSpan(currentSpan, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    hintText.setText(spannable);
                } else {
                    hintText.setText(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Tapping a font changes only the preview and the highlight. The choice is read back from
        // the selected view on Done.
        for (int i = 0; i < 58; i++) {
            final int j = i;
            fontViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hintText.setFontType((String) fontViews[j].getTag());
                    highlightFontOption(fontViews, j);
                }
            });
        }

        for (int i = 0; i < 20; i++) {
            final int j = i;
            colorViews[i].setOnClickListener(new View.OnClickListener() {// Color Option Text Listener
                @Override
                public void onClick(View v) {
                    // Option 0 colours the letters from frameColors, option 1 opens the type-3
                    // picker bound to the preview, and the others set one plain colour. The
                    // highlight moves in every case, so Done later sees which option was picked.
                    if (j == 0) {
                        String text = hintText.getText().toString();
                        Spannable spannable = new SpannableString(text);
                        int[] spanColors = WatermarkAssets.frameColors;
                        for (int i = 0; i < text.length(); i++) {
                            ForegroundColorSpan currentSpan = new ForegroundColorSpan(spanColors[i % spanColors.length]);
                            spannable.setSpan(currentSpan, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        hintText.setText(spannable);
                    } else if (j == 1) {

                        showColorPickerDialog(3, hintText);
                    } else {
                        hintText.setText(hintText.getText().toString());
                        hintText.setTextColor(colorViews[j].getColor());
                    }
                    highlightColorOption(colorViews, j);
                }
            });
        }

        // Done reads the choices from the selected option views rather than from anything recorded
        // during taps.
        ImageView addEditDoneButton = dialogContentView.findViewById(R.id.doneButtonLayout);
        addEditDoneButton.setOnClickListener(new View.OnClickListener() {// Text Edit Done Button
            @Override
            public void onClick(View v) {
                Log.d("DEBUG", "Adding Text");
                // The first selected colour and font are taken. If none is selected, the colour
                // stays black and the index fields keep their earlier values.
                int selectedColor = Color.BLACK;
                for (int i = 0; i < colorViews.length; i++) {
                    if (colorViews[i].isSelected()) {
                        selectedColorIndex = i;
                        selectedColor = colorViews[i].getColor();
                        break;
                    }
                }
                String selectedFont = null;
                for (int i = 0; i < fontViews.length; i++) {

                    if (fontViews[i].isSelected()) {
                        selectedFontIndex = i;
                        selectedFont = (String) fontViews[i].getTag();
                        break;
                    }
                }


                // TextUtils.isEmpty checks only for null or zero length, so text made of spaces
                // still creates a sticker.
                if (!TextUtils.isEmpty(addEditText.getText().toString())) {
                    if (tmpSticker == null) {
                        Log.d("DEBUG", "Adding new Text object");
                        TextSticker sticker = new TextSticker
                                (
                                        addEditText.getText().toString(),
                                        stickerCanvas.getWidth(),
                                        stickerCanvas.getHeight(),
                                        ApplyWatermarkActivity.this
                                );

                        Rect editingRect = new Rect();
                        stickerCanvas.getLocalVisibleRect(editingRect);

                        // The ancestor three levels up must be a RelativeLayout for this cast. Its
                        // scale converts the visible centre: a centre x of 600 at scaleX 1.5 gives
                        // 400.
                        View parent = (RelativeLayout) stickerCanvas.getParent().getParent().getParent();

                        float px = editingRect.centerX();
                        px /= parent.getScaleX();
                        float py = editingRect.centerY();
                        py /= parent.getScaleY();

                        sticker.setCenterX(px);
                        sticker.setCenterY(py);
                        sticker.setShadowColor(textShadowColor);
                        sticker.setShadowRadius(textShadowRadius);
                        sticker.setAlpha((int) (textAlpha * 255));
                        if (selectedFont != null) {
                            sticker.setFontPath(selectedFont);
                        } else {
                            sticker.setFontPath(null);
                        }
                        sticker.setColorMode(selectedFontIndex);
                        sticker.setHighlightColor(selectedColorIndex);
                        // -1 marks the multi-coloured text option
                        sticker.setTextColor((selectedColor == -1) ? selectedColor : hintText.getCurrentTextColor());
                        stickerCanvas.addText(sticker);
                        // The new text opens the text panel in place of the main tool bar.
                        toolsParentLayout.setVisibility(View.INVISIBLE);
                        extraToolsLayout.setVisibility(View.VISIBLE);
                        textEditLayout.setVisibility(View.VISIBLE);
                        stickerEditLayout.setVisibility(View.GONE);
                        paintOptionLayout.setVisibility(View.GONE);
                        textStyleLayout.setVisibility(View.GONE);
                        collageToolsLayout.setVisibility(View.GONE);

                    } else {

                        Log.d("DEBUG", "Setting text to previous ");
                        // Editing updates the sticker in place; this path pushes nothing onto
                        // undoStack itself.
                        tmpSticker.setText(addEditText.getText().toString());
                        tmpSticker.setShadowColor(textShadowColor);
                        tmpSticker.setShadowRadius(textShadowRadius);
                        tmpSticker.setAlpha((int) (textAlpha * 255));
                        if (selectedFont != null) {
                            tmpSticker.setFontPath(selectedFont);
                        } else {
                            tmpSticker.setFontPath(null);
                        }
                        tmpSticker.setColorMode(selectedFontIndex);
                        tmpSticker.setHighlightColor(selectedColorIndex);
                        // Same colour rule as for a new text: -1 is kept as the marker, and
                        // anything else takes the preview's current colour, including a colour
                        // picked through option 1.
                        tmpSticker.setTextColor((selectedColor == -1) ? selectedColor : hintText.getCurrentTextColor());
                        stickerCanvas.invalidate();
                    }
                } else {
                    Log.d("DEBUG", "Empty Text");
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //Font Dialog Tools
    private void showFontDialog(final TextSticker tmpSticker) {
        // Font-only dialog for a selected text. The text's font starts highlighted, taps move the
        // highlight, and Done stores the highlighted font and its index on the sticker. The Done
        // loop has no break, but highlightFontOption leaves exactly one view selected, so the loop
        // finds that one.
        int styleId = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
        final Dialog dialog = new Dialog(this, styleId);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogContentView = inflater.inflate(R.layout.name_art_font_dialog_layout, null);
        dialog.setContentView(dialogContentView);
        // 58 slots, indexed the same way as the text dialog's font list.
        final MyCustomTextView[] fontViews = new MyCustomTextView[58];

        fontViews[0] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView0);
        fontViews[1] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView1);
        fontViews[2] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView2);
        fontViews[3] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView3);
        fontViews[4] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView4);
        fontViews[5] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView5);
        fontViews[6] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView6);
        fontViews[7] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView7);
        fontViews[8] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView8);
        fontViews[9] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView9);
        fontViews[10] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView10);
        fontViews[11] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView11);
        fontViews[12] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView12);
        fontViews[13] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView13);
        fontViews[14] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView14);
        fontViews[15] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView15);
        fontViews[16] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView16);
        fontViews[17] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView17);
        fontViews[18] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView18);
        fontViews[19] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView19);
        fontViews[20] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView20);
        fontViews[21] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView21);
        fontViews[22] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView22);
        fontViews[23] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView23);
        fontViews[24] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView24);
        fontViews[25] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView25);
        fontViews[26] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView26);
        fontViews[27] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView27);
        fontViews[28] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView28);
        fontViews[29] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView29);
        fontViews[30] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView30);
        fontViews[31] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView31);
        fontViews[32] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView32);
        fontViews[33] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView33);
        fontViews[34] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView34);
        fontViews[35] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView35);
        fontViews[36] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView36);
        fontViews[37] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView37);
        fontViews[38] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView38);
        fontViews[39] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView39);
        fontViews[40] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView40);
        fontViews[41] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView41);
        fontViews[42] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView42);
        fontViews[43] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView43);
        fontViews[44] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView44);
        fontViews[45] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView45);
        fontViews[46] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView46);
        fontViews[47] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView47);
        fontViews[48] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView48);
        fontViews[49] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView49);
        fontViews[50] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView50);
        fontViews[51] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView51);
        fontViews[52] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView52);
        fontViews[53] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView53);
        fontViews[54] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView54);
        fontViews[55] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView55);
        fontViews[56] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView56);
        fontViews[57] = (MyCustomTextView) dialogContentView.findViewById(R.id.fontTypetextView57);

        for (int i = 0; i < fontViews.length; i++) {
            final int j = i;
            fontViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    highlightFontOption(fontViews, j);
                }
            });
        }
        // The text's own font starts selected, so Done without a tap keeps it.
        if (tmpSticker != null) highlightFontOption(fontViews, tmpSticker.getColorMode());

        LinearLayout addEditDoneButton = dialogContentView.findViewById(R.id.doneButtonLayout);
        addEditDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("DEBUG", "Adding Text");
                String fontType = null;
                for (int i = 0; i < fontViews.length; i++) {
                    if (fontViews[i].isSelected()) {
                        selectedFontIndex = i;
                        fontType = (String) fontViews[i].getTag();
                    }
                }
                if (tmpSticker != null) {
                    Log.d("DEBUG", "Setting text to previous ");
                    if (fontType != null) {
                        tmpSticker.setFontPath(fontType);
                    }
                    tmpSticker.setColorMode(selectedFontIndex);
                    stickerCanvas.invalidate();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Offers a rewarded ad, and when billing is ready also in-app purchases, to unlock locked
     * assets. dialog is the sticker dialog to close before the ad plays, or null when opened from
     * the toolbar button.
     */
    private void showRewardDialog(Dialog dialog) {
        final Dialog rewardDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        rewardDialog.setContentView(R.layout.reward_dialog_unlock_watermark);
        ImageView watchAdButton = rewardDialog.findViewById(R.id.reward_watch_ad_btn);
        ImageView closeBtn = rewardDialog.findViewById(R.id.reward_dilog_close_btn);
        // Without a ready billing client, only the rewarded section shows. Otherwise the purchase
        // options show first, and buy_options switches to the rewarded video section.
        if (NameArtHomeActivity.billingClient == null || !NameArtHomeActivity.billingClient.isReady()) {
            rewardDialog.findViewById(R.id.llRewardMain).setVisibility(View.VISIBLE);
            rewardDialog.findViewById(R.id.in_app_options_layout).setVisibility(View.GONE);
        } else {
            rewardDialog.findViewById(R.id.iap_dialog_close_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rewardDialog.dismiss();
                }
            });
            rewardDialog.findViewById(R.id.in_app_options_layout).setVisibility(View.VISIBLE);
            View iapPayoutButton = rewardDialog.findViewById(R.id.buy_options);
            iapPayoutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rewardDialog.findViewById(R.id.rewarded_video_layout).setVisibility(View.VISIBLE);
                    rewardDialog.findViewById(R.id.in_app_options_layout).setVisibility(View.GONE);
                }
            });
            final TextView tvUnlockButton = rewardDialog.findViewById(R.id.iap_button_title_unlocked);
            final TextView tvPremiumButton = rewardDialog.findViewById(R.id.iap_button_title_premium);
            final LinearLayout premiumLayout = rewardDialog.findViewById(R.id.iap_premium_layout);
            final LinearLayout unlockLayout = rewardDialog.findViewById(R.id.iap_unlock_layout);

            // The two tab buttons mirror each other. The tapped one gets the selected gradient,
            // black text and its icon, the other reverts, and the tag line and visible option list
            // follow.
            View.OnClickListener unlockBtnListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setBackgroundResource(R.drawable.gradient_iap_title_left_selected);
                    rewardDialog.findViewById(R.id.iap_button_premium).setBackgroundResource(R.drawable.gradient_iap_title_right);
                    TextView tvSelectedTagline = rewardDialog.findViewById(R.id.iap_selected_tab_tag_line);
                    tvSelectedTagline.setText(R.string.unlock_watermark_tag_line);
                    premiumLayout.setVisibility(View.GONE);
                    unlockLayout.setVisibility(View.VISIBLE);
                    tvUnlockButton.setTextColor(Color.BLACK);
                    tvPremiumButton.setTextColor(Color.WHITE);
                    Drawable drawableLeftSelected = getDrawable(R.drawable.unlocked_icon);
                    Drawable drawableRightSelected = getDrawable(R.drawable.premium_icon);
                    tvUnlockButton.setCompoundDrawablesWithIntrinsicBounds(drawableLeftSelected, null, null, null);
                    tvPremiumButton.setCompoundDrawablesWithIntrinsicBounds(drawableRightSelected, null, null, null);
                }
            };
            rewardDialog.findViewById(R.id.iap_button_unlocked).setOnClickListener(unlockBtnListener);
            rewardDialog.findViewById(R.id.iap_button_premium).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setBackgroundResource(R.drawable.gradient_iap_title_right_selected);
                    rewardDialog.findViewById(R.id.iap_button_unlocked).setBackgroundResource(R.drawable.gradient_iap_title_left);
                    TextView tvSelectedTagline = rewardDialog.findViewById(R.id.iap_selected_tab_tag_line);
                    tvSelectedTagline.setText(R.string.premium_access_tag_line);
                    unlockLayout.setVisibility(View.GONE);
                    premiumLayout.setVisibility(View.VISIBLE);
                    tvUnlockButton.setTextColor(Color.WHITE);
                    tvPremiumButton.setTextColor(Color.BLACK);
                    Drawable drawableLeftSelected = getDrawable(R.drawable.unlocked_icon_white);
                    Drawable drawableRightSelected = getDrawable(R.drawable.premium_icon_focus);
                    tvUnlockButton.setCompoundDrawablesWithIntrinsicBounds(drawableLeftSelected, null, null, null);
                    tvPremiumButton.setCompoundDrawablesWithIntrinsicBounds(drawableRightSelected, null, null, null);
                }
            });
            Button buttonUnlockApp = rewardDialog.findViewById(R.id.iap_purchase_unlock);
            // Prices come from NameArtHomeActivity.skuPrices, keyed by product id. Each purchase
            // button starts the billing flow for its id and closes the dialog.
            buttonUnlockApp.setText("Unlock for - " + NameArtHomeActivity.skuPrices.get("unlock_watermark_and_sticker"));
            buttonUnlockApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NameArtHomeActivity.launchBillingFlow(ApplyWatermarkActivity.this, "unlock_watermark_and_sticker");
                    rewardDialog.dismiss();
                }
            });

            Button button1MonthPremiumAccess = rewardDialog.findViewById(R.id.iap_purchase_1);
            button1MonthPremiumAccess.setText("Premium Access (1 Month) - " + NameArtHomeActivity.skuPrices.get("premium_feature_for_one_month"));
            button1MonthPremiumAccess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NameArtHomeActivity.launchBillingFlow(ApplyWatermarkActivity.this, "premium_feature_for_one_month");
                    rewardDialog.dismiss();
                }
            });

            Button premiumAccessMonthlyBtn = rewardDialog.findViewById(R.id.iap_purchase_2);
            premiumAccessMonthlyBtn.setText("Becoma a Premium User for - " + NameArtHomeActivity.skuPrices.get("premium_full_access"));
            premiumAccessMonthlyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NameArtHomeActivity.launchBillingFlow(ApplyWatermarkActivity.this, "premium_full_access");
                    rewardDialog.dismiss();
                }
            });
        }

        final LinearLayout viewPagerContainer = rewardDialog.findViewById(R.id.reward_dialog_view_pager);
        // Pager that takes the height of its tallest page
        final ViewPager viewPager = new ViewPager(this) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Each page is measured with the pager's own specs and the tallest height is kept.
                // ViewPager adds its pages in its own onMeasure, so that runs first.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                // With no pages, the height stays 0 and the pager is measured 0 pixels tall.
                int height = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View view = getChildAt(i);
                    view.measure(widthMeasureSpec, heightMeasureSpec);
                    int h = view.getMeasuredHeight();
                    if (h > height) height = h;
                }
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        };
        // The indicator starts on page 0 and follows page changes through onPageSelected.
        final PageIndicatorView pagerIndicator = new PageIndicatorView(this, true);
        pagerIndicator.setCurrentPage(0);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                pagerIndicator.setCurrentPage(position);
            }
        });
        viewPager.setAdapter(new RewardPagerAdapter(this, AppHelper.getRewardPageImages(), AppHelper.getRewardPageTitles()));

        viewPagerContainer.addView(viewPager);
        viewPagerContainer.addView(pagerIndicator);

        watchAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an ad loaded, the sticker dialog is closed and the ad is shown; earning the
                // reward records the unlock and a batch count of 1. Without an ad, a toast asks
                // the user to retry. The reward dialog closes in both cases.
                if (rewardedAd != null) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    rewardedAd.show(ApplyWatermarkActivity.this, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            AccessPrefs.markRewardUnlocked();
                            AccessPrefs.setRewardBatchCount(1);
                            Toast.makeText(ApplyWatermarkActivity.this, "Congratulations, You may apply watermark on 5 images(HD 720p) in a batch. Enjoy!!", Toast.LENGTH_LONG).show();
                        }
                    });

                } else {
                    Toast.makeText(ApplyWatermarkActivity.this, "Unable to Show Ad. Please Try Again Later.", Toast.LENGTH_SHORT).show();
                }

                rewardDialog.dismiss();
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardDialog.dismiss();
            }
        });


        rewardDialog.show();
    }

    /**
     * Marks the pick as a camera capture before opening the camera, so the result branches take
     * the camera path.
     */
    private void launchCamera(int type) {
        usingCameraFile = true;
        mediaPicker.openCameraForImage(this);
    }

    /**
     * Opens the gallery through EasyImage; the result arrives in onActivityResult.
     */
    private void launchGallery(int type) {
        Log.d("DEBUG", "startGallery " + type);
        mediaPicker.openGallery(this);
    }

    /**
     * Rebuilds the filter chain on each change, vignette first and then the colour filter, hands
     * it to the GL view and asks for a redraw.
     */
    private void applyFilterToView() {
        FilterGroup chainFilter = new FilterGroup();
        chainFilter.addFilter(vignetteSettings);
        chainFilter.addFilter(currentFilter);
        filterGlView.setFilter(chainFilter);
        filterGlView.postInvalidate();
    }

    /**
     * Restores saved art named by the intent extras "is path there", "path_string" and
     * "from_assets". It returns with nothing changed when the art cannot be read. If the bitmap
     * file is not named (no artInfo) or fails to decode, it stops after the toast, before the undo
     * stack or any canvas is touched.
     */
    private void loadSavedArt() {
        // The art comes back once, at the first layout that gives the background canvas a width;
        // later layout changes leave it, and its undo tags, as they are.
        if (getIntent().getBooleanExtra("is path there", false) && !artLoaded && backgroundCanvas.getWidth() > 0) {
            String pathURI = getIntent().getStringExtra("path_string");
            NameArtClass artClass = null;
            if (getIntent().getBooleanExtra("from_assets", false)) {
                artClass = Art.getNameArt(getApplicationContext(), pathURI, getAssets());
            } else {
                artClass = Art.getNameArt(getApplicationContext(), pathURI);
            }

            if (artClass != null) {
                artLoaded = true;
                Bitmap b = artClass.artInfo == null ? null : BitmapFactory.decodeFile(artClass.artInfo.bitmapPath);
                if (b == null) {
                    Toast.makeText(this, "Unable to load image.", Toast.LENGTH_LONG).show();
                    return;
                }
                // The area is fitted to the picture first; the saved geometry is scaled to the
                // width the area then has.
                int width = updateZoomLayout(6, b.getWidth(), b.getHeight());
                // The ratio is the new width over the saved width, and DataUtil.updateDimensions
                // rescales the saved geometry by it. A saved width equal to the new width gives 1
                // and leaves the geometry as saved.
                float ratio = 1;
                if (artClass.artInfo != null) {
                    ratio = width / artClass.artInfo.width;
                }
                // Past the bitmap check artInfo is non-null, so this log and the lines below can
                // read it.
                Log.d("ration ", ratio + "  " + width + "  " + artClass.artInfo.width);
                DataUtil.updateDimensions(artClass, ratio);
                lastBitmapPath = artClass.artInfo.bitmapPath;
                backgroundCanvas.setMainImageBitmapFromEdit(b);
                Integer undo[] = artClass.artInfo.undoArray;
                // Saved tags are appended after any tags already on the stack, so undo walks back
                // through the restored items too.
                for (int i = 0; i < undo.length; i++) {
                    undoStack.add(undo[i]);
                }
                BGClass bgClass = artClass.bg;

                // Background type 2 refers to a built-in background id, translated through
                // DataUtil.getBGResIDForId.
                if (bgClass.type == 2) {
                    applyBackgroundId(DataUtil.getBGResIDForId(bgClass.id));
                }
                if (artClass.bg.type != 0) {
                    collageType.equals("mannualCollage");
                }
                stickerCanvas.setStickersAndTextClassArray(artClass.stickersAndTexts);
                paintCanvas.setPaintDataFromJSON(artClass.touchClasses);
                filterSettings = artClass.filter; // so a save keeps them
                // The saved vignette bounds and filter id rebuild the live filters, and
                // applyFilterToView pushes them to the GL view.
                vignetteSettings.setStart(artClass.filter.vignetteStart);
                vignetteSettings.setEnd(artClass.filter.vignetteEnd);
                currentFilter = FilterFactory.createFilter(artClass.filter.id, this, null);
                applyFilterToView();
                backgroundCanvas.postInvalidate();
                stickerCanvas.postInvalidate();
                paintCanvas.postInvalidate();
            }
        }
    }

    /**
     * Passes visibleNum and the image size to the zoom group. stickerCanvas.updateLayout is
     * deferred by one second instead of being called here. Returns the width the editing area
     * gets.
     */
    private int updateZoomLayout(final int visibleNum, final int imageWidth, final int imageHeight) {
        // Both callers pass 6 as visibleNum.
        ZoomManagerViewGroup zoomManagerViewGroup = findViewById(R.id.zoomManagerViewGroup);
        int width = zoomManagerViewGroup.zoomTo(visibleNum, imageWidth, imageHeight);
        stickerCanvas.postDelayed(new Runnable() {
            @Override
            public void run() {
                stickerCanvas.updateLayout();
            }
        }, 1000);
        return width;
    }

    /**
     * Turns a gallery result into a file path and starts CropActivity with it under
     * cropRequestCode. Request codes 64 and 65 both read MediaStore's DATA column for the returned
     * Uri; any other code returns without starting a crop.
     */
    private void handleCropPickResult(int cropRequestCode, int pickRequestCode, Intent data) {
        Intent intent;
        String path;

        switch (pickRequestCode) {
            case 65:
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                // Get the cursor
                Cursor cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);
                // Move to first row
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                path = cursor.getString(columnIndex);
                cursor.close();
                intent = new Intent(getApplicationContext(), CropActivity.class);
                break;
            case 64:

                Uri selectedImageUri = data.getData();
                String[] filePathColumnA = {MediaStore.Images.Media.DATA};

                // Get the cursor
                Cursor cursorA = getContentResolver().query(
                        selectedImageUri, filePathColumnA, null, null, null);
                // Move to first row
                cursorA.moveToFirst();

                int columnIndexA = cursorA.getColumnIndex(filePathColumnA[0]);
                path = cursorA.getString(columnIndexA);
                cursorA.close();
                intent = new Intent(getApplicationContext(), CropActivity.class);
                break;

            default:
                return;
        }
        // cropRequestCode is passed through so the crop result is routed like the original pick.
        intent.putExtra("image", path);
        startActivityForResult(intent, cropRequestCode);
    }

    /**
     * Builds the filter screen. The two tool buttons switch the bottom bar between the thumbnail
     * strip and the vignette slider. One thumbnail per FilterFactory id is rendered from a bundled
     * preview image, and the slider reshapes the vignette. The strip is emptied first so
     * thumbnails are not duplicated.
     */
    private void initFilterScreen() {
        filterScreenLayout = findViewById(R.id.filterScreenMainlayout);
        filterGlView = findViewById(R.id.filterViewCenterImageView);
        filterMainBottomLayout = findViewById(R.id.filterMainBottomTool);
        filterFilterBottomLayout = findViewById(R.id.filterFilterToolBottomLayout);
        filterVignetteBottomLayout = findViewById(R.id.filterVignetteToolBottomLayout);
        filterFilterButton = findViewById(R.id.naFilterFilter);
        filterVignetteButton = findViewById(R.id.naFilterVignette);
        filterFilterBottomLayout.removeAllViews();
        filterFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterMainBottomLayout.setVisibility(View.INVISIBLE);
                filterVignetteBottomLayout.setVisibility(View.GONE);
                filterFilterBottomLayout.setVisibility(View.VISIBLE);
            }
        });

        filterVignetteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterMainBottomLayout.setVisibility(View.INVISIBLE);
                filterFilterBottomLayout.setVisibility(View.GONE);
                filterVignetteBottomLayout.setVisibility(View.VISIBLE);
            }
        });

        // Each thumbnail's view id is its filter id, so v.getId() is both what FilterFactory
        // receives and what filterSettings stores. Focus moves to the tapped thumbnail alone.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof FilterThumbView) {
                    for (int i = 0, n = filterFilterBottomLayout.getChildCount(); i < n; i++) {
                        if (!(filterFilterBottomLayout.getChildAt(i) instanceof FilterThumbView)) continue;

                        ((FilterThumbView) filterFilterBottomLayout.getChildAt(i)).setFilterFocus(false);
                    }
                    ((FilterThumbView) v).setFilterFocus(true);
                }
                // Id 1 is the no-filter entry and resets the vignette to 1 and 1. Other ids keep
                // the current vignette and copy it into filterSettings.
                if (v.getId() == 1) {///NONE
                    vignetteSettings.setStart(1f);
                    vignetteSettings.setEnd(1f);
                    filterSettings.vignetteEnd = 1f;
                    filterSettings.vignetteStart = 1f;
                } else {
                    filterSettings.vignetteEnd = vignetteSettings.getEnd();
                    filterSettings.vignetteStart = vignetteSettings.getStart();
                }
                currentFilter = FilterFactory.createFilter(v.getId(), ApplyWatermarkActivity.this, null);
                filterSettings.id = v.getId();
                applyFilterToView();
            }
        };
        Bitmap previewBmp;
        previewBmp = BitmapFactory.decodeResource(getResources(), R.drawable.na_filter_image);

        for (int i = 0; i < FilterFactory.filterIds.length; i++) {
            FilterThumbView iv = new FilterThumbView(this);
            // The first thumbnail starts focused.
            if (i == 0) iv.setFilterFocus(true);
            int filter_id = FilterFactory.filterIds[i];
            Bitmap source = FilterFactory.createThumbnail(filter_id, previewBmp, this);
            iv.setImageBitmap(source);
            iv.setId(FilterFactory.filterIds[i]);
            iv.setOnClickListener(listener);
            filterFilterBottomLayout.addView(iv);
        }
        PositionChangeListener sliderListener = new PositionChangeListener() {
            @Override
            public void onPositionChanged(float position) {
                // The position is truncated to an int. The start bound is 1 minus an interpolation
                // between 0.35 and 1, and the end bound is 1 minus one between 0 and 0.25. Both go
                // into filterSettings for saving and into the live vignette.
                int p = (int) position;
                filterSettings.vignetteStart = 1 - FilterFactory.interpolate(p, 0.35f, 1f);
                filterSettings.vignetteEnd = 1 - FilterFactory.interpolate(p, 0.00f, 0.25f);
                vignetteSettings.setStart(filterSettings.vignetteStart);
                vignetteSettings.setEnd(filterSettings.vignetteEnd);
                applyFilterToView();
            }
        };
        NameArtPopUpSliderView slider = findViewById(R.id.vignetteSlider);
        slider.setThumb(30);
        slider.setOnPositionChangeListener(sliderListener);
    }

    /**
     * Looks up the editor's views. It has to run before setupToolListeners and before any panel is
     * toggled, since those fields are used without null checks.
     */
    private void bindViews() {
        stickerEditLayout = (LinearLayout) findViewById(R.id.stickerEditOption);
        textEditLayout = (LinearLayout) findViewById(R.id.textEditOption);
        stickerOpacityButton = (ImageView) findViewById(R.id.stickerOpacity);
        stickerColorizeButton = (ImageView) findViewById(R.id.stickerColorize);
        stickerFlipButton = (ImageView) findViewById(R.id.stickerFlip);
        stickerDoneButton = (ImageView) findViewById(R.id.stickerDone);
        stickerOpacitySlider = (NameArtPopUpSliderView) findViewById(R.id.stickerColorOpacitySlider);
        stickerColorizeSlider = (NameArtPopUpSliderViewColorize) findViewById(R.id.stickerColorizeSlider);
        undoRedoLayout = (LinearLayout) findViewById(R.id.undoRedoLayout);
        textToolButton = (ImageView) findViewById(R.id.naBtnText);
        stickerToolButton = (ImageView) findViewById(R.id.naBtnSticker);
        watermarkToolButton = (ImageView) findViewById(R.id.naBtnWatermark);
        timestampToolButton = (ImageView) findViewById(R.id.naBtnTimestamp);
        tattooToolButton = (ImageView) findViewById(R.id.naBtnTatto);
        fontToolButton = (ImageView) findViewById(R.id.naBtnFont);
        textColorButton = (ImageView) findViewById(R.id.naBtnTextColor);
        textEditButton = (ImageView) findViewById(R.id.naBtnTextEdit);
        textDoneButton = (ImageView) findViewById(R.id.naBtnTextDone);
        paintToolButton = (ImageView) findViewById(R.id.naBtnPaint);
        magicBrushToolButton = (ImageView) findViewById(R.id.naBtnMagicBrush);
        magicEraserSizeButton = (ImageView) findViewById(R.id.btn_magic_paint_eraser_size);
        magicBrushStyleButton = (ImageView) findViewById(R.id.btn_magic_paint_brush_style_image);
        paintEraseButton = (ImageView) findViewById(R.id.btnPaintErase);
        paintBrushButton = (ImageView) findViewById(R.id.naBtnPaintPaintBarush);
        paintColorPickerButton = (ImageView) findViewById(R.id.naBtnPaintColorPicker);
        magicBrushButton = (ImageView) findViewById(R.id.btn_magic_paint_brush);
        paintEraseBgLayout = (LinearLayout) findViewById(R.id.naBtnPaintEraseBGLL);
        paintBrushBgLayout = (LinearLayout) findViewById(R.id.naBtnPaintPaintBarushBGLL);
        magicEraseBgLayout = (LinearLayout) findViewById(R.id.naBtnMagicEraseBGLL);
        magicBrushBgLayout = (LinearLayout) findViewById(R.id.naBtnMagicBarushBGLL);
        textStyleLayout = (LinearLayout) findViewById(R.id.textStyleOptions);
        paintOptionLayout = (LinearLayout) findViewById(R.id.paintOption);
        magicBrushOptionLayout = (LinearLayout) findViewById(R.id.magicBrushOption);
        magicBrushEraserSizeLayout = (LinearLayout) findViewById(R.id.magicBrushEraserSizeOption);
        magicBrushBrushStyleLayout = (LinearLayout) findViewById(R.id.magicBrushPaintBrushStyleOptions);
        toolsParentLayout = (LinearLayout) findViewById(R.id.toolsParentLayout);
        editingLayout = (RelativeLayout) findViewById(R.id.editingLayout);
        extraToolsLayout = (LinearLayout) findViewById(R.id.extraToolsParentlayout);
        collageToolsLayout = (LinearLayout) findViewById(R.id.collageToolsLayout);
        paintSizeSlider = (NameArtPopUpSliderView) findViewById(R.id.paintSizeSliderView);
        paintSmoothSlider = (NameArtPopUpSliderView) findViewById(R.id.paintSmoothSliderView);
        magicBrushSizeSlider = (NameArtPopUpSliderView) findViewById(R.id.magicBrushSizeSliderView);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        threeLayoutView = (ThreeLayoutViewGroup) findViewById(R.id.threeLayoutViewGroup1);
    }

    /**
     * Returns true, so exportCollageWithProgress always shows its progress dialog.
     */
    private boolean canSave() {
        return true;
    }

    /**
     * Returns before any ad request when hasNoActivePurchase is false. Otherwise the rewarded ad
     * is loaded only while the first featured clip art is locked, and the interstitial and banner
     * are always loaded.
     */
    private void loadAds() {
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
     * Exit confirmation with an optional promoted-app poster. noButton closes the dialog and
     * finishes the activity, which shows a loaded interstitial first; yesButton only closes the
     * dialog.
     */
    public void back(View v) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.rewarded_sure_to_exit_dialog);

        ImageView noButton = dialog.findViewById(R.id.noButtonSureToExit);
        ImageView yesButton = dialog.findViewById(R.id.yesButtonSureToExit);

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Pick the next promoted app that is not installed yet
        int selectedAdIndex = Integer.valueOf(AccessPrefs.getExitAdCount());
        // The loop tries each promoted package once, starting at the stored index, wrapping around
        // and skipping installed ones. With 3 packages and stored index 2: package 2 installed
        // moves to 0, and package 0 not installed shows poster 0 and stores 1. If every package is
        // installed, no poster shows and nothing is stored. The stored index is used directly, so
        // it must lie in 0..length-1.
        boolean showExitAd = false;
        for (int i = 0; i < WatermarkAssets.exitAdPackages.length; i++) {
            String pkgName = WatermarkAssets.exitAdPackages[selectedAdIndex];
            if (AppHelper.isPackageInstalled(pkgName, this.getPackageManager())) {
                selectedAdIndex++;
                if (selectedAdIndex >= WatermarkAssets.exitAdPackages.length) selectedAdIndex = 0;
                continue;
            }
            showExitAd = true;
            break;
        }
        if (showExitAd) {
            ImageView imageView = dialog.findViewById(R.id.exit_dialog_ad_image_view);
            imageView.setImageResource(WatermarkAssets.exitAdPosterIcons[selectedAdIndex]);
            final String pkgName = WatermarkAssets.exitAdPackages[selectedAdIndex];
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ApplyWatermarkActivity.openStoreListing(ApplyWatermarkActivity.this, pkgName);
                }
            });
            // The stored index moves past the shown app, so the next exit starts with the
            // following one.
            selectedAdIndex++;
            if (selectedAdIndex >= WatermarkAssets.exitAdPackages.length) selectedAdIndex = 0;
            AccessPrefs.setExitAdCount(selectedAdIndex);
        }
        dialog.show();
    }

    /**
     * Replays the most recently undone step on the canvas its tag names (2 for paint, anything
     * else for stickers) and moves the tag back onto undoStack. The Integer is unboxed for the ==
     * 2 comparison.
     */
    public void btnRedoClick(View view) {
        if (redoStack.size() == 0) return;
        if (redoStack.get(redoStack.size() - 1) == 2) {
            paintCanvas.redo();
        } else {
            stickerCanvas.redo();
        }
        undoStack.add(redoStack.remove(redoStack.size() - 1));
    }

    /**
     * Undoes the last recorded step. With undoStack [1, 2], it calls paintCanvas.undo and leaves
     * undoStack [1] and redoStack [2], then closes the edit panels through hideEditOptions.
     */
    public void btnUndoClick(View view) {
        if (undoStack.size() == 0) return;
        if (undoStack.get(undoStack.size() - 1) == 2) {
            paintCanvas.undo();
        } else {
            stickerCanvas.undo();
        }
        redoStack.add(undoStack.remove(undoStack.size() - 1));
        hideEditOptions();
    }

    /**
     * Shows a loaded interstitial on the way out; super.finish runs in every case.
     */
    @Override
    public void finish() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
        super.finish();
    }

    /**
     * Moves the style highlight to the tapped cell and hands its index from
     * AppHelper.getStyleIndex to paintCanvas.
     */
    public void magicBrushStyleClicked(View view) {
        int styleNum = AppHelper.getStyleIndex(view);
        clearMagicBrushStyleHighlights();
        view.setBackgroundResource(R.drawable.mgbg);
        paintCanvas.setMagicBrushStyle(styleNum);
    }

    /**
     * Results pass through two stages. First, EasyImage handles its own picks: a logo pick goes to
     * CropActivity with 321 and an image pick with 100. Then the request code and flags route the
     * rest: 1000 crops for 200, pending logo or image picks go through handleCropPickResult, a
     * collage image or code 2000 fills a cell, and the crop results 100, 321 and 200 are applied.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mediaPicker.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onMediaFilesPicked(MediaFile[] pickedFiles, MediaSource imageSource) {
                // An empty result is ignored and leaves the flags set.
                if (pickedFiles.length < 1) return;
                if (awaitingLogoPick) {
                    Intent intent = new Intent(getApplicationContext(), CropActivity.class);
                    intent.putExtra("image", pickedFiles[0].getFile().getPath());
                    startActivityForResult(intent, 321);
                    awaitingLogoPick = false;
                } else if (pickingImage) {
                    if (usingCameraFile) {
                        Intent intent = new Intent(getApplicationContext(), CropActivity.class);
                        intent.putExtra("image", pickedFiles[0].getFile().getPath());
                        startActivityForResult(intent, 100);
                        usingCameraFile = false;
                    } else {
                        Intent intent = new Intent(getApplicationContext(), CropActivity.class);
                        intent.putExtra("image", pickedFiles[0].getFile().getPath());
                        startActivityForResult(intent, 100);
                    }
                    pickingImage = false;
                }
            }

            @Override
            public void onCanceled(MediaSource imageSource) {
                // A cancelled pick leaves no flag behind for the next one.
                awaitingLogoPick = false;
                pickingImage = false;
            }

            @Override
            public void onImagePickerError(Throwable error, MediaSource imageSource) {
                error.printStackTrace();
            }
        });
        // Only RESULT_OK results reach the routing below.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_INVITE) {
                if (resultCode == RESULT_OK) {
                    String[] ids = AppInviteInvitation.getInvitationIds(resultCode, data);
                    for (String id : ids) {
                        Log.d("NAMEART_APP", "onActivityResult: sent invitation " + id);
                    }
                } else {
                    Log.d("NAMEART_APP", "onActivityResult: senting failed");
                }
            }
            // Request code 1000 crops either the camera file or the returned Uri's path, and the
            // crop comes back as 200 for the active collage cell.
            if (requestCode == 1000) {
                if (usingCameraFile) {
                    // Start Crop Activity
                    Intent intent1 = new Intent(this.getApplicationContext(), CropActivity.class);
                    intent1.putExtra("image", cameraImageFile.getAbsolutePath());
                    startActivityForResult(intent1, 200);
                    usingCameraFile = false;
                } else {
                    // Start Crop Activity
                    Intent intent1 = new Intent(this.getApplicationContext(), CropActivity.class);
                    intent1.putExtra("image", AppHelper.getRealPathFromUri(data.getData(), this.getApplicationContext()));
                    startActivityForResult(intent1, 200);
                }
            } else if (awaitingLogoPick) {
                // The request code is passed as pickRequestCode to handleCropPickResult, which
                // switches on it. Only request codes 64 and 65 start a crop there.
                handleCropPickResult(321, requestCode, data);
                awaitingLogoPick = false;
            } else if (pickingImage) {
                if (usingCameraFile) {
                    // Start Crop Activity
                    Intent intent1 = new Intent(this.getApplicationContext(), CropActivity.class);
                    intent1.putExtra("image", cameraImageFile.getAbsolutePath());
                    startActivityForResult(intent1, 100);
                    usingCameraFile = false;
                } else {
                    handleCropPickResult(100, requestCode, data);
                }
                pickingImage = false;
            } else if (awaitingCollageImage) {
                stickerCanvas.setImage(AppHelper.getRealPathFromUri(data.getData(), this.getApplicationContext()), 0, false);
                awaitingCollageImage = false;
            } else if (requestCode == 2000) {
                //Set Collage Part Bitmap
                if (usingCameraFile) {
                    // The camera file goes to whichever of the five collage view types
                    // activeCollageView is. Any other type gets nothing, but the path is still
                    // recorded.
                    if (activeCollageView instanceof PhotoSlotView) {
                        ((PhotoSlotView) activeCollageView).setImagePath(cameraImageFile.getAbsolutePath(), false);
                    } else if (activeCollageView instanceof PhotoCellView) {
                        ((PhotoCellView) activeCollageView).setImagePath(cameraImageFile.getAbsolutePath(), false);
                    } else if (activeCollageView instanceof PhotoTileView) {
                        ((PhotoTileView) activeCollageView).setImagePath(cameraImageFile.getAbsolutePath(), false);
                    } else if (activeCollageView instanceof WatermarkLayoutView) {
                        ((WatermarkLayoutView) activeCollageView).setImagePath(cameraImageFile.getAbsolutePath(), false);
                    } else if (activeCollageView instanceof PhotoPanelView) {
                        ((PhotoPanelView) activeCollageView).setImagePath(cameraImageFile.getAbsolutePath(), false);
                    }
                    usingCameraFile = false;
                    imagePaths.add(cameraImageFile.getAbsolutePath());
                } else {
                    if (activeCollageView instanceof PhotoSlotView) {
                        ((PhotoSlotView) activeCollageView).setImagePath(AppHelper.getRealPathFromUri(data.getData(), this.getApplicationContext()), false);
                    } else if (activeCollageView instanceof PhotoCellView) {
                        ((PhotoCellView) activeCollageView).setImagePath(AppHelper.getRealPathFromUri(data.getData(), this.getApplicationContext()), false);
                    } else if (activeCollageView instanceof PhotoTileView) {
                        ((PhotoTileView) activeCollageView).setImagePath(AppHelper.getRealPathFromUri(data.getData(), this.getApplicationContext()), false);
                    } else if (activeCollageView instanceof WatermarkLayoutView) {
                        ((WatermarkLayoutView) activeCollageView).setImagePath(AppHelper.getRealPathFromUri(data.getData(), this.getApplicationContext()), false);
                    } else if (activeCollageView instanceof PhotoPanelView) {
                        ((PhotoPanelView) activeCollageView).setImagePath(AppHelper.getRealPathFromUri(data.getData(), this.getApplicationContext()), false);
                    }
                    imagePaths.add(AppHelper.getRealPathFromUri(data.getData(), this));
                }
            } else if (requestCode == 100) {
                // CropActivity leaves its result in the static fields croppedBitmap and
                // savedImagePath, read here after it finishes. The editing area is refitted to the
                // crop's size.
                Bitmap b = CropActivity.croppedBitmap;
                if (b != null) {
                    updateZoomLayout(6, b.getWidth(), CropActivity.croppedBitmap.getHeight());
                    backgroundCanvas.setImage(null, 0, false);
                    if (collageType.equals("mannualCollage")) {


                    } else if (collageType.equals("predefinedCollage")) {


                    }
                } else {
                    Toast.makeText(this, "Unable To get Crop Bitmap... Try Again", Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == 321) {
                Bitmap b = CropActivity.croppedBitmap;

                if (b != null) {
                    // Same random placement as populateRecentImages: the logo lands within
                    // 0..|canvas - logo| on each axis.
                    int x_loca = new Random().nextInt(Math.abs(stickerCanvas.getWidth() - b.getWidth()) + 1);
                    int y_loca = new Random().nextInt(Math.abs(stickerCanvas.getHeight() - b.getHeight()) + 1);
                    BitmapSticker sticker = new BitmapSticker(this, x_loca, y_loca, b, true);
                    sticker.setLocked(false);
                    // The saved crop path is kept as the sticker's text.
                    sticker.setText(CropActivity.savedImagePath);
                    sticker.setEditable(true);
                    stickerCanvas.addSticker(sticker);

                    toolsParentLayout.setVisibility(View.INVISIBLE);
                    extraToolsLayout.setVisibility(View.VISIBLE);
                    stickerEditLayout.setVisibility(View.VISIBLE);
                    textEditLayout.setVisibility(View.GONE);
                    paintOptionLayout.setVisibility(View.GONE);
                    textStyleLayout.setVisibility(View.GONE);
                    collageToolsLayout.setVisibility(View.GONE);
                } else {
                    Toast.makeText(this, "Unable To get Crop Bitmap... Try Again", Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == 200) {
                ((CroppedImageView) activeCollageView).setCroppedImage(CropActivity.croppedBitmap, CropActivity.savedImagePath);
            }


        } else {
            if (pickingImage) {
                if (!backgroundCanvas.hasImage()) {
                    if (collageType.equals("mannualCollage")) {

                    } else if (collageType.equals("predefinedCollage")) {

                    }
                }
            }
        }
        // Cleared after every result, so a later gallery pick is not taken for a camera capture.
        usingCameraFile = false;
    }

    /**
     * Back steps out one level at a time. A filter sub-panel returns to the filter bar, and the
     * filter screen returns to the editor with logo printing off. The brush style grid returns to
     * the magic brush options, and any other tool panel returns to idle with the selected sticker
     * or text deselected. Otherwise the exit dialog opens.
     */
    @Override
    public void onBackPressed() {
        if (filterFilterBottomLayout.getVisibility() == View.VISIBLE || filterVignetteBottomLayout.getVisibility() == View.VISIBLE) {
            filterVignetteBottomLayout.setVisibility(View.GONE);
            filterFilterBottomLayout.setVisibility(View.GONE);
            filterMainBottomLayout.setVisibility(View.VISIBLE);
        } else if (filterScreenLayout.getVisibility() == View.VISIBLE) {
            threeLayoutView.setVisibility(View.VISIBLE);
            filterScreenLayout.setVisibility(View.GONE);
            stickerCanvas.setPrintLogo(false);
        } else if (extraToolsLayout.getVisibility() == View.VISIBLE) {
            if (magicBrushBrushStyleLayout.getVisibility() == View.VISIBLE) {
                magicBrushOptionLayout.setVisibility(View.VISIBLE);
                magicBrushBrushStyleLayout.setVisibility(View.GONE);
                magicBrushEraserSizeLayout.setVisibility(View.GONE);
            } else {
                if (stickerEditLayout.getVisibility() == View.VISIBLE) {
                    SelectableItem tmp = stickerCanvas.getSelectedSticker();
                    if (tmp != null) {
                        tmp.setEditable(true);
                        tmp.setSelected(false);
                        stickerCanvas.invalidate();
                    }
                }
                if (textEditLayout.getVisibility() == View.VISIBLE) {
                    SelectableItem tmp = stickerCanvas.getSelectedTextSticker();
                    if (tmp != null) {
                        tmp.setEditable(true);
                        tmp.setSelected(false);
                        stickerCanvas.invalidate();
                    }
                }
                hideEditOptions();
            }
        } else {
            back(null);
        }
    }

    /**
     * Setup order matters: the layout comes before any findViewById, rewardedVideoAdButton before
     * loadAds since its callback animates it, bindViews before setupToolListeners, and collageType
     * before the canvases. For "mannualCollage" the canvases are stacked background, paint,
     * stickers, from bottom to top.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_text_edit_screen_layout);
        // EasyImage offers camera and gallery, one file per pick, without copying into the public
        // gallery.
        mediaPicker = new EasyImage.Builder(this)
                .setChooserTitle("Pick media")
                .setChooserType(ChooserType.CAMERA_AND_GALLERY)
                .setCopyImagesToPublicGalleryFolder(false)
                .setFolderName("WomenHairStyle")
                .allowMultiple(false)
                .build();

        rewardedVideoAdButton = findViewById(R.id.rewardedVideoAdBtn);
        rewardedVideoAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardDialog(null);
            }
        });

        loadAds();
        bindViews();
        setupToolListeners();
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPadding(20, 5, 20, 5);
        viewPager.setPageMargin(10);

        collageType = getIntent().getStringExtra("collageType");
        // Each sticker or text added pushes tag 1 and clears every redo history, so undo and redo
        // stay in step across both canvases. The sticker sliders are also reset for the new item,
        // with colorize shown.
        stickerCanvas = new EditorCanvasView(this) {
            @Override
            public void onItemAdded() {
                super.onItemAdded();
                undoStack.add(1);
                redoStack.clear();
                stickerCanvas.clearRedoHistory();
                paintCanvas.clearRedoHistory();
                stickerOpacitySlider.setThumb(0);
                stickerColorizeSlider.setThumb(50);
                ApplyWatermarkActivity.this.findViewById(R.id.stickerColorOpacitySliderLL).setVisibility(View.GONE);
                ApplyWatermarkActivity.this.findViewById(R.id.stickerColorizeSliderLL).setVisibility(View.VISIBLE);
            }

            // When the canvas drops its selection, the edit panels close.
            @Override
            public void onSelectionCleared() {
                super.onSelectionCleared();
                hideEditOptions();
            }

            @Override
            public void onImageChanged() {
                if (collageType.equals("mannualCollage")) {

                } else if (collageType.equals("predefinedCollage")) {

                }
            }
        };

        stickerCanvas.setBackgroundVisible(false);
        // A text edit requested by the canvas opens the same dialog as the edit button.
        stickerCanvas.setOnTextEditListener(new TextEditListener() {
            @Override
            public void onTextEdit(TextSticker textSticker) {
                showTextEditor(textSticker);
            }
        });

        // Saved art can only be scaled once the background canvas has a width, so loadSavedArt
        // runs when the layout bounds change, until it has loaded.
        backgroundCanvas = new EditorCanvasView(this) {
            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                super.onLayout(changed, l, t, r, b);
                if (!changed) return;
                loadSavedArt();
            }
        };
        backgroundCanvas.setBackgroundLayer(true);

        if (collageType.equals("mannualCollage")) {
            editingLayout.addView(backgroundCanvas);
            // Each paint stroke pushes tag 2 and clears the redo histories, mirroring onItemAdded.
            paintCanvas = new PaintCanvasView(this) {
                @Override
                public void onPaintAdded() {
                    super.onPaintAdded();
                    undoStack.add(2);
                    redoStack.clear();
                    stickerCanvas.clearRedoHistory();
                    paintCanvas.clearRedoHistory();
                }
            };
            editingLayout.addView(paintCanvas);
            editingLayout.addView(stickerCanvas);
            backgroundCanvas.hasImage();
        } else if (collageType.equals("predefinedCollage")) {
        }
        backgroundCanvas.setBackgroundColor(Color.TRANSPARENT);
        stickerCanvas.setBackgroundColor(Color.TRANSPARENT);
        initFilterScreen();

        // A PickGallery or PickCamera extra starts a pick straight away; gallery wins if both are
        // set.
        boolean isComingForGallery = getIntent().getBooleanExtra("PickGallery", false);
        boolean isComingForCamera = getIntent().getBooleanExtra("PickCamera", false);

        if (isComingForGallery) {
            pickingImage = true;
            launchGallery(1);
        } else if (isComingForCamera) {
            pickingImage = true;
            launchCamera(1);
        }
        // The canvas has not been laid out yet at this point. The onLayout override loads it once
        // it has a size.
        loadSavedArt();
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
     * Layout button handlers: pickCamera and pickGallery set pickingImage, so the result goes to
     * the crop with request code 100.
     */
    public void pickCamera(View v) {
        pickingImage = true;
        launchCamera(1);
    }

    public void pickGallery(View v) {
        pickingImage = true;
        launchGallery(1);
    }

    /**
     * save and share differ only in the shouldShare flag passed on.
     */
    public void save(View v) {
        exportCollage(false);
    }

    public void share(View v) {
        exportCollage(true);
    }

    /**
     * Prepares and opens the filter screen. Logo printing is switched on, any selected sticker and
     * text are deselected, and a touch outside the canvas is sent. 300 ms later, editingLayout's
     * drawing cache becomes the filter image; a null cache shows a toast and the editor stays.
     */
    public void showFilterScreen(View v) {
        stickerCanvas.setPrintLogo(true);
        SelectableItem selectableItem = stickerCanvas.getSelectedSticker();
        if (selectableItem != null) {
            selectableItem.setEditable(true);
            selectableItem.setSelected(false);
        }
        selectableItem = stickerCanvas.getSelectedTextSticker();
        if (selectableItem != null) {
            selectableItem.setEditable(true);
            selectableItem.setSelected(false);
        }

        if (collageType.equals("mannualCollage") || collageType.equals("predefinedCollage")) {
            // Send a touch outside the canvas
            MotionEvent outsideTouch = MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis() + 100,
                    MotionEvent.ACTION_DOWN,
                    -1100,
                    -100,
                    5363534);
            stickerCanvas.dispatchTouchEvent(outsideTouch);
            outsideTouch.recycle();
            editingLayout.postInvalidate();
        }
        editingLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                stickerCanvas.setTouchEnable(true);
                // Drawing cache quality is set to high before the capture, and the cache is
                // switched off again once the bitmap is taken.
                editingLayout.setDrawingCacheEnabled(true);
                editingLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                Bitmap b = editingLayout.getDrawingCache();
                if (b != null) {
                    screenshotBitmap = Bitmap.createBitmap(b);
                    editingLayout.setDrawingCacheEnabled(false);
                    filterGlView.setImage(screenshotBitmap);
                    filterGlView.forceLayout();
                    filterGlView.postInvalidate();

                    // The editor view group is hidden while the filter screen shows; onBackPressed
                    // reverses both.
                    threeLayoutView.setVisibility(View.GONE);
                    filterScreenLayout.setVisibility(View.VISIBLE);

                    if (extraToolsLayout.getVisibility() == View.VISIBLE) {
                        if (magicBrushBrushStyleLayout.getVisibility() == View.VISIBLE) {
                            magicBrushOptionLayout.setVisibility(View.VISIBLE);
                            magicBrushBrushStyleLayout.setVisibility(View.GONE);
                            magicBrushEraserSizeLayout.setVisibility(View.GONE);
                        } else {
                            hideEditOptions();
                        }
                    }

                } else {
                    Toast.makeText(ApplyWatermarkActivity.this, "Nothing for save....Please pick a picture first !!!", Toast.LENGTH_LONG).show();
                }
            }
        }, 300);
    }

    public void showHelp(View v) {
        Intent intent = new Intent(this, HelpActivity.class);
        startActivity(intent);
    }


    /**
     * Help dialog. Watch tries the YouTube app intent and falls back to the web URL when
     * startActivity throws because no app handles it; either way the dialog closes.
     */
    public void showHelpDialog(View v) {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.help_dialog);
        View watchVideoBtn = dialog.findViewById(R.id.helpWatchVideoBtn);
        View closeBtn = dialog.findViewById(R.id.helpCloseBtn);
        watchVideoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + "M5HNzQIK6Sc"));
                Intent webIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.youtube.com/watch?v=" + "M5HNzQIK6Sc"));
                try {
                    startActivity(appIntent);
                } catch (Exception ex) {
                    startActivity(webIntent);
                }
                dialog.dismiss();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Flags the gallery pick as a logo, so both result paths send the image to the 321 crop and
     * then into a sticker.
     */
    public void startGalleryForLogo(View v) {
        awaitingLogoPick = true;
        mediaPicker.openGallery(this);
    }

}

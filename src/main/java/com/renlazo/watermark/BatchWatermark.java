/*
 * Lets the user pick a set of images and one watermark, tune the watermark's size, opacity,
 * offset, angle and placement, preview it on one image at a time, and then write a watermarked
 * JPEG of every image into a new timestamped folder under the public Pictures directory. Gallery
 * results land in onActivityResult, which fills selectedUris and calls loadCurrentImage; that
 * method decodes the current image small and gives updatePreview a fresh canvas to redraw whenever
 * a control changes. applyWatermark starts WatermarkTask, which decodes each image at full size,
 * resizes it using the factor from computeScale, repeats the preview's placement math on it, saves
 * it and publishes progress. The settings fields are shared by the preview and the task. In trial
 * mode a batch runs only while the stored batch count is positive, that count is zeroed when a
 * batch ends, and an interstitial ad may be shown on exit.
 */
package com.renlazo.watermark;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import ads.AdError;
import ads.AdRequest;
import ads.FullScreenContentCallback;
import ads.LoadAdError;
import interstitial.InterstitialAd;
import interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Vector;

import app.support.AccessPrefs;
import app.support.AppHelper;
import app.support.BatchImageInfo;
import app.support.BitmapHelper;
import app.support.StickerPairAdapter;
import app.support.WatermarkAssets;

/**
 * User Interface for Applying Watermark on the batch of images. It allows the user to play with watermark.
 * Once the user is happy with his creation save the same on the disk.
 * Display the progress as the saving would be a long running process
 */
public class BatchWatermark extends AppCompatActivity {

	/**
	 * Static so the completion view in applyWatermark can read the folder that WatermarkTask set
	 * while running; it holds the most recent batch's absolute folder path.
	 */
	private static String outputFolderPath = "";
    /**
     * Set once in onCreate from AccessPrefs.hasNoActivePurchase(); it decides whether an ad is
     * loaded, whether applyWatermark checks the stored batch count, and whether that count is
     * zeroed after a batch.
     */
    private boolean trialMode;
    /**
     * Ordered images to watermark; each gallery result clears it and refills it, and currentIndex
     * indexes into it for the preview.
     */
    private Vector<Uri> selectedUris = new Vector<>();
    private ImageView previewImageView;
    private ImageView watermarkImageView;
    /**
     * baseBitmap is the current image decoded at 360P and is never drawn on; previewBitmap is a
     * blank copy of its size that each redraw composes into; watermarkBitmap is the chosen
     * watermark, shared by the preview and WatermarkTask.
     */
    Bitmap previewBitmap, baseBitmap, watermarkBitmap;
    /**
     * Draws into previewBitmap; loadCurrentImage makes a new one with each image. WatermarkTask
     * draws each output on a canvas of its own.
     */
    Canvas previewCanvas;
    /**
     * Set to the image URI most recently loaded by loadCurrentImage.
     */
    Uri currentUri;
    /**
     * Null until loadAd's callback supplies an ad, and set back to null when loading fails or once
     * the ad has been shown; showAdThenExit tests it.
     */
    private InterstitialAd interstitialAd;
    /**
     * Index of the previewed image; next and previous wrap it around both ends of selectedUris.
     */
    private int currentIndex = 0;
    private TextView watermarkSizeText, opacityText;
    /**
     * opacity is a Paint alpha from 0 to 255, taken as 255 minus the seekbar value; angle is the
     * watermark's rotation in degrees, taken straight from its seekbar.
     */
    private int opacity = 255, angle = 0;
    /**
     * watermarkScale is the share of the image's width the watermark spans (0.25 on a 640-wide
     * image gives a 160-pixel-wide watermark); offsetX and offsetY scale the gap between half the
     * image and the watermark's drawn size.
     */
    private float watermarkScale = 0.25f, offsetX = 0.05f, offsetY = 0.05f;
    private WatermarkPosition position = WatermarkPosition.CENTER;
    private ImageQuality quality = ImageQuality.MAX;
    /**
     * Reassigned on every call of loadBitmapForQuality and computeScale, so it only ever holds the
     * bounds of the image read most recently.
     */
    private BitmapFactory.Options decodeOptions;

    /**
     * Placements are measured from image halves: LEFT_TOP starts at the origin, TOP_RIGHT at the
     * horizontal midpoint, BOTTOM_LEFT at the vertical midpoint, RIGHT_BOTTOM at the image centre,
     * CENTER centres the watermark, and TILE_MODE repeats it over the whole image.
     */
    enum WatermarkPosition {

		CENTER, LEFT_TOP, TOP_RIGHT, RIGHT_BOTTOM, BOTTOM_LEFT, TILE_MODE
	}

    /**
     * Each value other than MAX names a target box, such as 1920 by 1080 for SIZE_FULL_HD, that
     * the output image is fitted into; MAX keeps the decoded size.
     */
    enum ImageQuality {
        MAX, SIZE_4K, SIZE_QUAD_HD, SIZE_FULL_HD, SIZE_HD, SIZE_480P, SIZE_360P
    }

    /**
     * Set true in the task's onPostExecute; the progress dialog's OK listener finishes the
     * activity only after that.
     */
    private boolean processingComplete = false;

    /**
     * Fills the dialog list with StickerPairAdapter items; picking one makes it the watermark,
     * exactly as populateStickerList does for the built-in resources.
     */
    private void populateGalleryList(ListView list, Dialog dialog) {

        StickerPairAdapter adapter = new StickerPairAdapter(getApplicationContext(), 0) {
            @Override
            public void onStickerSelected(Uri uriTag, Drawable imageDrawable) {

                // The picked drawable is unwrapped to its backing bitmap, so the watermark uses
                // that bitmap object directly.
                watermarkBitmap = ((BitmapDrawable) imageDrawable).getBitmap();
                watermarkImageView.setImageBitmap(watermarkBitmap);
                watermarkImageView.setVisibility(View.VISIBLE);
                updatePreview();
                dialog.dismiss();

                // The apply controls are revealed only once both a watermark and at least one
                // image exist; the same check follows every place that changes either of them.
                if (watermarkBitmap != null && selectedUris.size() > 0) {

                    BatchWatermark.this.findViewById(R.id.apply_watermark_layout).setVisibility(View.VISIBLE);
                }

            }
        };

        list.setAdapter(adapter);


    }

    /**
     * stickers holds drawable resource IDs; the adapter reports the tapped row's position, which
     * indexes straight into that array.
     */
    private void populateStickerList(ListView list, int[] stickers, Dialog dialog) {

        StickerListAdapter adapter = new StickerListAdapter(this, 0, stickers) {
            @Override
            public void onItemSelected(int position) {

                int item = stickers[position];

                // BitmapFactory returns null for a resource it cannot decode, in which case the
                // guard below leaves the apply controls hidden.
                watermarkBitmap = BitmapFactory.decodeResource(getResources(), item);

                dialog.dismiss();

                watermarkImageView.setImageBitmap(watermarkBitmap);
                watermarkImageView.setVisibility(View.VISIBLE);
                updatePreview();

                if (watermarkBitmap != null && selectedUris.size() > 0) {

                    BatchWatermark.this.findViewById(R.id.apply_watermark_layout).setVisibility(View.VISIBLE);
                }
            }
        };

        list.setAdapter(adapter);

    }

    /**
     * Shows the number of chosen images and a thumbnail; it does nothing when the selection is
     * empty.
     */
    private void showSelectedImagePreview() {

        if (selectedUris == null || selectedUris.size() == 0) return;

        TextView imageCountTextView = findViewById(R.id.textViewImageCount);
        imageCountTextView.setText("Total" + selectedUris.size() + " images");


        // The thumbnail is the first chosen image whatever currentIndex is, while the main preview
        // follows currentIndex.
        Uri uri = selectedUris.get(0);

        ImageView selectedImagePreview = findViewById(R.id.selectedImagePreview);
        selectedImagePreview.setImageURI(uri);

        findViewById(R.id.selected_image_preview_layout).setVisibility(View.VISIBLE);
    }

    /**
     * Loads the image sampled down towards the resolution of the given quality.
     */
    private Bitmap loadBitmapForQuality(Uri imageUri, ImageQuality quality) throws IOException {

        // The returned options carry the stored pixel width and height; clearing
        // inJustDecodeBounds lets the same object drive the real decode below.
        decodeOptions = BitmapHelper.readBounds(getApplicationContext(), imageUri);

        // Orientation is judged from the stored pixels, so the target box passed on has its short
        // side as width for portrait images: a stored 3000 by 4000 photo at SIZE_FULL_HD asks for
        // 1080 by 1920.
        boolean portrait = decodeOptions.outWidth < decodeOptions.outHeight;
        decodeOptions.inJustDecodeBounds = false;

        switch (quality) {
            case MAX:
                // MAX returns here through decodeFullBitmap and skips both the sample size and
                // decodeOrientedBitmap below.
                return BitmapHelper.decodeFullBitmap(getApplicationContext(), imageUri);
            case SIZE_4K:

                if (portrait) {
                    decodeOptions.inSampleSize = BitmapHelper.calculateSampleSize(decodeOptions, 2160, 3840);
                } else {
                    decodeOptions.inSampleSize = BitmapHelper.calculateSampleSize(decodeOptions, 3840, 2160);
                }

                break;
            case SIZE_QUAD_HD:

                if (portrait) {
                    decodeOptions.inSampleSize = BitmapHelper.calculateSampleSize(decodeOptions, 1440, 2560);
                } else {
                    decodeOptions.inSampleSize = BitmapHelper.calculateSampleSize(decodeOptions, 2560, 1440);
                }

                break;

            case SIZE_FULL_HD:
                if (portrait) {
                    decodeOptions.inSampleSize = BitmapHelper.calculateSampleSize(decodeOptions, 1080, 1920);
                } else {
                    decodeOptions.inSampleSize = BitmapHelper.calculateSampleSize(decodeOptions, 1920, 1080);
                }
                break;

            case SIZE_HD:

                if (portrait) {
                    decodeOptions.inSampleSize = BitmapHelper.calculateSampleSize(decodeOptions, 720, 1280);
                } else {
                    decodeOptions.inSampleSize = BitmapHelper.calculateSampleSize(decodeOptions, 1280, 720);
                }

                break;

            case SIZE_480P:

                if (portrait) {
                    decodeOptions.inSampleSize = BitmapHelper.calculateSampleSize(decodeOptions, 480, 720);
                } else {
                    decodeOptions.inSampleSize = BitmapHelper.calculateSampleSize(decodeOptions, 720, 480);
                }
                break;

            case SIZE_360P:

                if (portrait) {
                    decodeOptions.inSampleSize = BitmapHelper.calculateSampleSize(decodeOptions, 360, 640);
                } else {
                    decodeOptions.inSampleSize = BitmapHelper.calculateSampleSize(decodeOptions, 640, 360);
                }

                break;

            default:
                break;


        }

        Log.d("BatchWatermark", "loadBitmapForQuality: Sample size : " + decodeOptions.inSampleSize);
        // Decodes with the chosen sample size and turns the result upright from its EXIF
        // orientation.
        return decodeOrientedBitmap(getApplicationContext(), imageUri, decodeOptions);


    }

    /**
     * Decodes the image through a read-only file descriptor with the caller's options, then
     * rotates it by its EXIF orientation; it returns null when no descriptor could be opened.
     */
    private Bitmap decodeOrientedBitmap(Context context, Uri uri, BitmapFactory.Options options) throws IOException {


        ParcelFileDescriptor parcelFileDescriptor =
                context.getContentResolver().openFileDescriptor(uri, "r");

        if (parcelFileDescriptor != null) {

            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();

            Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

            // The descriptor is closed right after decoding, so EXIF is read through a second,
            // separate open of the same image.
            parcelFileDescriptor.close();

            ExifInterface exif = null;

            // The ExifInterface constructor that takes an InputStream needs API 24, the first
            // level above M; older devices go through a File path, and no rotation is applied when
            // no file can be resolved.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {

                InputStream inputStream = getContentResolver().openInputStream(uri);
                if (inputStream != null) {
                    exif = new ExifInterface(inputStream);
                    inputStream.close();

                }

            } else {

                File file = BitmapHelper.getFileFromUri(getApplicationContext(), uri);

                if (file != null) {

                    exif = new ExifInterface(file.getPath());
                }


            }

            // Only the three plain rotations are recognised; mirrored or unknown orientations
            // leave the angle at 0 and the bitmap is returned as decoded.
            int angle = 0;

            if (exif != null) {
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        angle = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        angle = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        angle = 270;
                        break;
                }
            }

            // With no rotation the decoded bitmap itself is returned rather than a rotated copy.
            if (angle == 0) return image;

            return BitmapHelper.rotateBitmap(image, angle);
        }

        return null;


    }

    /**
     * Works out the scale factor for the given output quality and the EXIF rotation of the image.
     */
    private BatchImageInfo computeScale(Uri imageUri, ImageQuality quality) throws IOException {

        // Reads only the bounds again; no pixels are decoded here, so the factor is found without
        // loading the image.
        decodeOptions = BitmapHelper.readBounds(getApplicationContext(), imageUri);


        int w = decodeOptions.outWidth;
        int h = decodeOptions.outHeight;
        // Orientation comes from the stored pixel size. It is flipped below for 90 and 270 degree
        // EXIF rotations, because those images display with width and height swapped, and so are
        // the sizes the scale is worked out from.
        boolean portrait = w < h;
        decodeOptions.inJustDecodeBounds = false;

        // Carries back the EXIF rotation and the scale factor; the rotation is only set when EXIF
        // could be read.
        BatchImageInfo imageInfo = new BatchImageInfo();

        float scale;

        ExifInterface exif = null;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {

            InputStream inputStream = getContentResolver().openInputStream(imageUri);
            if (inputStream != null) {
                exif = new ExifInterface(inputStream);
                inputStream.close();
            }

        } else {

            File file = BitmapHelper.getFileFromUri(getApplicationContext(), imageUri);

            if (file != null) {

                exif = new ExifInterface(file.getPath());
            }


        }

        int angle = 0;

        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // The 180 degree case keeps width and height as stored, because a half turn does not
            // swap them.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    portrait = !portrait;
                    decodeOptions.outWidth = h;
                    decodeOptions.outHeight = w;

                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;

                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    portrait = !portrait;
                    decodeOptions.outWidth = h;
                    decodeOptions.outHeight = w;

                    break;
            }

            Log.d("BatchWatermark", "computeScale: Rotate from file - " + angle);
            imageInfo.setRotation(angle);

        }


        // Each factor is the smaller of the two box-to-size ratios, so the whole image fits the
        // box: a landscape 4000 by 3000 image at SIZE_FULL_HD gets min(1920/4000, 1080/3000) =
        // 0.36 and becomes 1440 by 1080. Images smaller than the box get a factor above 1 and are
        // enlarged.
        switch (quality) {
            case MAX:
                // A factor of 1 keeps the full decoded size.
                imageInfo.setScaleFactor(1f);
                return imageInfo;
            case SIZE_4K:

                if (portrait) {
                    scale = Math.min(2160f / decodeOptions.outWidth, 3840f / decodeOptions.outHeight);
                } else {
                    scale = Math.min(3840f / decodeOptions.outWidth, 2160f / decodeOptions.outHeight);
                }

                imageInfo.setScaleFactor(scale);

                break;
            case SIZE_QUAD_HD:

                if (portrait) {
                    scale = Math.min(1440f / decodeOptions.outWidth, 2560f / decodeOptions.outHeight);
                } else {
                    scale = Math.min(2560f / decodeOptions.outWidth, 1440f / decodeOptions.outHeight);
                }

                imageInfo.setScaleFactor(scale);

                break;

            case SIZE_FULL_HD:
                if (portrait) {
                    scale = Math.min(1080f / decodeOptions.outWidth, 1920f / decodeOptions.outHeight);
                } else {
                    scale = Math.min(1920f / decodeOptions.outWidth, 1080f / decodeOptions.outHeight);
                }

                imageInfo.setScaleFactor(scale);

                break;

            case SIZE_HD:

                if (portrait) {
                    scale = Math.min(720f / decodeOptions.outWidth, 1280f / decodeOptions.outHeight);
                } else {
                    scale = Math.min(1280f / decodeOptions.outWidth, 720f / decodeOptions.outHeight);
                }


                imageInfo.setScaleFactor(scale);

                break;

            case SIZE_480P:

                if (portrait) {
                    scale = Math.min(480f / decodeOptions.outWidth, 720f / decodeOptions.outHeight);
                } else {
                    scale = Math.min(720f / decodeOptions.outWidth, 480f / decodeOptions.outHeight);
                }


                imageInfo.setScaleFactor(scale);

                break;

            case SIZE_360P:

                if (portrait) {
                    scale = Math.min(360f / decodeOptions.outWidth, 640f / decodeOptions.outHeight);
                } else {
                    scale = Math.min(640f / decodeOptions.outWidth, 360f / decodeOptions.outHeight);
                }


                imageInfo.setScaleFactor(scale);

                break;

            // Every enum value is listed above, so this branch returns the info without a scale
            // factor set.
            default:
                return imageInfo;


        }

        return imageInfo;


    }

    /**
     * The preview is built from a 360P decode whatever output quality is chosen. Because the
     * watermark's size and offsets are fractions of the image size, placement on the preview
     * matches the output proportionally.
     */
    private void loadCurrentImage() {

        try {

            Uri uri = selectedUris.get(currentIndex);

            this.currentUri = uri;

            baseBitmap = loadBitmapForQuality(uri, ImageQuality.SIZE_360P);

            // A separate blank bitmap of the same size and config is the drawing target, so
            // baseBitmap stays clean and each redraw can start again from it.
            previewBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());
            previewCanvas = new Canvas(previewBitmap);

        } catch (Exception e) {

            Log.d("BatchWatermark", "Exception while loadCurrentImage: " + e);
        }

    }

    /**
     * Runs the whole batch off the UI thread and publishes progress as a percentage;
     * applyWatermark subclasses it to update the dialog from the UI thread.
     */
    public class WatermarkTask extends AsyncTask<Void, Float, Void> {

        /**
         * Accumulates progressStep once per saved image: with 3 images it goes about 33.3, 66.7
         * and then close to 100.
         */
        float progress = 0;
        float progressStep;
        Bitmap watermark;

        WatermarkTask(Bitmap watermark, float progressStep) {
            this.progressStep = progressStep;
            this.watermark = watermark;
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                Log.d("BatchWatermark", "applyWatermark: Position setCurrentTimeUnlockWatermarkStamps for the watermark to apply...");

                // Output goes under a WatermarkApp folder in the shared Pictures directory; mkdir
                // creates only that one level here.
                File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

                File rootWatermarkDir = new File(root, "WatermarkApp");
                if (!rootWatermarkDir.exists()) {

                    rootWatermarkDir.mkdir();

                    Log.d("BatchWatermark", "applyWatermark: Main folder created... ");
                }


                // Locale.US keeps the digits ASCII; the space between date and time becomes an
                // underscore, giving a folder name of the form Batch_yyyy-MM-dd_HH:mm:ss.
                String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Calendar.getInstance().getTime()).replace(" ", "_");

                String folderName = "Batch_" + timeStamp;

                // Only a File path is made here; the folder itself is created by mkdirs before the
                // first image is written.
                File outputFolder = new File(rootWatermarkDir, folderName);

                Log.d("BatchWatermark", "applyWatermark: New folder created with name : " + folderName);

                // Kept so the completion view can show where the images were saved
                BatchWatermark.outputFolderPath = outputFolder.getAbsolutePath();
                Log.d("BatchWatermark", "doInBackground:Path to the new folder : " + outputFolder.getAbsolutePath());

                // One Paint serves the whole batch, and its alpha is the opacity value at the time
                // the task runs.
                Paint paint = new Paint();
                paint.setAlpha(opacity);

                int count = 0;

                // One slot per selected image, filled in loop order; the scan below is reached
                // only when every image has been written.
                String[] pathToBeScanned = new String[selectedUris.size()];

                Bitmap usedBitmap;

                for (Uri imageUri : selectedUris) {

                    Log.d("BatchWatermark", "applyWatermark: Loading the images in memory...");
                    // The full-size decode, turned upright as the preview is, supplies the pixels.
                    // computeScale reads the bounds and EXIF separately to get the factor.
                    usedBitmap = decodeOrientedBitmap(getApplicationContext(), imageUri, new BitmapFactory.Options());

                    // The factor comes from bounds swapped for 90 and 270 degree EXIF rotations,
                    // so it matches the upright bitmap decoded just above.
                    BatchImageInfo info = computeScale(imageUri, quality);

                    Log.d("BatchWatermark", "doInBackground: Original Bitmap loaded of size : " + usedBitmap.getWidth() + "   " + usedBitmap.getHeight());
                    Log.d("BatchWatermark", "doInBackground: " + info.toString());


                    // Output size is the decoded size times the factor, truncated to whole pixels:
                    // 4000 by 3000 at 0.36 gives 1440 by 1080.
                    Bitmap newBitmap = Bitmap.createBitmap((int) (usedBitmap.getWidth() * info.getScaleFactor()), (int) (usedBitmap.getHeight() * info.getScaleFactor()), usedBitmap.getConfig());

                    Matrix baseMatrix = new Matrix();
                    baseMatrix.preScale(info.getScaleFactor(), info.getScaleFactor(), 0, 0);
                    // After truncation the leftover per axis is under one pixel, so this shift
                    // centres the scaled image by less than half a pixel.
                    baseMatrix.postTranslate((newBitmap.getWidth() - usedBitmap.getWidth() * info.getScaleFactor()) / 2, (newBitmap.getHeight() - usedBitmap.getHeight() * info.getScaleFactor()) / 2);

                    newBitmap.setDensity(usedBitmap.getDensity());
                    Canvas outputCanvas = new Canvas(newBitmap);
                    // White is painted first so any area the image does not cover, and any
                    // transparency, comes out white in the JPEG.
                    outputCanvas.drawColor(Color.WHITE);
                    outputCanvas.drawBitmap(usedBitmap, baseMatrix, null);

                    // The same matrix is cleared and reused for the watermark.
                    baseMatrix.reset();


                    // Makes the watermark's drawn width watermarkScale times the output width: a
                    // 400-pixel watermark on a 1440-wide image at 0.25 gets 0.9 and is drawn 360
                    // pixels wide.
                    float finalScale = watermarkScale * newBitmap.getWidth() / watermarkBitmap.getWidth();
                    // The offset is a fraction of the space left between half the image and the
                    // watermark: with the numbers above, 720 minus 360 is 360, and 0.05 of that is
                    // 18 pixels. A watermark wider than half the image makes this space negative
                    // and reverses the offset's direction.
                    float ox = offsetX * (newBitmap.getWidth() / 2f - watermarkBitmap.getWidth() * finalScale);
                    float oy = offsetY * (newBitmap.getHeight() / 2f - watermarkBitmap.getHeight() * finalScale);


                    baseMatrix.setScale(finalScale, finalScale);
                    // Scaling comes first and the rotation pivots on the scaled watermark's
                    // centre, so turning it does not move its centre before the placement shift is
                    // added.
                    baseMatrix.postRotate(angle, watermarkBitmap.getWidth() / 2f * finalScale, watermarkBitmap.getHeight() / 2f * finalScale);
                    switch (position) {
                        case BOTTOM_LEFT:

                            // The watermark's top edge starts at the vertical midpoint, placing it
                            // in the lower-left quarter, with the offsets added.
                            baseMatrix.postTranslate(ox, oy + newBitmap.getHeight() / 2f);
                            outputCanvas.drawBitmap(watermarkBitmap, baseMatrix, paint);

                            break;

                        case CENTER:

                            // Centres the scaled watermark in the image and then shifts it by the
                            // offsets.
                            baseMatrix.postTranslate(ox + (newBitmap.getWidth() - watermarkBitmap.getWidth() * finalScale) / 2f, oy + (newBitmap.getHeight() - watermarkBitmap.getHeight() * finalScale) / 2f);

                            outputCanvas.drawBitmap(watermarkBitmap, baseMatrix, paint);
                            break;

                        case LEFT_TOP:

                            baseMatrix.postTranslate(ox, oy);

                            outputCanvas.drawBitmap(watermarkBitmap, baseMatrix, paint);
                            break;

                        case TILE_MODE:

                            BitmapShader fillBMPshader =
                                    new BitmapShader(watermarkBitmap,
                                            BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.REPEAT);

                            // Create Shader, and apply it to the Paint
                            paint.setShader(fillBMPshader);
                            // The shader and its matrix set here go onto the Paint shared by the
                            // batch; the loop below places each tile with its own matrix.
                            baseMatrix.postTranslate(ox, oy);
                            fillBMPshader.setLocalMatrix(baseMatrix);

                            // Tiles step by the watermark's drawn size plus the offset: with a
                            // 360-pixel tile and an 18-pixel offset on a 1440-wide image, columns
                            // start at 0, 378, 756 and 1134.
                            for (float y = 0; y < newBitmap.getHeight(); y = y + watermarkBitmap.getHeight() * finalScale + oy) {

                                for (float x = 0; x < newBitmap.getWidth(); x = x + watermarkBitmap.getWidth() * finalScale + ox) {
                                    // The matrix is rebuilt for every tile so each keeps the same
                                    // scale and rotation and differs only in its position.
                                    baseMatrix.reset();
                                    baseMatrix.setScale(finalScale, finalScale);

                                    baseMatrix.postRotate(angle, watermarkBitmap.getWidth() / 2f * finalScale, watermarkBitmap.getHeight() / 2f * finalScale);

                                    baseMatrix.postTranslate(x, y);
                                    outputCanvas.drawBitmap(watermarkBitmap, baseMatrix, paint);

                                }

                            }

                            break;

                        case RIGHT_BOTTOM:

                            // The watermark's top-left starts at the image centre, placing it in
                            // the lower-right quarter, with the offsets added.
                            baseMatrix.postTranslate(ox + newBitmap.getWidth() / 2f, oy + newBitmap.getHeight() / 2f);
                            outputCanvas.drawBitmap(watermarkBitmap, baseMatrix, paint);
                            break;

                        case TOP_RIGHT:

                            // The watermark starts at the horizontal midpoint along the top,
                            // placing it in the upper-right quarter, with the offsets added.
                            baseMatrix.postTranslate(ox + newBitmap.getWidth() / 2f, oy);
                            outputCanvas.drawBitmap(watermarkBitmap, baseMatrix, paint);


                    }


                    // Files are numbered by loop order, watermark_0.jpg upward, and not named
                    // after the source images; mkdirs creates the batch folder and any missing
                    // parents.
                    File outputImageFile = new File(outputFolder, "watermark_" + count + ".jpg");
                    outputImageFile.getParentFile().mkdirs();

                    Log.d("BatchWatermark", "doInBackground: New file created for saving image  " + outputImageFile.getAbsolutePath());

                    // Saved as JPEG at quality 100; try-with-resources closes the stream even when
                    // compress throws.
                    try (FileOutputStream out = new FileOutputStream(outputImageFile)) {
                        newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    }

                    // Both bitmaps are released after saving, before the next image is decoded;
                    // neither is used again.
                    usedBitmap.recycle();
                    newBitmap.recycle();
                    progress += progressStep;
                    // AsyncTask hands this value to onProgressUpdate on the UI thread.
                    publishProgress(progress);

                    Log.d("BatchWatermark", "applyWatermark: Image saved in folder... ");


                    pathToBeScanned[count] = outputImageFile.getAbsolutePath();

                    count++;
                }
                // The media scan is started from the UI thread once all files exist; its callback
                // only logs each path and its new URI.
                BatchWatermark.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MediaScannerConnection.scanFile(BatchWatermark.this, pathToBeScanned, null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Log.d("BatchWatermark", "onScanCompleted: for file : " + path + "  with Uri : " + uri);
                            }
                        });
                    }
                });
            } catch (Exception e) {
                BatchWatermark.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BatchWatermark.this, "Exception while aplying watermark  : " + e, Toast.LENGTH_SHORT).show();
                    }
                });
                Log.d("BatchWatermark", "applyWatermark: Exception while aplying watermark :: " + e);
            }
            return null;
        }
    }

    /**
     * Redraws the preview from the current settings; it returns early without a watermark, without
     * images, or when currentIndex is past the list.
     */
    public void updatePreview() {

        if (watermarkBitmap == null) return;
        if (selectedUris.size() == 0) return;

        if (currentIndex >= selectedUris.size()) return;

        try {

            // Clear the canvas
            previewCanvas.drawColor(Color.WHITE);

            // Draw the base image
            previewCanvas.drawBitmap(baseBitmap, 0, 0, null);

            // A new Paint for each redraw, so a shader set in tile mode does not carry into the
            // next redraw.
            Paint paint = new Paint();
            paint.setAlpha(opacity);

            Matrix baseMatrix = new Matrix();

            // Same sizing and offset math as WatermarkTask, applied to the 360P base bitmap; every
            // position branch below mirrors the task's.
            float finalScale = watermarkScale * baseBitmap.getWidth() / watermarkBitmap.getWidth();
            float ox = offsetX * (baseBitmap.getWidth() / 2f - watermarkBitmap.getWidth() * finalScale);
            float oy = offsetY * (baseBitmap.getHeight() / 2f - watermarkBitmap.getHeight() * finalScale);

            baseMatrix.setScale(finalScale, finalScale);
            baseMatrix.postRotate(angle, watermarkBitmap.getWidth() / 2f * finalScale, watermarkBitmap.getHeight() / 2f * finalScale);

            switch (position) {

                case BOTTOM_LEFT:

                    baseMatrix.postTranslate(ox, oy + baseBitmap.getHeight() / 2f);
                    previewCanvas.drawBitmap(watermarkBitmap, baseMatrix, paint);

                    break;

                case CENTER:

                    baseMatrix.postTranslate(ox + (baseBitmap.getWidth() - watermarkBitmap.getWidth() * finalScale) / 2f, oy + (baseBitmap.getHeight() - watermarkBitmap.getHeight() * finalScale) / 2f);

                    previewCanvas.drawBitmap(watermarkBitmap, baseMatrix, paint);
                    break;

                case LEFT_TOP:

                    baseMatrix.postTranslate(ox, oy);

                    previewCanvas.drawBitmap(watermarkBitmap, baseMatrix, paint);
                    break;

                case TILE_MODE:

                    BitmapShader fillBMPshader =
                            new BitmapShader(watermarkBitmap,
                                    BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.REPEAT);

                    // Create Shader, and apply it to the Paint
                    paint.setShader(fillBMPshader);
                    baseMatrix.postTranslate(ox, oy);
                    fillBMPshader.setLocalMatrix(baseMatrix);

                    // Steps by the tile's drawn size plus the offset, just as the task does on the
                    // full-size output.
                    for (float y = 0; y < baseBitmap.getHeight(); y = y + watermarkBitmap.getHeight() * finalScale + oy) {

                        for (float x = 0; x < baseBitmap.getWidth(); x = x + watermarkBitmap.getWidth() * finalScale + ox) {
                            baseMatrix.reset();
                            baseMatrix.setScale(finalScale, finalScale);

                            baseMatrix.postRotate(angle, watermarkBitmap.getWidth() / 2f * finalScale, watermarkBitmap.getHeight() / 2f * finalScale);

                            baseMatrix.postTranslate(x, y);
                            previewCanvas.drawBitmap(watermarkBitmap, baseMatrix, paint);

                        }

                    }

                    break;

                case RIGHT_BOTTOM:

                    baseMatrix.postTranslate(ox + baseBitmap.getWidth() / 2f, oy + baseBitmap.getHeight() / 2f);
                    previewCanvas.drawBitmap(watermarkBitmap, baseMatrix, paint);
                    break;

                case TOP_RIGHT:

                    baseMatrix.postTranslate(ox + baseBitmap.getWidth() / 2f, oy);
                    previewCanvas.drawBitmap(watermarkBitmap, baseMatrix, paint);


            }


            // previewBitmap is changed in place, so it is set again and the view is invalidated to
            // make it redraw.
            previewImageView.setImageBitmap(previewBitmap);
            previewImageView.invalidate();

        } catch (Exception e) {

            Log.d("BatchWatermark", "Exception while - updatePreview: " + e);
        }

    }

    /**
     * Checks trial allowance and inputs, shows a progress dialog, and starts WatermarkTask half a
     * second later with callbacks that update that dialog.
     */
    public void applyWatermark(View view) {

        if(trialMode) {
            // In trial mode a batch runs only while the stored count is positive; onPostExecute
            // sets it to 0, so the trial allows one batch.
            if(AccessPrefs.getRewardBatchCount() <= 0) {
                Toast.makeText(this, "Could not apply as you have already utilized the trial benefit.", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (watermarkBitmap == null || selectedUris.size() == 0) {

            Log.d("BatchWatermark", "applyWatermark: Returning without applying the watermark. As either the watermark image or the images where the watermark is to be applied are not selected.");
            Toast.makeText(this, "Please make sure you have selected the images and the Watermark image from gallery.", Toast.LENGTH_SHORT).show();
            return;
        }

        Log.d("BatchWatermark", "applyWatermark: Proceeding with applying watermarks...");

        AlertDialog.Builder progressDialog = new AlertDialog.Builder(this);

        View progressView = getLayoutInflater().inflate(R.layout.batch_progress_layout, null);

        // Before processing completes the listener does nothing of its own; after it, a tap closes
        // the dialog and finishes the activity.
        progressDialog.setView(progressView).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (processingComplete) {
                    Log.d("BatchWatermark", "onClick: Progress complete : Closing dialog");
                    dialog.dismiss();
                    finish();
                }
            }
        });

        progressDialog.show();

        TextView statusText = progressView.findViewById(R.id.textViewProgressStatus);
        ProgressBar progressBar = progressView.findViewById(R.id.progress_bar);

        View processCompleteLayout = progressView.findViewById(R.id.process_complete_layout);

        processCompleteLayout.setVisibility(View.GONE);

        // Percent per image, so the last image brings progress to about 100: 4 images give 25
        // each. The guard above keeps the size non-zero.
        float progressStep = 100f / selectedUris.size();

        Log.d("BatchWatermark", "applyWatermark: Position setCurrentTimeUnlockWatermarkStamps for the watermark to apply...");

        // A Handler created without a Looper binds to the current thread, the UI thread here, so
        // the task is started from the UI thread 500 ms after the dialog appears.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                long startTime = System.currentTimeMillis();

                // onPostExecute and onProgressUpdate run on the UI thread, which lets them change
                // the dialog's views directly.
                new WatermarkTask(watermarkBitmap, progressStep) {

                    @Override
                    protected void onPostExecute(Void aVoid) {


                        try {

                            progressView.findViewById(R.id.progress_layout).setVisibility(View.GONE);
                            progressView.findViewById(R.id.process_complete_layout).setVisibility(View.VISIBLE);

                            TextView folderNameTextView = progressView.findViewById(R.id.folder_name_text_view);

                            // Reads the static path that doInBackground set before its image loop.
                            folderNameTextView.setText(outputFolderPath);

                            processingComplete = true;

                            Log.d("BatchWatermark", "onPostExecute: Setting progress completed");

                            if(trialMode) {
                                // Runs even when the batch stopped on an exception, because
                                // doInBackground returns normally in that case too.
                                AccessPrefs.setRewardBatchCount(0);
                            }

                        } catch (Exception e) {
                            Toast.makeText(BatchWatermark.this, "Met with an Exception : " + e, Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    protected void onProgressUpdate(final Float... values) {


                        try {


                            float v = values[0];
                            // The percentage is truncated for display: 33.3 shows as 33.
                            progressBar.setProgress((int) v);
                            statusText.setText((int) v + "%");

                            progressBar.invalidate();


                        } catch (Exception e) {

                            Toast.makeText(BatchWatermark.this, "Exception while updating progress : " + e, Toast.LENGTH_SHORT).show();
                        }


                    }
                }.execute();

            }
        }, 500);

    }

    public void back(View view) {
        finish();
    }

    /**
     * Multiple selection comes back as ClipData; a single pick may come back only as the intent's
     * data URI, and onActivityResult handles both under request code 321.
     */
    public void fromGallery(View view) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 321);
    }

    /**
     * Wraps from the last image back to the first. With an empty list the load fails inside
     * loadCurrentImage's catch and updatePreview returns early.
     */
    public void next(View view) {

        currentIndex++;

        if (currentIndex >= selectedUris.size()) {
            currentIndex = 0;
        }

        loadCurrentImage();
        updatePreview();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks do nothing, so the current selection and watermark stay as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == 321) {

                if (data != null) {

                    ClipData clipData = data.getClipData();

                    Log.d("BatchWatermark", "onActivityResult: Got the clip data : " + clipData);
                    if (clipData != null) {
                        Log.d("BatchWatermark", "onActivityResult: With size : " + clipData.getItemCount());

                        // The old selection is replaced, and items without a URI are skipped.
                        selectedUris.clear();

                        for (int i = 0; i < clipData.getItemCount(); i++) {

                            ClipData.Item item = clipData.getItemAt(i);

                            Log.d("BatchWatermark", "onActivityResult: item : " + item);

                            Uri uri = item.getUri();

                            if (uri != null) {

                                selectedUris.add(uri);

                            }
                        }
                    } else {

                        // Single pick without ClipData: only a non-null URI replaces the
                        // selection.
                        Uri uri = data.getData();

                        if (uri != null) {

                            selectedUris.clear();
                            selectedUris.add(uri);
                            loadCurrentImage();

                        }
                    }

                    // Reset before loading so the index is valid for the new list, whose size may
                    // differ from the old one.
                    currentIndex = 0;
                    showSelectedImagePreview();

                    loadCurrentImage();
                    updatePreview();

                    if (watermarkBitmap != null && selectedUris.size() > 0) {

                        findViewById(R.id.apply_watermark_layout).setVisibility(View.VISIBLE);
                    }
                }

            } else if (requestCode == 331) {

                if (data != null) {

                    Uri uri = data.getData();

                    // The picked image is sent to CropActivity first; its result comes back under
                    // code 341.
                    Intent cropIntent = new Intent(BatchWatermark.this, CropActivity.class);
                    cropIntent.putExtra("image_uri", uri);
                    startActivityForResult(cropIntent, 341);

                } else {
                    return;
                }


            } else if (requestCode == 341) {

                // The cropped watermark is read from CropActivity's static field; if it is null,
                // the apply controls are not revealed.
                watermarkBitmap = CropActivity.croppedBitmap;
                watermarkImageView.setImageBitmap(watermarkBitmap);
                watermarkImageView.setVisibility(View.VISIBLE);
                updatePreview();

                if (watermarkBitmap != null && selectedUris.size() > 0) {

                    findViewById(R.id.apply_watermark_layout).setVisibility(View.VISIBLE);
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Shows the interstitial ad or exits through AppHelper before the default back handling
        // runs.
        showAdThenExit();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_watermark);

        // Trial mode means no active purchase, and only then is an ad loaded.
        trialMode =  AccessPrefs.hasNoActivePurchase() ;

        if (trialMode) {
            loadAd();

        }

        previewImageView = findViewById(R.id.preview_image_view);
        watermarkImageView = findViewById(R.id.selectedWatermark);

        watermarkSizeText = findViewById(R.id.watermark_size_text_view);
        opacityText = findViewById(R.id.watermark_opacity_text_view);

        RadioGroup radioGroup = findViewById(R.id.rgWatermarkPosition);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Maps the checked button to a placement and redraws the preview.
                switch (radioGroup.getCheckedRadioButtonId()) {

                    case R.id.radioBL:

                        position = WatermarkPosition.BOTTOM_LEFT;
                        break;

                    case R.id.radioCenter:

                        position = WatermarkPosition.CENTER;
                        break;

                    case R.id.radioLT:

                        position = WatermarkPosition.LEFT_TOP;
                        break;

                    case R.id.radioRB:

                        position = WatermarkPosition.RIGHT_BOTTOM;
                        break;

                    case R.id.radioTR:

                        position = WatermarkPosition.TOP_RIGHT;
                        break;

                    case R.id.radioTile:

                        position = WatermarkPosition.TILE_MODE;
                        break;

                }

                updatePreview();


            }
        });


        RadioGroup qualityGroup = findViewById(R.id.rgImageQuality);


        qualityGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {


                // The quality is read when WatermarkTask runs; the preview is built from a 360P
                // decode, so changing it does not change the preview's pixels.
                switch (qualityGroup.getCheckedRadioButtonId()) {

                    case R.id.radioMAX:

                        quality = ImageQuality.MAX;

                        break;

                    case R.id.radio4K:

                        quality = ImageQuality.SIZE_4K;

                        break;

                    case R.id.radioFullHD:

                        quality = ImageQuality.SIZE_FULL_HD;

                        break;

                    case R.id.radioQuadHD:

                        quality = ImageQuality.SIZE_QUAD_HD;

                        break;

                    case R.id.radioHD:

                        quality = ImageQuality.SIZE_HD;

                        break;

                    case R.id.radio480P:

                        quality = ImageQuality.SIZE_480P;

                        break;

                    case R.id.radio360P:

                        quality = ImageQuality.SIZE_360P;
                        break;

                }

                updatePreview();


            }
        });

        ((SeekBar) findViewById(R.id.seekbar_opacity)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The seekbar is inverted, so 0 gives full opacity: a value of 55 gives alpha 200.
                opacity = 255 - i;
                opacityText.setText("" + opacity);
                updatePreview();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        ((SeekBar) findViewById(R.id.seekbar_watermark_size)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // A 5 percent floor is added: a value of 20 gives a scale of 0.25 and the label
                // 25%.
                watermarkScale = i / 100f + 0.05f;
                watermarkSizeText.setText((i + 5) + "%");
                updatePreview();


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        ((SeekBar) findViewById(R.id.seekbar_watermark_x)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Seekbar steps become hundredths: 5 gives 0.05, the starting value.
                offsetX = i / 100f;
                updatePreview();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        ((SeekBar) findViewById(R.id.seekbar_watermark_y)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                offsetY = i / 100f;
                updatePreview();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        ((SeekBar) findViewById(R.id.seekbar_watermark_angle)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The seekbar value is the rotation in degrees.
                angle = i;
                updatePreview();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }

    /**
     * Wraps from the first image to the last; with an empty list the index becomes -1, loading
     * fails inside loadCurrentImage's catch, and updatePreview returns early.
     */
    public void previous(View view) {

        currentIndex--;

        if (currentIndex < 0) {
            currentIndex = selectedUris.size() - 1;
        }

        loadCurrentImage();
        updatePreview();
    }

    public void showBatchSettings(View view) {

        // The settings panels open only once both a watermark and at least one image are chosen.
        if (watermarkBitmap == null || selectedUris.size() <= 0) {

            Toast.makeText(getApplicationContext(), "You haven't selected both the Images and watermark to apply on them. Please do that first", Toast.LENGTH_SHORT).show();
            return;

        }

        findViewById(R.id.adjust_watermark_settings_layout).setVisibility(View.VISIBLE);

    }

    public void showOutputSettings(View view) {

        if (watermarkBitmap == null || selectedUris.size() <= 0) {

            Toast.makeText(getApplicationContext(), "You haven't selected both the Images and watermark to apply on them. Please do that first", Toast.LENGTH_SHORT).show();
            return;

        }

        findViewById(R.id.select_image_quality_layout).setVisibility(View.VISIBLE);

    }

    public void showWatermarkDialog(View view) {


        // Built-in watermark images come first and stickers after them, so a list position indexes
        // this combined array in that order.
        int[] imagesTmp = WatermarkAssets.watermarkImages;
        int[] stickersTmp = WatermarkAssets.watermarkStickers;

        int[] stickers = new int[imagesTmp.length + stickersTmp.length];

        int count = 0;

        for (int i : imagesTmp) {
            stickers[count] = i;
            ++count;
        }

        for (int i : stickersTmp) {
            stickers[count] = i;
            ++count;
        }

        Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        LayoutInflater inflater = LayoutInflater.from(this);
        View stickerDialog = inflater.inflate(R.layout.sticker_select_dialog, null);
        dialog.setContentView(stickerDialog);


        ListView list = dialog.findViewById(R.id.stickersDialogListView);

        // The dialog opens on the built-in list; the two tab buttons switch between it and the
        // user's creations.
        populateStickerList(list, stickers, dialog);

        dialog.findViewById(R.id.watermark_creation_holder_layout).setVisibility(View.VISIBLE);

        ImageView btnPickFromGallery = dialog.findViewById(R.id.pickLogoFromGallery);
        btnPickFromGallery.setVisibility(View.VISIBLE);

        btnPickFromGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Picks with request code 331, which passes through cropping before becoming the
                // watermark.
                pickWatermarkFromGallery();
            }
        });

        ImageView btnStickersWatermark = dialog.findViewById(R.id.btn_sticker_watermark);
        ImageView btnMyCreations = dialog.findViewById(R.id.btn_sticker_mycreation);


        btnStickersWatermark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tags mark which tab is active, with their starting values from the layout; a tap
                // on the active tab does nothing, and a tap on the other swaps both icons and
                // reloads the list.
                if (btnStickersWatermark.getTag().equals("UnSelected")) {
                    btnStickersWatermark.setImageResource(R.drawable.btn_sticker_watermark_select);
                    btnStickersWatermark.setTag("Selected");

                    btnMyCreations.setImageResource(R.drawable.btn_sticker_mycreation);
                    btnMyCreations.setTag("UnSelected");

                    populateStickerList(list, stickers, dialog);

                }
            }
        });

        btnMyCreations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (btnMyCreations.getTag().equals("UnSelected")) {
                    btnStickersWatermark.setImageResource(R.drawable.btn_sticker_watermark);
                    btnStickersWatermark.setTag("UnSelected");

                    btnMyCreations.setImageResource(R.drawable.btn_sticker_mycreation_select);
                    btnMyCreations.setTag("Selected");

                    populateGalleryList(list, dialog);
                }
            }
        });


        dialog.show();

    }

    /**
     * Without trial mode the app exits at once; in trial mode it shows a loaded ad, or exits when
     * none has loaded.
     */
    public void showAdThenExit() {

        if (!trialMode) {
            AppHelper.exitApp(this);
            return;
        }

        if (interstitialAd != null) {
            interstitialAd.show(BatchWatermark.this);
        } else {
            AppHelper.exitApp(this);
        }
    }

    private void loadAd() {

        String adUnitId = "ca-app-pub-0000000000000000/0000000000";

        // Loading is asynchronous; until onAdLoaded runs, interstitialAd stays null and
        // showAdThenExit exits without an ad.
        InterstitialAd.load(BatchWatermark.this, adUnitId,
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        Log.i("Ads", loadAdError.getMessage());
                        interstitialAd = null;

                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {

                        interstitialAd = ad;
                        Log.i("Ads", "onAdLoaded");

                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                interstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });


                    }

                });


    }

    /**
     * Single-image pick; the result arrives in onActivityResult under request code 331.
     */
    public void pickWatermarkFromGallery() {

        android.content.Intent intent = new android.content.Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(android.content.Intent.createChooser(intent, "Select Picture"), 331);


    }
}

/*
 * Decodes the picture reduced to fit the size limit, then hands it to the crop view, which fits it
 * to the screen. The view keeps the crop rectangle in picture pixels and turns touches into
 * picture pixels through a shared scale and offset. Done cuts that rectangle out of the decoded
 * picture. Results go through two static fields, which onCreate clears, so a caller reads them
 * only after this activity finishes with RESULT_OK.
 */
package com.renlazo.watermark;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.support.AppHelper;

/**
 * Crops a picture, given as a file path in the extra "image" or as a Uri in "image_uri". The user
 * drags the corners of the crop rectangle, or the rectangle itself; Done hands the crop back
 * through croppedBitmap and savedImagePath (the crop saved as a PNG file) with RESULT_OK. Back or
 * Cancel finish with RESULT_CANCELED.
 */
public class CropActivity extends Activity {

    /** Pictures are decoded at most this many pixels on their longer side. */
    private static final int MAX_SIDE = 2048;

    /**
     * Static, so the caller can read it after this activity is gone; it holds the crop at the
     * decoded size, not the file's full size.
     */
    public static Bitmap croppedBitmap;
    public static String savedImagePath;

    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        croppedBitmap = null;
        savedImagePath = null;
        setContentView(R.layout.activity_crop);
        cropView = findViewById(R.id.cropView);
        Bitmap picture = null;
        try {
            picture = loadPicture();
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
        }
        if (picture == null) {
            Toast.makeText(this, R.string.crop_unable_to_load, Toast.LENGTH_LONG).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        cropView.setPicture(picture);
    }

    /**
     * The first pass reads only the size, and the second decodes with the chosen power-of-two
     * reduction. Example: 5000 by 3000 gives 5000, then 2500, both over 2048, then 1250, so
     * inSampleSize ends at 4. With no extra, outWidth stays 0 and the loop is skipped.
     */
    private Bitmap loadPicture() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return decode(options);
    }

    /**
     * A path in "image" wins over "image_uri". Each call opens a new stream, because the bounds
     * pass has already read the first one.
     */
    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        String path = getIntent().getStringExtra("image");
        if (path != null) {
            return BitmapFactory.decodeFile(path, options);
        }
        Uri uri = getIntent().getParcelableExtra("image_uri");
        if (uri == null) return null;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    public void done(View view) {
        Rect r = new Rect();
        // Rounding gives whole pixel edges for createBitmap; clamping during drags keeps the
        // rectangle inside the picture.
        cropView.crop.round(r);
        croppedBitmap = Bitmap.createBitmap(cropView.picture, r.left, r.top, r.width(), r.height());
        File dir = new File(getFilesDir(), "crops");
        dir.mkdirs();
        // The millisecond time keeps each saved crop under its own name in the app's private crops
        // folder.
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // Set only after compress returns, so a failed write leaves the path null while
            // croppedBitmap and RESULT_OK still stand.
            savedImagePath = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        setResult(RESULT_OK);
        finish();
    }

    public void cancel(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Set before super, which finishes the activity with this result.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Shows the picture fitted and centred, with the crop rectangle (in picture pixels) framed
     * and the rest dimmed.
     */
    public static class CropView extends View {

        private final Paint dimPaint = new Paint(), framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Half the side of the square touch area around each corner, in pixels.
         */
        private final float handle;
        Bitmap picture;
        final RectF crop = new RectF();
        /** Where the picture is drawn: picture pixel x shows at left + x * scale. */
        float scale = 1, left, top;
        /**
         * -1 means no corner is being dragged.
         */
        private int corner = -1;
        private boolean moving;
        private float lastX, lastY;

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            handle = AppHelper.dpToPx(24, context);
            dimPaint.setColor(0x99000000);
            framePaint.setColor(Color.WHITE);
            framePaint.setStrokeWidth(AppHelper.dpToPx(2, context));
        }

        void setPicture(Bitmap picture) {
            this.picture = picture;
            // A new picture starts with the whole picture selected.
            crop.set(0, 0, picture.getWidth(), picture.getHeight());
            requestLayout();
            invalidate();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            if (picture == null) return;
            // Example: a 2000 by 1000 picture in a 1000 by 1000 view gives scale 0.5, left 0 and
            // top 250.
            scale = Math.min(w / (float) picture.getWidth(), h / (float) picture.getHeight());
            left = (w - picture.getWidth() * scale) / 2;
            top = (h - picture.getHeight() * scale) / 2;
        }

        private float screenX(float x) {
            return left + x * scale;
        }

        private float screenY(float y) {
            return top + y * scale;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (picture == null) return false;
            float x = event.getX(), y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Corners 0..3: top-left, top-right, bottom-right, bottom-left.
                    float[] cx = {crop.left, crop.right, crop.right, crop.left};
                    float[] cy = {crop.top, crop.top, crop.bottom, crop.bottom};
                    corner = -1;
                    for (int i = 0; i < 4; i++) {
                        // Corners are tested in order, so where a small rectangle's areas overlap,
                        // the lower-numbered corner wins.
                        if (Math.abs(screenX(cx[i]) - x) < handle && Math.abs(screenY(cy[i]) - y) < handle) {
                            corner = i;
                            break;
                        }
                    }
                    // A press inside the frame but not on a corner moves the whole rectangle; a
                    // press elsewhere does neither.
                    moving = corner < 0 && new RectF(screenX(crop.left), screenY(crop.top),
                            screenX(crop.right), screenY(crop.bottom)).contains(x, y);
                    lastX = x;
                    lastY = y;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (corner >= 0) {
                        // Inverts screenX/screenY to put the finger in picture pixels.
                        moveCorner((x - left) / scale, (y - top) / scale);
                    } else if (moving) {
                        float dx = (x - lastX) / scale, dy = (y - lastY) / scale;
                        // Clamps the move so the rectangle stops at the picture edges without
                        // shrinking. Example: left at 10 and a drag of -30 gives dx -10.
                        dx = Math.max(-crop.left, Math.min(picture.getWidth() - crop.right, dx));
                        dy = Math.max(-crop.top, Math.min(picture.getHeight() - crop.bottom, dy));
                        crop.offset(dx, dy);
                    }
                    lastX = x;
                    lastY = y;
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    corner = -1;
                    moving = false;
                    return true;
            }
            return false;
        }

        /** Moves the dragged corner to (px, py) in picture pixels, inside the picture, at least 1 pixel from the opposite edges. */
        private void moveCorner(float px, float py) {
            // Example: with right at 100, dragging a left corner to 150 sets left to 99.
            px = Math.max(0, Math.min(picture.getWidth(), px));
            py = Math.max(0, Math.min(picture.getHeight(), py));
            if (corner == 0 || corner == 3) crop.left = Math.min(px, crop.right - 1);
            else crop.right = Math.max(px, crop.left + 1);
            if (corner == 0 || corner == 1) crop.top = Math.min(py, crop.bottom - 1);
            else crop.bottom = Math.max(py, crop.top + 1);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (picture == null) return;
            // The picture is drawn through the fit transform, which is restored so that the
            // dimming and frame use screen coordinates.
            canvas.save();
            canvas.translate(left, top);
            canvas.scale(scale, scale);
            canvas.drawBitmap(picture, 0, 0, null);
            canvas.restore();
            float l = screenX(crop.left), t = screenY(crop.top), r = screenX(crop.right), b = screenY(crop.bottom);
            // Full-width bands above and below, then side pieces only between t and b, so no area
            // is dimmed twice.
            canvas.drawRect(0, 0, getWidth(), t, dimPaint);
            canvas.drawRect(0, b, getWidth(), getHeight(), dimPaint);
            canvas.drawRect(0, t, l, b, dimPaint);
            canvas.drawRect(r, t, getWidth(), b, dimPaint);
            // One paint serves both shapes, so its style is set before each: outline for the
            // frame, fill for the corner dots.
            framePaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(l, t, r, b, framePaint);
            framePaint.setStyle(Paint.Style.FILL);
            float d = handle / 3;
            canvas.drawCircle(l, t, d, framePaint);
            canvas.drawCircle(r, t, d, framePaint);
            canvas.drawCircle(r, b, d, framePaint);
            canvas.drawCircle(l, b, d, framePaint);
        }
    }
}

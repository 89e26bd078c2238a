/*
 * Draws a bitmap on a canvas with a flip, scale and rotation, and keeps four screen-space corners
 * that drive the selection border, the three handle icons and hit testing. The constructor sizes a
 * box from the bitmap's shape and sets scaleX and scaleY to box size over bitmap size. The resize
 * methods and applyScale keep that ratio in step. Each draw builds a transform from posX, posY,
 * the scales and rotation, paints the bitmap, then maps sourceCorners through the same transform
 * without the flip to refresh the corner fields. updateCorners fills sourceCorners, so it must run
 * before the first draw; the constructor calls it.
 */
package com.renlazo.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;

import com.renlazo.watermark.store_data.DataConst;

import app.support.AppHelper;
import app.support.BitmapLoader;
import app.support.ColorFilters;

public class BitmapSticker extends SelectableItem {
    private Bitmap bitmap;
    private String text;
    private boolean editable = false;
    /**
     * Horizontal mirror factor that draw passes straight to a Matrix scale. A value of 1 draws
     * normally and -1 mirrors around the bitmap centre; any other value would also stretch the
     * width.
     */
    private int flip = 1;
    /**
     * Reused by every adjustForRotation call, which resets it first so no earlier transform is
     * left in it.
     */
    private Matrix inverseMatrix = new Matrix();
    private int alpha = 255;
    private int tintValue = 0;
    private int layerType;
    private float handleRadius;
    /**
     * Receives the mapped corners from draw as x,y pairs in the order top-left, top-right,
     * bottom-right, bottom-left, the same order as sourceCorners.
     */
    private float[] mappedCorners = new float[8];
    private Paint borderPaint = new Paint();
    private int scaleIconRes = R.drawable.scale_text;
    private int deleteIconRes = R.drawable.delete_text;
    private int rotateIconRes = R.drawable.rotate_text;
    private boolean locked;
    private Paint bitmapPaint = new Paint();
    /**
     * Bitmap-space corners that updateCorners builds from the current bitmap size.
     */
    private float[] sourceCorners;

    public BitmapSticker(Context context, float x, float y, Bitmap bitmap, boolean relative) {
        this(context, x, y, bitmap, relative, DataConst.LAYER_PLAIN);
    }

    public BitmapSticker(Context context, float x, float y, Bitmap bitmap, boolean relative, int layerType) {
        this(context, x, y, bitmap, AppHelper.dpToPx(70.0f, context), AppHelper.dpToPx(70.0f, context), relative, layerType, true);
    }

    /**
     * With keepAspect set, width is replaced by a value derived from the bitmap's shape. Without
     * it, the given width and height are used and the padding is 20% of each.
     */
    public BitmapSticker(Context context, float x, float y, Bitmap bitmap, float width, float height, boolean relative, int layerType, boolean keepAspect) {
        super(context);
        this.layerType = layerType;
        this.relative = relative;
        this.boundWidth = width;
        this.boundHeight = height;
        float paddingFactor = 0.2f;
        // The ratio test below uses integer division, so each ratio is truncated. A 300x100 bitmap
        // gives 3 and takes the long branch, while a 250x100 bitmap gives 2 and does not.
        if (keepAspect) {
            // Very long or very tall bitmaps get a larger box that follows their aspect ratio
            if (Math.max(Math.abs(bitmap.getWidth() / bitmap.getHeight()), Math.abs(bitmap.getHeight() / bitmap.getWidth())) > 2) {
                // Long or tall case: the box starts as a square three times the given width, then
                // its short side shrinks to the bitmap's ratio. With width 70 and a 300x100
                // bitmap, this gives a box of 210 by 70.
                this.boundWidth *= 3.0f;
                this.boundHeight = this.boundWidth;
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    this.boundHeight = (bitmap.getHeight() * this.boundWidth) / bitmap.getWidth();
                } else {
                    this.boundWidth = (bitmap.getWidth() * this.boundHeight) / bitmap.getHeight();
                }
                width = this.boundWidth;
            } else {
                // Ordinary shape: the height stays as given and the width follows the ratio. A
                // 200x100 bitmap in a box 70 high becomes 140 wide, with 40% padding of 56 and 28.
                width = (bitmap.getWidth() * this.boundHeight) / bitmap.getHeight();
                this.boundWidth = width;
                paddingFactor = 0.4f;
            }
        }
        setPaddingX(width * paddingFactor);
        setPaddingY(this.boundHeight * paddingFactor);
        // Half the scale icon's width, in whole pixels; containsPoint uses it to widen and narrow
        // the accepted range.
        this.handleRadius = (float) (BitmapLoader.loadBitmap(context, this.scaleIconRes).getWidth() / 2);
        this.posX = x;
        this.posY = y;
        this.bitmap = bitmap;
        // The scale factors map bitmap pixels onto the box, and the base copies are what
        // applyScale multiplies from.
        this.scaleY = this.boundHeight / ((float) bitmap.getHeight());
        this.scaleX = this.boundWidth / ((float) bitmap.getWidth());
        this.baseScaleY = this.scaleY;
        this.baseScaleX = this.scaleX;
        this.borderPaint.setStrokeWidth((float) AppHelper.dpToPxInt(context, 1.0f));
        this.borderPaint.setColor(-5299729);
        updateCorners();
    }

    @Override
    protected void resetPosition() {
        if (!this.relative) {
            this.pivotX = 0.0f;
            this.pivotY = 0.0f;
            this.posX = this.topLeftX;
            this.posY = this.topLeftY;
        }
    }

    @Override
    public void resizeWidth(float width) {
        super.resizeWidth(width);
        this.scaleX = this.boundWidth / ((float) this.bitmap.getWidth());
        this.baseScaleX = this.scaleX;
    }

    @Override
    public void resizeHeight(float height) {
        super.resizeHeight(height);
        this.scaleY = this.boundHeight / ((float) this.bitmap.getHeight());
        this.baseScaleY = this.scaleY;
    }

    @Override
    public void applyScale(float scale) {
        super.resizeWidth(((float) this.bitmap.getWidth()) * this.baseScaleX * scale);
        super.resizeHeight(((float) this.bitmap.getHeight()) * this.baseScaleY * scale);
        this.scaleX = this.boundWidth / ((float) this.bitmap.getWidth());
        this.scaleY = this.boundHeight / ((float) this.bitmap.getHeight());
    }

    /**
     * Frees the pixels and clears the reference, after which draw skips painting. updateCorners
     * reads the bitmap's size, so it needs a bitmap set again first.
     */
    public void recycleBitmap() {
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }

    /**
     * Paints only when a bitmap is set. Two matrices are built with the same steps except the
     * flip: the first paints the bitmap, and the second maps sourceCorners to refresh the corner
     * fields. Hit tests and handles therefore follow the last drawn frame.
     */
    public void draw(Canvas canvas, Context context) {
        Bitmap scaleIcon;
        Bitmap rotateIcon;
        if (this.bitmap != null) {
            this.bitmapPaint.setAntiAlias(true);
            this.bitmapPaint.setFilterBitmap(true);
            this.bitmapPaint.setAlpha(this.alpha);
            this.borderPaint.setAntiAlias(true);
            this.borderPaint.setFilterBitmap(true);
            Matrix matrix = new Matrix();
            float centerX;
            float centerY;
            // With translateFirst, the matrix moves to posX,posY first, then scales and rotates
            // around points in screen space. Otherwise it works in bitmap space around the origin
            // and translates last.
            if (this.translateFirst) {
                matrix.preTranslate(this.posX, this.posY);
                if (this.relative) {
                    float flipScale = (float) this.flip;
                    float left = this.posX;
                    float halfWidth = (float) (this.bitmap.getWidth() / 2);
                    float top = this.posY;
                    float halfHeight = (float) (this.bitmap.getHeight() / 2);
                    // The flip pivot is the bitmap centre in translated but unscaled coordinates,
                    // so the mirror maps the bitmap onto its own area before any scaling.
                    matrix.postScale(flipScale, 1.0f, left + halfWidth, top + halfHeight);
                    matrix.postScale(this.scaleX, this.scaleY, this.posX, this.posY);
                    centerX = this.posX + (this.boundWidth / 2.0f);
                    centerY = this.posY + (this.boundHeight / 2.0f);
                    // Relative stickers rotate around the box centre; non-relative ones rotate
                    // around the pivot set by adjustForRotation.
                    matrix.postRotate(this.rotation, centerX, centerY);
                } else {
                    float flipScale = (float) this.flip;
                    float left = this.posX;
                    float halfWidth = (float) (this.bitmap.getWidth() / 2);
                    float top = this.posY;
                    float halfHeight = (float) (this.bitmap.getHeight() / 2);
                    matrix.postScale(flipScale, 1.0f, left + halfWidth, top + halfHeight);
                    matrix.postScale(this.scaleX, this.scaleY, this.pivotX, this.pivotY);
                    matrix.postRotate(this.rotation, this.pivotX, this.pivotY);
                }
            } else {
                if (this.relative) {
                    Log.d("Name Art", "isToDrawBaoundry   : " + this.scaleX + "  " + this.scaleY);
                    // preScale puts the flip before every other step, around the bitmap centre
                    // measured in its own pixels.
                    matrix.preScale((float) (this.flip), 1.0f, ((float) (this.bitmap.getWidth() / 2)), ((float) (this.bitmap.getHeight() / 2)));
                    matrix.postScale(this.scaleX, this.scaleY);
                    matrix.postRotate(this.rotation, this.boundWidth / 2.0f, this.boundHeight / 2.0f);
                } else {
                    matrix.preScale((float) (this.flip), 1.0f, ((float) (this.bitmap.getWidth() / 2)), ((float) (this.bitmap.getHeight() / 2)));
                    matrix.postScale(this.scaleX, this.scaleY);
                    matrix.postRotate(this.rotation);
                    Log.d("Name Art", "draw: " + this.scaleX + "  " + this.scaleY);
                }
                // Translation comes last in this mode, so the rotation above is around the box
                // centre, or around the top-left, measured from the origin.
                matrix.postTranslate(this.posX, this.posY);
            }
            canvas.drawBitmap(this.bitmap, matrix, this.bitmapPaint);
            // The corner matrix leaves out the flip. Mirroring about the centre maps the rectangle
            // onto itself, and leaving it out keeps top-left as the first mapped corner, so the
            // delete handle stays on the same corner.
            matrix = new Matrix();
            if (this.translateFirst) {
                matrix.preTranslate(this.posX, this.posY);
                if (this.relative) {
                    matrix.preScale(this.scaleX, this.scaleY);
                    centerX = this.posX + (this.boundWidth / 2.0f);
                    centerY = this.posY + (this.boundHeight / 2.0f);
                    matrix.postRotate(this.rotation, centerX, centerY);
                } else {
                    matrix.postScale(this.scaleX, this.scaleY, this.pivotX, this.pivotY);
                    matrix.postRotate(this.rotation, this.pivotX, this.pivotY);
                }
            } else {
                if (this.relative) {
                    matrix.preScale(this.scaleX, this.scaleY);
                    matrix.postRotate(this.rotation, this.boundWidth / 2.0f, this.boundHeight / 2.0f);
                } else {
                    matrix.preScale(this.scaleX, this.scaleY);
                    matrix.postRotate(this.rotation);
                }
                matrix.postTranslate(this.posX, this.posY);
            }
            // Overwrites the unrotated corners from updateCorners with the scaled and rotated
            // screen positions.
            matrix.mapPoints(this.mappedCorners, this.sourceCorners);
            this.topLeftX = this.mappedCorners[0];
            this.topLeftY = this.mappedCorners[1];
            this.topRightX = this.mappedCorners[2];
            this.topRightY = this.mappedCorners[3];
            this.bottomRightX = this.mappedCorners[4];
            this.bottomRightY = this.mappedCorners[5];
            this.bottomLeftX = this.mappedCorners[6];
            this.bottomLeftY = this.mappedCorners[7];
            this.borderPaint.setStyle(Paint.Style.STROKE);
            // The border and handles are drawn only when the sticker is both selected and
            // relative.
            if (isSelectedItem()) {
                matrix.reset();
                if (this.relative) {
                    Path borderPath = new Path();
                    borderPath.moveTo(this.topLeftX, this.topLeftY);
                    borderPath.lineTo(this.topRightX, this.topRightY);
                    borderPath.lineTo(this.bottomRightX, this.bottomRightY);
                    borderPath.lineTo(this.bottomLeftX, this.bottomLeftY);
                    borderPath.lineTo(this.topLeftX, this.topLeftY);
                    canvas.drawPath(borderPath, this.borderPaint);
                    scaleIcon = BitmapLoader.loadBitmap(context, this.scaleIconRes);
                    rotateIcon = BitmapLoader.loadBitmap(context, this.rotateIconRes);
                    Bitmap deleteIcon = BitmapLoader.loadBitmap(context, this.deleteIconRes);
                    Matrix iconMatrix = new Matrix();
                    // Each icon is centred on its corner (>>1 halves its size) and turned with the
                    // sticker around that corner: scale at bottom-right, rotate at top-right,
                    // delete at top-left.
                    iconMatrix.preTranslate(this.bottomRightX - (scaleIcon.getWidth() >> 1), this.bottomRightY - (scaleIcon.getHeight() >> 1));
                    iconMatrix.postRotate(this.rotation, this.bottomRightX, this.bottomRightY);
                    canvas.drawBitmap(scaleIcon, iconMatrix, null);
                    iconMatrix.reset();
                    iconMatrix.preTranslate(this.topRightX - (rotateIcon.getWidth() >> 1), this.topRightY - (rotateIcon.getHeight() >> 1));
                    iconMatrix.postRotate(this.rotation, this.topRightX, this.topRightY);
                    canvas.drawBitmap(rotateIcon, iconMatrix, null);
                    iconMatrix.reset();
                    iconMatrix.preTranslate(this.topLeftX - (deleteIcon.getWidth() >> 1), this.topLeftY - (deleteIcon.getHeight() >> 1));
                    iconMatrix.postRotate(this.rotation, this.topLeftX, this.topLeftY);
                    canvas.drawBitmap(deleteIcon, iconMatrix, null);
                    iconMatrix.reset();
                }
            }
        }
    }

    public void flip() {
        // Toggles between 1 and -1 while flip holds one of those values.
        this.flip *= -1;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public String getText() {
        return this.text;
    }

    public int getTintValue() {
        return this.tintValue;
    }

    public int getFlip() {
        return this.flip;
    }

    public float getPaddingY() {
        return this.paddingY;
    }

    public float getPaddingX() {
        return this.paddingX;
    }

    @Override
    protected void adjustForRotation(float oppositeX, float oppositeY) {
        super.adjustForRotation(oppositeX, oppositeY);
        if (!this.relative) {
            this.inverseMatrix.reset();
            float[] unRotatedWrappedCorner = new float[2];
            // Rotating by 360 minus the angle undoes the rotation. The inverse scale is applied
            // after it, which reverses draw's order of scaling before rotating.
            this.inverseMatrix.preRotate(360.0f - this.rotation, oppositeX, oppositeY);
            this.inverseMatrix.postScale(1.0f / this.scaleX, 1.0f / this.scaleY, oppositeX, oppositeY);
            this.inverseMatrix.mapPoints(unRotatedWrappedCorner, new float[]{this.topLeftX, this.topLeftY});
            this.posX = unRotatedWrappedCorner[0];
            this.posY = unRotatedWrappedCorner[1];
            this.pivotX = oppositeX;
            this.pivotY = oppositeY;
        }
    }

    public int getAlpha() {
        return this.alpha;
    }

    public int getLayerType() {
        return this.layerType;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public boolean isEditable() {
        return this.editable;
    }

    public boolean containsPoint(float x, float y) {
        if (this.touchDisabled) {
            return false;
        }
        // Accepts only distances between two area-like bounds. With a 200x100 box and handleRadius
        // 20, the bounds are 180*80 = 14400 and 220*120 = 26400, so distanceTo must return a value
        // in that range.
        float innerArea = (this.boundWidth - this.handleRadius) * (this.boundHeight - this.handleRadius);
        float outerArea = (this.boundWidth + this.handleRadius) * (this.boundHeight + this.handleRadius);
        double d = distanceTo(x, y);
        if (d < innerArea || d > outerArea) {
            return false;
        }
        return true;
    }

    /**
     * Does not refresh sourceCorners or the scales, so the corners and the drawn size still follow
     * the old bitmap size until updateCorners and a resize run.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Replaces any earlier filter, so brightness and hue tints do not stack. tintValue keeps the
     * last value either way.
     */
    public void setBrightnessTint(int brightness) {
        this.tintValue = brightness;
        this.bitmapPaint.setColorFilter(ColorFilters.createColorFilter(brightness, 0, 0, 0));
    }

    public void setHueTint(int hue) {
        this.tintValue = hue;
        this.bitmapPaint.setColorFilter(ColorFilters.createColorFilter(0, 0, 0, hue));
    }

    public void setTint(int tint) {
        this.tintValue = tint;
        // Layers that AppHelper.usesHueTint reports tint the fourth filter channel; all others
        // tint the first.
        if (AppHelper.usesHueTint(this.layerType)) {
            setHueTint(tint);
        } else {
            setBrightnessTint(tint);
        }
    }

    /**
     * Resets the corners to an unrotated box at posX,posY, boundWidth wide and boundHeight high.
     * It also rebuilds sourceCorners from the bitmap's pixel size, so the bitmap must not be null.
     */
    public void updateCorners() {
        this.topLeftX = this.posX;
        this.topLeftY = this.posY;
        this.topRightX = this.topLeftX + this.boundWidth;
        this.topRightY = this.posY;
        this.bottomRightX = this.topLeftX + this.boundWidth;
        this.bottomRightY = this.posY + this.boundHeight;
        this.bottomLeftX = this.posX;
        this.bottomLeftY = this.posY + this.boundHeight;
        this.sourceCorners = new float[]{0.0f, 0.0f, (float) this.bitmap.getWidth(), 0.0f, (float) this.bitmap.getWidth(), (float) this.bitmap.getHeight(), 0.0f, (float) this.bitmap.getHeight()};
    }

    /**
     * Stored as given; draw uses it as the x scale factor.
     */
    public void setFlip(int flip) {
        this.flip = flip;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setPaddingY(float paddingY) {
        this.paddingY = paddingY;
    }

    public void setPaddingX(float paddingX) {
        this.paddingX = paddingX;
    }

    /**
     * Applied to bitmapPaint on each draw, where Paint alpha ranges from 0 to 255.
     */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }
}

/*
 * Draws a line of text as a movable, rotatable sticker whose position is the centre of its box.
 * The constructor picks a random start inside the given area. Each draw rebuilds the four corners
 * from the text's measured size, padding and rotation, then lays the text character by character
 * along the rotated bottom edge. When selected, it also outlines the box and places the delete,
 * rotate and scale icons on its corners. containsPoint and the corner maths read the same paint,
 * so changes to size, font or text take effect on the next draw.
 */
package com.renlazo.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Random;

import app.support.AppHelper;
import app.support.BitmapLoader;
import app.support.WatermarkAssets;

public class TextSticker extends SelectableItem {
    private String text;
    private String fontPath;
    private int textColor;
    private Context context;
    private int shadowColor;
    /**
     * Applied again after each setColor, which would otherwise replace it with the colour's own
     * alpha.
     */
    private int alpha=255;
    private float padding;
    /**
     * The size the paint is reset to on every draw; setTextSize keeps it at or above 25dp.
     */
    private float textSize;
    private float shadowRadius=0f;
    private int colorMode=-1;
    private int highlightColor=-1;
    private Paint textPaint=new Paint();
    private int scaleIconRes= R.drawable.scale_text;
    private int deleteIconRes= R.drawable.delete_text;
     private int rotateIconRes= R.drawable.rotate_text;

    public TextSticker(String textOriginal, int width, int height, Context context) {
        super(context);
        this.context=context;

        Random random = new Random();

        this.text = textOriginal;
        // The starting size is twice 25dp, so setTextSize's floor is half of it.
        textPaint.setTextSize(textSize = AppHelper.dpToPx(25.0f, context)*2.0f);
        textPaint.setDither(true);
        textPaint.setAntiAlias(true);
        textPaint.setFilterBitmap(true);

        // When the text is wider than the area, the centre lands half the text width plus up to
        // 40dp in. Otherwise it lands between half the text width and the area width minus half of
        // it. With width 1000 and text 300 wide, this adds 150 plus 0 to 700.
        if (width < (int) (textPaint.measureText(text))) {
            posX += (float) random.nextInt(AppHelper.dpToPxInt(context, 40.0f))+(textPaint
                    .measureText(text) / 2f);
        } else {
            posX += (float) ((int) (textPaint.measureText(text) / 2) + random
                    .nextInt(Math.abs(width - (int) (textPaint.measureText(text)))+1));
        }

        // A positive height below the text size gets any offset inside it. Otherwise the center
        // starts at least half the text size down; the +1 keeps the bound positive here too.
        if (height < (int) (textPaint.getTextSize()) && height>0) {
            posY += (float) random.nextInt(height);
        } else {
            posY += (float) ((int) (textPaint.getTextSize() / 2) + random
                    .nextInt(Math
                            .abs(height - (int) (textPaint.getTextSize())) + 1));
        }
        textColor= Color.BLACK;
        padding= AppHelper.dpToPx(5.0f,context);


    }

    private void drawTextOnPath(Canvas canvas, Path path, String text, Paint paint) {
        // Blank or whitespace-only text draws nothing.
        if (text.trim().length() <= 0) {
            return;
        }
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float[] pos = new float[2];
        float[] tan = new float[2];
        float distance = 0;
        // Each step reads the position and tangent at the distance covered so far and turns the
        // canvas to the tangent's angle in degrees. It draws one character there, then moves on by
        // that character's measured width, so the letters follow the path's direction.
        for (int i = 0; i < text.length(); i++) {
            pathMeasure.getPosTan(distance, pos, tan);
            float deg = (float) (((Math.atan2(tan[1], tan[0]) * 180.0) / Math.PI));

            canvas.save();
            canvas.translate(pos[0] - 0f, pos[1] - 0f);
            canvas.rotate(deg, 0, 0);

            measureHeight();

            paint.ascent();
            paint.descent();
            paint.ascent();
            paint.descent();

            // White text is drawn letter by letter in the frame colours
            if(textColor==Color.WHITE){
                // The colour index is the char index, so one colour is skipped after a two-char
                // character.
                paint.setColor(WatermarkAssets.frameColors[i%WatermarkAssets.frameColors.length]);
                paint.setAlpha(alpha);
            }
            // A character beyond 16 bits, such as an emoji, takes two chars and is drawn whole.
            String letter = text.substring(i, text.offsetByCodePoints(i, 1));
            // An x offset of half the padding, and a y of minus descent, which lifts the baseline
            // so descenders end on the path.
            canvas.drawText(letter, padding / 2, -paint.descent(), paint);
            canvas.restore();
            distance += paint.measureText(letter);
            // Skips the second char of a surrogate pair, since the loop adds one more.
            i += letter.length() - 1;
        }
    }
    @Override
    public float measureHeight()
    {
        // The paint's text size, truncated to whole pixels.
        return ((int) textPaint.getTextSize());
    }
    @Override
    public float measureWidth()
    {
        return ( (int) textPaint.measureText(text));
    }

    // Places the four corners of the text box around its position, rotated by the current angle.
    public void updateCorners()
    {
        // The box is the text width plus padding by the text size plus padding, both truncated.
        // Each corner is posX,posY minus the radius times sin and cos of rotation plus that
        // corner's angle. The radius is half the diagonal, and -0.017453293 turns degrees into
        // negated radians.
        int width = (int) (textPaint.measureText(text) + padding);
        int height =(int) (textPaint.getTextSize() + padding);
        topLeftX = posX;
        topLeftY = posY;
        topRightX = posX;
        topRightY = posY;
        bottomRightX = posX;
        bottomRightY = posY;
        bottomLeftX = posX;
        bottomLeftY = posY;

        // Both halves use integer division before becoming float, so an odd size loses half a
        // pixel.
        float halfWidth = width / 2;
        float halfHeight = height / 2;
        // For a 200x100 box at rotation 0, angle0 = atan(2) = 63.43 degrees and radius =
        // (int)223.6 >> 1 = 111, so top-right is offset by (+99.3, -49.6). With angle3 = 26.57,
        // the 90, 180 and 270 offsets give (+99.3, +49.6), (-99.3, +49.6) and (-99.3, -49.6).
        double angle0 = Math.atan(halfWidth / halfHeight) * 180.0 / Math.PI;
        int distance = (int) Math.sqrt((width * width) + (height * height)) >> 1;

        double sin0 = Math.sin((rotation + angle0) * -0.017453293);
        double radius = distance;
        float cos0 = (float) (Math.cos((rotation + angle0) * -0.017453293) * radius);
        topRightX -= (float) (sin0 * radius);
        topRightY -= cos0;
        float sin180 = (float) (Math.sin((rotation + angle0 + 180.0) * -0.017453293) * radius);
        float cos180 = (float) (Math.cos((rotation + angle0 + 180.0) * -0.017453293) * radius);
        bottomLeftX -= sin180;
        bottomLeftY -= cos180;
        double angle3 = Math.atan(halfHeight / halfWidth) * 180.0 / Math.PI;
        float sin90 = (float) (Math.sin((rotation + angle3 + 90.0) * -0.017453293) * radius);
        float cos90 = (float) (Math.cos((rotation + angle3 + 90.0) * -0.017453293) * radius);
        bottomRightX -= sin90;
        bottomRightY -= cos90;
        float sin270 = (float) (Math.sin((rotation + angle3 + 270.0) * -0.017453293) * radius);
        float cos270 = (float) (Math.cos((rotation + angle3 + 270.0) * -0.017453293) * radius);
        topLeftX -= sin270;
        topLeftY -= cos270;

    }

    public void draw(Canvas canvas, Context context) {

        // updateCorners measures with the paint, so the size is set before it runs.
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        updateCorners();
        // The text runs along the bottom edge from bottom-left to bottom-right, so it turns with
        // the box.
        Path pathTop = new Path();
        pathTop.moveTo(bottomLeftX, bottomLeftY);
        pathTop.lineTo(bottomRightX, bottomRightY);
        Log.d("shadow radious", shadowRadius + "");
        // The stored radius itself is clamped to 20, so getShadowRadius returns the clamped value
        // after a draw.
        if (shadowRadius > 20) {
            shadowRadius = 20;
        }
        textPaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        textPaint.setColor(textColor);
        textPaint.setAlpha(alpha);
        measureHeight();
        textPaint.ascent();
        textPaint.descent();

        textPaint.ascent();
        textPaint.descent();

        drawTextOnPath(canvas, pathTop, text, textPaint);
        if(isSelectedItem()) {
            // The border reuses the text paint in stroke style. Afterwards the paint is set to
            // FILL_AND_STROKE, which later text draws keep.
            textPaint.setStyle(Paint.Style.STROKE);
            pathTop.reset();
            pathTop.moveTo(topLeftX, topLeftY);
            pathTop.lineTo(topRightX, topRightY);
            pathTop.lineTo(bottomRightX, bottomRightY);
            pathTop.lineTo(bottomLeftX, bottomLeftY);
            pathTop.lineTo(topLeftX, topLeftY);
            textPaint.setColor(-5299729);
            canvas.drawPath(pathTop, textPaint);
            Bitmap closeIcon = BitmapLoader.loadBitmap(context, deleteIconRes);

            Bitmap scaleIcon = BitmapLoader.loadBitmap(context, scaleIconRes);
            Bitmap rotateIcon = BitmapLoader.loadBitmap(context, rotateIconRes);
            Matrix matrixTmp2 = new Matrix();
            // Delete goes at top-left, rotate at top-right and scale at bottom-right, each centred
            // on its corner and turned with the sticker around it.
            float translateXForDeletelIcon = topLeftX - (closeIcon.getWidth() >> 1);
            float translateYForDeletelIcon = topLeftY - (closeIcon.getHeight() >> 1);
            matrixTmp2.preTranslate(translateXForDeletelIcon, translateYForDeletelIcon);
            matrixTmp2.postRotate(rotation, topLeftX, topLeftY);
            canvas.drawBitmap(closeIcon, matrixTmp2, null);
            matrixTmp2.reset();
            float translateXForRotatelIcon = topRightX - (rotateIcon.getWidth() >> 1);
            float translateYForRotatelIcon = topRightY - (rotateIcon.getHeight() >> 1);
            matrixTmp2.preTranslate(translateXForRotatelIcon, translateYForRotatelIcon);
            matrixTmp2.postRotate(rotation, topRightX, topRightY);
            canvas.drawBitmap(rotateIcon, matrixTmp2, null);
            matrixTmp2.reset();
            matrixTmp2.preTranslate(bottomRightX - (scaleIcon.getWidth() >> 1), bottomRightY - (scaleIcon.getHeight() >> 1));
            matrixTmp2.postRotate(rotation, bottomRightX, bottomRightY);
            canvas.drawBitmap(scaleIcon, matrixTmp2, null);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);


        }
    }


    public int getTextColor() {
        return textColor;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public int getColorMode() {
        return colorMode;
    }


    public String getFontPath() {
        return fontPath;
    }

    public int getAlpha() {
        return alpha;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public float getTextSize() {
        return textSize;
    }

    public String getText() {
        return text;
    }

    public boolean containsPoint(float x, float y) {
        if (touchDisabled) {
            return false;
        }
        // There is only an upper bound. With text 300 wide, padding 10, text size 50 and a scale
        // icon 48 wide, the limit on what distanceTo returns is (310+2+24)*(60+2+24) = 28896.
        int width = (int) (textPaint.measureText(text) + padding);
        int height =(int) (textPaint.getTextSize() + padding);
        Bitmap b= BitmapLoader.loadBitmap( context , scaleIconRes);
        int thePadding = b.getWidth()/2;
        double dist = distanceTo(x, y);

        if(dist > ((width+2+thePadding)*(height+2+thePadding)))
            return false;
        else
            return true;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    public void setColorMode(int colorMode) {
        this.colorMode = colorMode;
    }


    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }




    public void setShadowColor(int shadowColor)
    {
        this.shadowColor = shadowColor;
    }

    public void setShadowRadius(float shadowRadius)
    {
        this.shadowRadius = shadowRadius;
    }

    public void setTextSize(float textSize) {
        // Sizes below 25dp are ignored and the old size is kept.
        if( textSize >= AppHelper.dpToPx(25.0f,context))
            this.textSize = textSize;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * posX is the centre of the box, since updateCorners places the corners around it.
     */
    public void setCenterX(float x) {
        posX = x;
    }

    public void setCenterY(float y) {
        posY = y;
    }

    public void setFontPath(String fontPath) {
        // A null path restores the default typeface. Otherwise the font is loaded from the app's
        // assets and applies from the next measurement.
        this.fontPath = fontPath;
        if(fontPath != null){
             Typeface typeface = Typeface.createFromAsset(context.getAssets(),fontPath);
            textPaint.setTypeface(typeface);
        }

        else{

            textPaint.setTypeface(null);
        }
    }

    @Override
    void applyScale(float scale) {
        setTextSize(baseScaleX * scale);
    }
}

package com.renlazo.watermark.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image cell of the sticker lists. It shows its bitmap as a BitmapDrawable, which the lists'
 * callers take back from getDrawable().
 */
public class PagerImageView extends ImageView {

    public PagerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
        setImageDrawable(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap));
    }
}

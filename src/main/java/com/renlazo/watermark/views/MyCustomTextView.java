package com.renlazo.watermark.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose typeface comes from a font file in the assets. The font cells of the text
 * tools carry their font's asset path in android:tag and show themselves in that font.
 */
public class MyCustomTextView extends TextView {

    public MyCustomTextView(Context context) {
        this(context, null);
    }

    public MyCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getTag() instanceof String) {
            setFontType((String) getTag());
        }
    }

    /**
     * Sets the typeface from the font file at assetPath, for example "fonts/a.ttf".
     */
    public void setFontType(String assetPath) {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), assetPath));
    }
}

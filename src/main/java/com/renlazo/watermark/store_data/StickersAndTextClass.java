package com.renlazo.watermark.store_data;

/**
 * One canvas item of a saved artwork, in canvas pixels: a sticker (type DataConst.ITEM_STICKER or
 * ITEM_IMAGE, from BitmapSticker) or a text (ITEM_TEXT, from TextSticker). x/y is the item's
 * position: a sticker's top-left corner, a text's centre.
 */
public class StickersAndTextClass {
    public int type;
    public float x;
    public float y;
    public float rotation;
    public int alpha = 255;

    /** ITEM_STICKER: DataUtil.getStickerIDForResID of the drawable. */
    public int stickerId;
    /** ITEM_IMAGE: the picture file. */
    public String imagePath;
    /** Sticker box size. */
    public float width;
    public float height;
    public int flip = 1;
    public int tintValue;
    public int layerType;
    public boolean locked;

    public String text;
    public String fontPath;
    public int textColor;
    public float textSize;
    public int colorMode = -1;
    public int highlightColor = -1;
    public int shadowColor;
    public float shadowRadius;

    /**
     * Rescales the geometry to a canvas ratio times as wide.
     */
    public void updateDimension(float ratio) {
        x *= ratio;
        y *= ratio;
        width *= ratio;
        height *= ratio;
        textSize *= ratio;
    }
}

package com.renlazo.watermark.store_data;

/**
 * Codes stored in a saved artwork: what a canvas item is, how a sticker takes the colorize slider,
 * and what a paint stroke draws with.
 */
public interface DataConst {
    /** StickersAndTextClass.type: a drawable sticker, stickerId = DataUtil.getStickerIDForResID. */
    int ITEM_STICKER = 0;
    /** StickersAndTextClass.type: a bitmap sticker read from imagePath (a user logo or creation). */
    int ITEM_IMAGE = 1;
    /** StickersAndTextClass.type: a TextSticker. */
    int ITEM_TEXT = 2;

    /** BitmapSticker layer type whose colorize slider shifts brightness. */
    int LAYER_PLAIN = 0;
    /** BitmapSticker layer type whose colorize slider shifts hue (AppHelper.usesHueTint). */
    int LAYER_HUE = 1;

    /** TouchClass.style: a stroke in TouchClass.color. */
    int PAINT_COLOR = 0;
    /** TouchClass.style: an eraser stroke. */
    int PAINT_ERASER = 1;
    /** TouchClass.style: a magic brush stamping the drawable of TouchClass.magicId. */
    int PAINT_MAGIC = 2;
}

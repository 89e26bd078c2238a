package com.renlazo.watermark.store_data;

/**
 * The background of an artwork: type 0 none, 2 a drawable whose number (DataUtil.getBGIDForResID)
 * is id.
 */
public class BGClass {
    public int type;
    public int id;
}

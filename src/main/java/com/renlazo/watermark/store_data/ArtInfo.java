package com.renlazo.watermark.store_data;

/**
 * The canvas a saved artwork was made on and its picture. width and height are float, so that the
 * loaders' canvas width / width is a real ratio.
 */
public class ArtInfo {
    public float width;
    public float height;
    public String bitmapPath;
    /** The editor's undo codes, oldest first. */
    public Integer[] undoArray;
}

package com.renlazo.watermark.store_data;

/**
 * A saved artwork: its canvas and picture, background, canvas items, filter and paint strokes.
 */
public class NameArtClass {
    public ArtInfo artInfo;
    public BGClass bg;
    public StickersAndTextClass[] stickersAndTexts;
    public FilterClass filter;
    public TouchClass[] touchClasses;
}

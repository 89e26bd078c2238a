package com.renlazo.watermark.store_data;

/**
 * The colour filter and vignette of an artwork. Filter 1 with a vignette from 1 to 1 is the
 * unfiltered picture.
 */
public class FilterClass {
    public int id = 1;
    public float vignetteStart = 1f;
    public float vignetteEnd = 1f;
}

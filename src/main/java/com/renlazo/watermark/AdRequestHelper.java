package com.renlazo.watermark;

import android.content.Context;

import ads.AdRequest;

/**
 * Builds the ad request that every banner, interstitial and rewarded ad of the app loads with.
 */
public class AdRequestHelper {

    public static AdRequest buildAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }
}

package com.renlazo.watermark;

import android.content.Context;

import j2.g_2;

/**
 * Builds the ad request that every banner, interstitial and rewarded ad of the app loads with.
 */
public class AdRequestHelper {

    public static g_2 buildAdRequest(Context context) {
        return new g_2.a_2().g();
    }
}

// Stand-in for the Google Mobile Ads InterstitialAd. The ad SDK is not served here: load() reports
// a failure to its callback at once, so no InterstitialAd is ever made and none is shown.
package interstitial;

import android.app.Activity;
import android.content.Context;

import ads.AdError;
import ads.AdRequest;
import ads.FullScreenContentCallback;
import ads.LoadAdError;

public class InterstitialAd {

    private FullScreenContentCallback callback;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        loadCallback.onAdFailedToLoad(new LoadAdError("No ad: ads are not served here"));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Never shows: reports a failure to show. */
    public void show(Activity activity) {
        if (callback != null) {
            callback.onAdFailedToShowFullScreenContent(new AdError("Ads are not served here"));
        }
    }
}

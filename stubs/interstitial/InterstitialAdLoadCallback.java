// Stand-in for the Google Mobile Ads InterstitialAdLoadCallback. No ad ever loads here, so only
// onAdFailedToLoad() is ever called, by interstitial.InterstitialAd.load.
package interstitial;

import ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }
}

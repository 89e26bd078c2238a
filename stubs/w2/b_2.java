// Stand-in for the Google Mobile Ads InterstitialAdLoadCallback, named as the app's code writes it
// (w2.b_2: a = onAdFailedToLoad, b = onAdLoaded). No ad ever loads here, so only a() is ever
// called, by interstitial.InterstitialAd.load.
package w2;

import ads.LoadAdError;
import interstitial.InterstitialAd;

public abstract class b_2 {

    public void a(LoadAdError loadAdError) {
    }

    public void b(InterstitialAd interstitialAd) {
    }
}

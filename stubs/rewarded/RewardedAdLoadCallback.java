// Stand-in for the Google Mobile Ads RewardedAdLoadCallback. No ad ever loads here, so only
// onAdFailedToLoad() is ever called, by RewardedAd.load.
package rewarded;

import ads.LoadAdError;

public abstract class RewardedAdLoadCallback {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded(RewardedAd rewardedAd) {
    }
}

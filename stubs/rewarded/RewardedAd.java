// Stand-in for the Google Mobile Ads RewardedAd. The ad SDK is not served here: load() reports a
// failure to its callback at once, so no RewardedAd is ever made, none is shown and no reward is
// ever granted.
package rewarded;

import android.app.Activity;
import android.content.Context;

import ads.AdError;
import ads.AdRequest;
import ads.FullScreenContentCallback;
import ads.LoadAdError;
import ads.OnUserEarnedRewardListener;

public class RewardedAd {

    private FullScreenContentCallback callback;

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        loadCallback.onAdFailedToLoad(new LoadAdError("No ad: ads are not served here"));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Never shows and never rewards: reports a failure to show. */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        if (callback != null) {
            callback.onAdFailedToShowFullScreenContent(new AdError("Ads are not served here"));
        }
    }
}

// Stand-in for the Google Mobile Ads OnUserEarnedRewardListener. No rewarded ad is ever shown
// here, so no stand-in ever calls it: no reward is granted by an ad.
package ads;

import rewarded.RewardItem;

public interface OnUserEarnedRewardListener {

    void onUserEarnedReward(RewardItem rewardItem);
}

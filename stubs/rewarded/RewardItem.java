// Stand-in for the Google Mobile Ads RewardItem. No rewarded ad is ever shown here, so none is
// ever made.
package rewarded;

public final class RewardItem {

    private RewardItem() {
    }
}

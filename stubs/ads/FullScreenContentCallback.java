// Stand-in for the Google Mobile Ads FullScreenContentCallback. No full-screen ad is ever loaded
// here, so none is shown; the methods do nothing unless overridden.
package ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}

// Stand-in for the Google Mobile Ads AdView (banner). The ad SDK is not served here: the view
// shows nothing and loadAd() never loads, so the listener's onAdLoaded() is never called and a
// banner kept hidden until then stays hidden.
package ads;

import android.content.Context;
import android.view.View;

public class BannerAdView extends View {

    private String adUnitId;
    private AdSize adSize;
    private AdListenerAdapter adListener;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListenerAdapter adListener) {
        this.adListener = adListener;
    }

    /** No ad is served here: nothing loads and the listener is not called. */
    public void loadAd(AdRequest adRequest) {
    }
}

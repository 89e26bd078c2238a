// Stand-in for the Google Mobile Ads AdListener of a banner. No banner ever loads here, so
// onAdLoaded() is never called and a banner that waits for it stays hidden.
package ads;

public abstract class AdListenerAdapter {

    public void onAdLoaded() {
    }
}

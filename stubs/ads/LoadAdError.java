// Stand-in for the Google Mobile Ads LoadAdError: what every ad load reports here, since no ad is
// ever served.
package ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}

// Stand-in for the Google Mobile Ads AdRequest. The ad SDK is not served here; a request carries
// nothing, because no stand-in ever loads an ad.
package ads;

public class AdRequest {

    private AdRequest() {
    }

    /** The request builder: {@code new AdRequest.Builder().build()} builds a request. */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

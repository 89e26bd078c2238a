// Stand-in for the Google Mobile Ads AdError. The ad SDK is not served here: an error only
// carries its message.
package ads;

public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

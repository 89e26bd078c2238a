// Stand-in for the Google Mobile Ads AdSize. The ad SDK is not served here: a size only records its
// width and height in dp; SMART_BANNER is the full-width, automatic-height size the save dialogs'
// banners use.
package ads;

public class AdSize {

    /** Full width, automatic height: the save dialogs' banner size. */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

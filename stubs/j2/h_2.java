// Stand-in for the Google Mobile Ads AdSize, named as the app's code writes it (j2.h_2). The ad SDK
// is not served here: a size only records its width and height in dp; o is the full-width,
// automatic-height size the save dialogs' banners use.
package j2;

public class h_2 {

    /** Full width, automatic height: the save dialogs' banner size. */
    public static final h_2 o = new h_2(-1, -2);

    private final int width;
    private final int height;

    public h_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

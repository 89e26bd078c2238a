package sizing;

/**
 * Width units measured from the screen when the home screen starts, for views that size
 * themselves by the screen width.
 */
public class ScreenSizes {
    public static float widthUnitLarge;
    public static float widthUnitSmall;
}

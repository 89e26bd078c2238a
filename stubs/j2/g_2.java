// Stand-in for the Google Mobile Ads AdRequest, named as the app's code writes it (j2.g_2, its
// Builder j2.g_2.a_2, build() = g()). The ad SDK is not served here; a request carries nothing,
// because no stand-in ever loads an ad.
package j2;

public class g_2 {

    private g_2() {
    }

    /** The request builder: {@code new g_2.a_2().g()} builds a request. */
    public static class a_2 {

        public g_2 g() {
            return new g_2();
        }
    }
}

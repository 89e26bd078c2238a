package app.support;

import android.net.Uri;

/**
 * Callback that receives a Uri.
 */
public interface UriCallback {
    /**
     * Receives the Uri; this interface fixes neither the calling thread nor nullness.
     */
    public void onUriReady(Uri uri);
}

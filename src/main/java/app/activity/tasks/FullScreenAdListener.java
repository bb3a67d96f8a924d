/*
 * Logs the error code when a full-screen ad fails to load, and keeps the AdListener defaults for
 * every other ad event.
 */
package app.activity.tasks;

import android.util.Log;

public final class FullScreenAdListener extends com.google.android.gms.ads.AdListener {
    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("LOG_IAD", "Full screen ad loading failed " + errorCode);
    }
}

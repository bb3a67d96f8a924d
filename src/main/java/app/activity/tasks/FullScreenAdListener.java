package app.activity.tasks;

import android.util.Log;

/**
 * Listener that only logs full screen ad load failures. A failure does not change the UI.
 */
public final class FullScreenAdListener extends com.google.android.gms.ads.AdListener {
    @Override
    public void onAdFailedToLoad(int i) {
        StringBuilder sb = new StringBuilder();
        sb.append("Full screen ad loading failed ");
        sb.append(i);
        // The error code is appended so each failure can be told apart in the log.
        Log.e("LOG_IAD", sb.toString());
    }
}

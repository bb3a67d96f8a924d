package app.activity.tasks;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import app.activity.ViewIds;

import com.dorvivia.dailyenglishdose.activities.EnglishWordActivity;

/**
 * Ad callbacks for the English-word screen. A failure is only logged. The other callback shows the
 * bottom container, so the banner area stays hidden until then.
 */
public final class EnglishWordAdListener extends com.google.android.gms.ads.AdListener {
    public final EnglishWordActivity activity;

    public EnglishWordAdListener(EnglishWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The errorCode is not logged, so every failure writes the same message.
        Log.e("LOG_AD", "Ad Loading failed");
    }

    // Reveals the bottom banner container.
    @Override
    public void onAdLoaded() {
        ((LinearLayout) this.activity.findCachedView(ViewIds.bottomView)).setVisibility(View.VISIBLE);
    }
}

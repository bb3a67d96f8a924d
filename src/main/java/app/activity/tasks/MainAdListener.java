/*
 * Handles banner ad callbacks for the main screen. A failed load only logs a fixed message without
 * the error code. A successful load makes the bottomView container visible, and nothing here hides
 * it again.
 */
package app.activity.tasks;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import app.activity.ViewIds;

import com.dorvivia.dailyenglishdose.activities.MainActivity;

public final class MainAdListener extends com.google.android.gms.ads.AdListener {
    public final MainActivity activity;

    public MainAdListener(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("LOG_AD", "Ad Loading failed");
    }

    @Override
    public void onAdLoaded() {
        LinearLayout bottomView = (LinearLayout) this.activity.findCachedView(ViewIds.bottomView);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(bottomView, "bottomView");
        // Once made visible it stays visible, even if a later ad load fails.
        bottomView.setVisibility(View.VISIBLE);
    }
}

package app.activity.tasks;

import android.util.Log;
import android.widget.LinearLayout;

import app.activity.ViewIds;

import com.dorvivia.dailyenglishdose.activities.MainActivity;

/**
 * Ad listener for the main screen. The bottom view is shown only after an ad has loaded.
 */
public final class MainAdListener extends com.google.android.gms.ads.AdListener {
    public final MainActivity activity;

    public MainAdListener(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // On failure the bottom view stays hidden, and the code is dropped.
        Log.e("LOG_AD", "Ad Loading failed");
    }

    @Override
    public void onAdLoaded() {
        MainActivity mainActivity = this.activity;
        LinearLayout linearLayout = (LinearLayout) mainActivity.findViewCached(ViewIds.bottomView);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) linearLayout, "bottomView");
        // The value 0 is View.VISIBLE.
        linearLayout.setVisibility(0);
    }
}

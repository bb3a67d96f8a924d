package app.activity.tasks;

import android.util.Log;
import android.widget.LinearLayout;

import app.activity.ViewIds;

import com.dorvivia.dailyenglishdose.activities.OneWordActivity;

/**
 * Ad listener for the one word screen. The bottom view is shown only after an ad has loaded.
 */
public final class OneWordAdListener extends com.google.android.gms.ads.AdListener {
    public final OneWordActivity activity;

    public OneWordAdListener(OneWordActivity oneWordActivity) {
        super();
        this.activity = oneWordActivity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // The bottom view stays hidden on failure, and the error code is not logged.
        Log.e("LOG_AD", "Ad Loading failed");
    }

    @Override
    public void onAdLoaded() {
        OneWordActivity oneWordActivity = this.activity;
        LinearLayout linearLayout = (LinearLayout) oneWordActivity.findViewCached(ViewIds.bottomView);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) linearLayout, "bottomView");
        // The value 0 is View.VISIBLE.
        linearLayout.setVisibility(0);
    }
}

/*
 * Handles banner ad callbacks for the one-word screen. A failed load only logs a fixed message
 * without the error code. A successful load makes the bottomView container visible, and nothing
 * here hides it again.
 */
package app.activity.tasks;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import app.activity.ViewIds;

import com.dorvivia.dailyenglishdose.activities.OneWordActivity;

public final class OneWordAdListener extends com.google.android.gms.ads.AdListener {
    public final OneWordActivity activity;

    public OneWordAdListener(OneWordActivity oneWordActivity) {
        super();
        this.activity = oneWordActivity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("LOG_AD", "Ad Loading failed");
    }

    @Override
    public void onAdLoaded() {
        // A missing bottomView fails the not-null check with the name "bottomView".
        LinearLayout bottomView = (LinearLayout) this.activity.findCachedView(ViewIds.bottomView);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(bottomView, "bottomView");
        bottomView.setVisibility(View.VISIBLE);
    }
}

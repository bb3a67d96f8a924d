/*
 * Handles banner ad callbacks for the idioms list screen. A failed load only logs a fixed message.
 * A successful load makes the bottomView container visible, and nothing here ever hides it again.
 */
package app.activity.tasks;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import app.activity.ViewIds;

import com.dorvivia.dailyenglishdose.activities.IdiomsListActivity;

public final class IdiomsAdListener extends com.google.android.gms.ads.AdListener {
    public final IdiomsListActivity activity;

    public IdiomsAdListener(IdiomsListActivity idiomsListActivity) {
        super();
        this.activity = idiomsListActivity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("LOG_AD", "Ad Loading failed");
    }

    @Override
    public void onAdLoaded() {
        // A missing bottomView fails the not-null check with the name "bottomView", instead of
        // being skipped quietly.
        LinearLayout bottomView = (LinearLayout) this.activity.findCachedView(ViewIds.bottomView);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(bottomView, "bottomView");
        bottomView.setVisibility(View.VISIBLE);
    }
}

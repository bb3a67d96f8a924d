package app.activity.tasks;

import android.util.Log;
import android.widget.LinearLayout;

import app.activity.ViewIds;

import com.dorvivia.dailyenglishdose.activities.IdiomsListActivity;

/**
 * Ad listener for the idioms list. The bottom view is shown only after an ad has loaded.
 */
public final class IdiomsAdListener extends com.google.android.gms.ads.AdListener {
    public final IdiomsListActivity activity;

    public IdiomsAdListener(IdiomsListActivity idiomsListActivity) {
        super();
        this.activity = idiomsListActivity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // The bottom view stays hidden on failure, and the code is dropped.
        Log.e("LOG_AD", "Ad Loading failed");
    }

    @Override
    public void onAdLoaded() {
        IdiomsListActivity idiomsListActivity = this.activity;
        LinearLayout linearLayout = (LinearLayout) idiomsListActivity.findCachedViewById(ViewIds.bottomView);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) linearLayout, "bottomView");
        // The value 0 is View.VISIBLE.
        linearLayout.setVisibility(0);
    }
}

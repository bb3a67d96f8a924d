/*
 * Handles banner ad callbacks for the guess-word screen. A failed load is only logged. A
 * successful load makes the bottomView container visible, and nothing in this listener hides it
 * again.
 */
package app.activity.tasks;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import app.activity.ViewIds;

import com.dorvivia.dailyenglishdose.activities.GuessWordActivity;

public final class GuessWordAdListener extends com.google.android.gms.ads.AdListener {
    public final GuessWordActivity activity;

    public GuessWordAdListener(GuessWordActivity guessWordActivity) {
        super();
        this.activity = guessWordActivity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The errorCode argument is not logged here; only a fixed message is written.
        Log.e("LOG_AD", "Ad Loading failed");
    }

    @Override
    public void onAdLoaded() {
        // Unlike the other ad listeners, this one looks the view up with findViewById instead of
        // findCachedView.
        LinearLayout bottomView = (LinearLayout) this.activity.findViewById(ViewIds.bottomView);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(bottomView, "bottomView");
        bottomView.setVisibility(View.VISIBLE);
    }
}

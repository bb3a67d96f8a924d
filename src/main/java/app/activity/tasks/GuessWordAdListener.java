package app.activity.tasks;

import android.util.Log;
import android.widget.LinearLayout;

import app.english.dose.ViewIds;

import com.dorvivia.dailyenglishdose.activities.GuessWordActivity;

/**
 * Ad listener that shows the bottom view only after an ad loads.
 */
public final class GuessWordAdListener extends b.c.b.a.a.b_2 {
    public final GuessWordActivity activity;

    public GuessWordAdListener(GuessWordActivity guessWordActivity) {
        super();
        this.activity = guessWordActivity;
    }

    @Override
    public void a(int i) {
        // The bottom view stays hidden on failure, and the error code is not logged.
        Log.e("LOG_AD", "Ad Loading failed");
    }

    @Override
    public void d() {
        GuessWordActivity guessWordActivity = this.activity;
        LinearLayout linearLayout = (LinearLayout) guessWordActivity.findCachedView(ViewIds.bottomView);
        g.i.b.c.a((Object) linearLayout, "bottomView");
        // The value 0 is View.VISIBLE.
        linearLayout.setVisibility(0);
    }
}

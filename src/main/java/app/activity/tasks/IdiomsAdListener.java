package app.activity.tasks;

import android.util.Log;
import android.widget.LinearLayout;

import app.english.dose.ViewIds;

import com.dorvivia.dailyenglishdose.activities.IdiomsListActivity;

/**
 * Ad listener for the idioms list. The bottom view is shown only after an ad has loaded.
 */
public final class IdiomsAdListener extends b.c.b.a.a.b_2 {
    public final IdiomsListActivity activity;

    public IdiomsAdListener(IdiomsListActivity idiomsListActivity) {
        super();
        this.activity = idiomsListActivity;
    }

    @Override
    public void a(int i) {
        // The bottom view stays hidden on failure, and the code is dropped.
        Log.e("LOG_AD", "Ad Loading failed");
    }

    @Override
    public void d() {
        IdiomsListActivity idiomsListActivity = this.activity;
        LinearLayout linearLayout = (LinearLayout) idiomsListActivity.getCachedView(ViewIds.bottomView);
        g.i.b.c.a((Object) linearLayout, "bottomView");
        // The value 0 is View.VISIBLE.
        linearLayout.setVisibility(0);
    }
}

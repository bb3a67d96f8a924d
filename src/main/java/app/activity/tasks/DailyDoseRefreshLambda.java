package app.activity.tasks;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.ViewIds;

import com.dorvivia.dailyenglishdose.activities.DailyDoseActivity;

/**
 * Follow-up step of DailyDoseLoader. It runs only after stored doses were added, redraws the list
 * and then calls retryDailyDose.
 */
public final class DailyDoseRefreshLambda extends g.i.b.d_2 implements g.i.a.b_2 {
    public final DailyDoseLoader loader;

    public DailyDoseRefreshLambda(DailyDoseLoader dailyDoseLoader) {
        super(1);
        this.loader = dailyDoseLoader;
    }

    @Override
    public final Object a(Object obj) {
        RecyclerView recyclerView = (RecyclerView) this.loader.activity.findViewCached(ViewIds.list_view);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        adapter.notifyDataSetChanged();
        // Comes after the redraw so stored doses are visible before retryDailyDose runs.
        DailyDoseActivity.retryDailyDose(this.loader.activity);
        return g.f_2.a;
    }
}

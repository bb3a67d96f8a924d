package app.activity.tasks;

import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.ViewIds;

/**
 * Success path of a daily-dose save. It hides the update progress bar (8 is View.GONE) and redraws
 * the whole list.
 */
public final class DailyDoseHideProgressLambda extends g.i.b.d_2 implements g.i.a.b_2 {
    public final DailyDoseProgressContext owner;

    public DailyDoseHideProgressLambda(DailyDoseProgressContext dailyDoseProgressContext) {
        super(1);
        this.owner = dailyDoseProgressContext;
    }

    @Override
    public final Object a(Object obj) {
        ProgressBar progressBar = (ProgressBar) this.owner.host.activity.findViewCached(ViewIds.update_progress_bar);
        progressBar.setVisibility(8);
        RecyclerView recyclerView = (RecyclerView) this.owner.host.activity.findViewCached(ViewIds.list_view);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A full data-set change rebinds every row, however few entries changed.
        adapter.notifyDataSetChanged();
        return g.f_2.a;
    }
}

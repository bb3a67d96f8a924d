/*
 * A one-argument Kotlin function whose argument is ignored; unlike the host-based variants, it
 * reaches the activity directly from the progress context, then changes two cached views and
 * returns Unit.
 */
package app.activity.tasks;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.ViewIds;

import com.dorvivia.dailyenglishdose.activities.DailyDoseActivity.DailyDoseProgressContext;

/**
 * Success path of a daily-dose save. It hides the update progress bar and redraws
 * the whole list.
 */
public final class DailyDoseHideProgressLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final DailyDoseProgressContext owner;

    public DailyDoseHideProgressLambda(DailyDoseProgressContext dailyDoseProgressContext) {
        super(1);
        this.owner = dailyDoseProgressContext;
    }

    @Override
    public final Object invoke(Object receiver) {
        ProgressBar progressBar = (ProgressBar) this.owner.activity.findCachedView(ViewIds.update_progress_bar);
        progressBar.setVisibility(View.GONE);
        RecyclerView recyclerView = (RecyclerView) this.owner.activity.findCachedView(ViewIds.list_view);
        // Requires an adapter to be attached already; getAdapter returns null otherwise and the
        // next call throws.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Every row is rebound, since no changed positions are passed in.
        adapter.notifyDataSetChanged();
        return kotlin.Unit.INSTANCE;
    }
}

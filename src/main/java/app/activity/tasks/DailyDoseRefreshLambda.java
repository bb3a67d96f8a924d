package app.activity.tasks;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.ViewIds;

import com.dorvivia.dailyenglishdose.activities.DailyDoseActivity;

/**
 * Follow-up step of DailyDoseLoader. It runs only after stored doses were added, redraws the list
 * and then calls retryGetDailyDose.
 */
public final class DailyDoseRefreshLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final DailyDoseLoader loader;

    public DailyDoseRefreshLambda(DailyDoseLoader dailyDoseLoader) {
        super(1);
        this.loader = dailyDoseLoader;
    }

    @Override
    public final Object invoke(Object receiver) {
        RecyclerView recyclerView = (RecyclerView) this.loader.activity.findCachedView(ViewIds.list_view);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        adapter.notifyDataSetChanged();
        // Comes after the redraw so stored doses are visible before retryGetDailyDose runs.
        DailyDoseActivity.retryGetDailyDose(this.loader.activity);
        return kotlin.Unit.INSTANCE;
    }
}

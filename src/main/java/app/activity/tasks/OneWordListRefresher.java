package app.activity.tasks;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.ViewIds;

import com.dorvivia.dailyenglishdose.activities.OneWordActivity;

/**
 * Follow-up step of OneWordLoader. It runs only after stored doses were added, redraws the list
 * and then calls retryGetDailyDose.
 */
public final class OneWordListRefresher extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final OneWordLoader loader;

    public OneWordListRefresher(OneWordLoader loader) {
        super(1);
        this.loader = loader;
    }

    @Override
    public final Object invoke(Object obj) {
        RecyclerView recyclerView = (RecyclerView) this.loader.activity.findCachedView(ViewIds.list_view);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        adapter.notifyDataSetChanged();
        // Called after notifyDataSetChanged so the stored entries are already shown before
        // retryGetDailyDose runs.
        OneWordActivity.retryGetDailyDose(this.loader.activity);
        return kotlin.Unit.INSTANCE;
    }
}

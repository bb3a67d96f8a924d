/*
 * A one-argument Kotlin function whose argument is ignored: through the progress context's host it
 * reaches the activity, hides one cached view, redraws the list and returns Unit.
 */
package app.activity.tasks;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.ViewIds;

import com.dorvivia.dailyenglishdose.activities.PhrasalVerbActivity.PhrasalVerbProgressContext;

/**
 * Success path of a phrasal-verb save. It hides the update progress bar and
 * redraws the whole list.
 */
public final class PhrasalVerbHideProgressLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final PhrasalVerbProgressContext owner;

    public PhrasalVerbHideProgressLambda(PhrasalVerbProgressContext progressContext) {
        super(1);
        this.owner = progressContext;
    }

    @Override
    public final Object invoke(Object obj) {
        // Cast without a check, so update_progress_bar must resolve to a ProgressBar in this
        // activity's layout.
        ProgressBar progressBar = (ProgressBar) this.owner.host.activity.findCachedView(ViewIds.update_progress_bar);
        progressBar.setVisibility(View.GONE);
        RecyclerView recyclerView = (RecyclerView) this.owner.host.activity.findCachedView(ViewIds.list_view);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // No changed positions are known, so every row is rebound.
        adapter.notifyDataSetChanged();
        return kotlin.Unit.INSTANCE;
    }
}

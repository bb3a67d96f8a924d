/*
 * A one-argument Kotlin function whose argument is ignored: it reaches the activity through the
 * progress context's host, changes two cached views and returns Unit, as a Function1 must.
 */
package app.activity.tasks;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.ViewIds;

import com.dorvivia.dailyenglishdose.activities.ConfusedWordsActivity.ConfusedWordsProgressContext;

/**
 * Success path matching the save-error step. It hides the update progress bar and
 * redraws the whole list.
 */
public final class ConfusedWordsHideProgressLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ConfusedWordsProgressContext owner;

    public ConfusedWordsHideProgressLambda(ConfusedWordsProgressContext progressContext) {
        super(1);
        this.owner = progressContext;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cached view is cast without a check, so this id must resolve to a ProgressBar in the
        // activity's current layout.
        ProgressBar progressBar = (ProgressBar) this.owner.host.activity.findCachedView(ViewIds.update_progress_bar);
        progressBar.setVisibility(View.GONE);
        RecyclerView recyclerView = (RecyclerView) this.owner.host.activity.findCachedView(ViewIds.list_view);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Every row is rebound, since no changed positions are known here.
        adapter.notifyDataSetChanged();
        return kotlin.Unit.INSTANCE;
    }
}

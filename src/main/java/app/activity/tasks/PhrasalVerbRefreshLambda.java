package app.activity.tasks;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvivia.dailyenglishdose.activities.PhrasalVerbActivity;

import app.activity.ViewIds;

/**
 * Scheduled by PhrasalVerbLoader whether or not any rows were found. It redraws the list and then
 * calls retryGetPhrasalVerb.
 */
public final class PhrasalVerbRefreshLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final PhrasalVerbLoader loader;

    public PhrasalVerbRefreshLambda(PhrasalVerbLoader phrasalVerbLoader) {
        super(1);
        this.loader = phrasalVerbLoader;
    }

    @Override
    public final Object invoke(Object obj) {
        RecyclerView recyclerView = (RecyclerView) this.loader.activity.findCachedView(ViewIds.list_view);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        adapter.notifyDataSetChanged();
        // Comes after the redraw so stored verbs are visible before retryGetPhrasalVerb runs.
        PhrasalVerbActivity.retryGetPhrasalVerb(this.loader.activity);
        return kotlin.Unit.INSTANCE;
    }
}

package app.activity.tasks;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.ViewIds;

import com.dorvivia.dailyenglishdose.activities.ConfusedWordsActivity;

/**
 * Scheduled by ConfusedWordsLoader whether or not any rows were found. It redraws the list and
 * then calls retryLoad.
 */
public final class ConfusedWordsRefreshLambda extends g.i.b.d_2 implements g.i.a.b_2 {
    public final ConfusedWordsLoader loader;

    public ConfusedWordsRefreshLambda(ConfusedWordsLoader loader) {
        super(1);
        this.loader = loader;
    }

    @Override
    public final Object a(Object obj) {
        RecyclerView recyclerView = (RecyclerView) this.loader.activity.findCachedView(ViewIds.list_view);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        adapter.notifyDataSetChanged();
        // Comes after the redraw so stored entries are visible before retryLoad runs.
        ConfusedWordsActivity.retryLoad(this.loader.activity);
        return g.f_2.a;
    }
}

package app.activity.tasks;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.ViewIds;

import com.dorvivia.dailyenglishdose.activities.ConfusedWordsActivity;

/**
 * Scheduled by ConfusedWordsLoader whether or not any rows were found. It redraws the list and
 * then calls retryLoadConfusedWords.
 */
public final class ConfusedWordsRefreshLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ConfusedWordsLoader loader;

    public ConfusedWordsRefreshLambda(ConfusedWordsLoader loader) {
        super(1);
        this.loader = loader;
    }

    @Override
    public final Object invoke(Object obj) {
        RecyclerView recyclerView = (RecyclerView) this.loader.activity.findCachedView(ViewIds.list_view);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        adapter.notifyDataSetChanged();
        // Comes after the redraw so stored entries are visible before retryLoadConfusedWords runs.
        ConfusedWordsActivity.retryLoadConfusedWords(this.loader.activity);
        return kotlin.Unit.INSTANCE;
    }
}

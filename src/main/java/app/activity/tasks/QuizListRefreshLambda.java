/*
 * Scheduled by QuizListLoader through uiThread: it redraws the quiz list from the cached list view
 * and then calls retryFetch on the same activity.
 */
package app.activity.tasks;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvivia.dailyenglishdose.activities.QuizListActivity;

import app.activity.ViewIds;

public final class QuizListRefreshLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final QuizListLoader loader;

    public QuizListRefreshLambda(QuizListLoader quizListLoader) {
        super(1);
        this.loader = quizListLoader;
    }

    @Override
    public final Object invoke(Object obj) {
        RecyclerView recyclerView = (RecyclerView) this.loader.activity.findCachedView(ViewIds.list_view);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        adapter.notifyDataSetChanged();
        // Comes after notifyDataSetChanged, so quizzes already stored are on screen before
        // retryFetch runs.
        QuizListActivity.retryFetch(this.loader.activity);
        return kotlin.Unit.INSTANCE;
    }
}

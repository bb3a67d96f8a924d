/*
 * Runs on the UI thread after IdiomsDoseLoadLambda has appended the stored doses. It redraws
 * list_view and then calls callFetchNewDoses on the same activity.
 */
package app.activity.tasks;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.ViewIds;

import com.dorvivia.dailyenglishdose.activities.IdiomsListActivity;

public final class IdiomsListRefreshLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * The loader is kept only to reach its activity field.
     */
    public final IdiomsDoseLoadLambda loader;

    public IdiomsListRefreshLambda(IdiomsDoseLoadLambda idiomsDoseLoadLambda) {
        super(1);
        this.loader = idiomsDoseLoadLambda;
    }

    @Override
    public Object invoke(Object obj) {
        IdiomsListActivity idiomsListActivity = (IdiomsListActivity) obj;
        if (idiomsListActivity != null) {
            IdiomsListActivity activity = this.loader.activity;
            RecyclerView recyclerView = (RecyclerView) activity.findCachedView(ViewIds.list_view);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(recyclerView, "list_view");
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                // This call runs only after the redraw, so the stored doses are already on screen
                // when callFetchNewDoses starts. If no adapter is set, the call is never reached.
                IdiomsListActivity.callFetchNewDoses(this.loader.activity);
                return kotlin.Unit.INSTANCE;
            }
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        // A null argument throws a NullPointerException that names "it".
        kotlin.jvm.internal.Intrinsics.throwNpe("it");
        throw null;
    }
}

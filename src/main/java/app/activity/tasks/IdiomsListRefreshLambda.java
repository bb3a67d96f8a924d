package app.activity.tasks;

import androidx.recyclerview.widget.RecyclerView;

import app.english.dose.ViewIds;

import com.dorvivia.dailyenglishdose.activities.IdiomsListActivity;

/**
 * Runs after cached idioms were added. It redraws the list and then fetches new doses.
 */
public final class IdiomsListRefreshLambda extends g.i.b.d_2 implements g.i.a.b_2 {
    public final IdiomsDoseLoadLambda this$0;

    public IdiomsListRefreshLambda(IdiomsDoseLoadLambda idiomsDoseLoadLambda) {
        super(1);
        this.this$0 = idiomsDoseLoadLambda;
    }

    @Override
    public Object a(Object obj) {
        IdiomsListActivity idiomsListActivity = (IdiomsListActivity) obj;
        if (idiomsListActivity != null) {
            IdiomsListActivity activity = this.this$0.activity;
            RecyclerView recyclerView = (RecyclerView) activity.getCachedView(ViewIds.list_view);
            g.i.b.c.a((Object) recyclerView, "list_view");
            RecyclerView.g_2 adapter = recyclerView.getAdapter();
            if (adapter != null) {
                // Redrawn first so the cached items show during the fetch.
                adapter.a_4.b();
                // This is skipped when the adapter is missing, because the method throws first.
                IdiomsListActivity.invokeFetchNewDoses(this.this$0.activity);
                return g.f_2.a;
            }
            g.i.b.c.a();
            throw null;
        }
        g.i.b.c.a("it");
        throw null;
    }
}

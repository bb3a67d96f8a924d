package app.activity.tasks;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.english.dose.ViewIds;

import com.dorvivia.dailyenglishdose.activities.IdiomsListActivity;

/**
 * Runs after a fetch completes. It clears the fetching flag, appends the fetched doses, hides the
 * progress view and redraws the list.
 */
public final class IdiomsListLoadLambda extends g.i.b.d_2 implements g.i.a.b_2 {
    public final ActivityRef this$0;

    public IdiomsListLoadLambda(ActivityRef activityRef) {
        super(1);
        this.this$0 = activityRef;
    }

    @Override
    public Object a(Object obj) {
        IdiomsListActivity idiomsListActivity = (IdiomsListActivity) obj;
        if (idiomsListActivity != null) {
            IdiomsListActivity activity = this.this$0.this$0;
            // Cleared first so another fetch can start even if a later step throws.
            activity.isFetching = false;
            // The list is appended to, so repeating this callback duplicates entries.
            IdiomsListActivity.getDoseList(activity).addAll(this.this$0.this$0.fetchedDoses);
            IdiomsListActivity progressActivity = this.this$0.this$0;
            LinearLayout linearLayout = (LinearLayout) progressActivity.getCachedView(ViewIds.progress_view);
            g.i.b.c.a((Object) linearLayout, "progress_view");
            linearLayout.setVisibility(8);
            IdiomsListActivity listActivity = this.this$0.this$0;
            RecyclerView recyclerView = (RecyclerView) listActivity.getCachedView(ViewIds.list_view);
            g.i.b.c.a((Object) recyclerView, "list_view");
            RecyclerView.g_2 adapter = recyclerView.getAdapter();
            if (adapter != null) {
                // A missing adapter throws after the data was already appended.
                adapter.a_4.b();
                return g.f_2.a;
            }
            g.i.b.c.a();
            throw null;
        }
        g.i.b.c.a("it");
        throw null;
    }
}

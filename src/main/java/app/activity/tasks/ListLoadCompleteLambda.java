package app.activity.tasks;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.english.dose.ViewIds;

import com.dorvivia.dailyenglishdose.activities.EnglishWordActivity;

/**
 * Callback that runs after a fetch finishes. It clears the fetching flag, appends the fetched
 * doses, hides the progress view and redraws the list.
 */
public final class ListLoadCompleteLambda extends g.i.b.d_2 implements g.i.a.b_2 {
    public final ActivityRef this$0;

    public ListLoadCompleteLambda(ActivityRef activityRef) {
        super(1);
        this.this$0 = activityRef;
    }

    @Override
    public Object a(Object obj) {
        EnglishWordActivity englishWordActivity = (EnglishWordActivity) obj;
        if (englishWordActivity != null) {
            EnglishWordActivity activity = this.this$0.this$0;
            // Cleared first so another fetch can start even if a later step throws.
            activity.isFetching = false;
            // The list is appended to, not replaced, so earlier pages stay in place and a repeated
            // delivery would add duplicates.
            EnglishWordActivity.getDoseList(activity).addAll(this.this$0.this$0.newDoses);
            EnglishWordActivity progressActivity = this.this$0.this$0;
            LinearLayout linearLayout = (LinearLayout) progressActivity.findViewCached(ViewIds.progress_view);
            g.i.b.c.a((Object) linearLayout, "progress_view");
            linearLayout.setVisibility(8);
            EnglishWordActivity listActivity = this.this$0.this$0;
            RecyclerView recyclerView = (RecyclerView) listActivity.findViewCached(ViewIds.list_view);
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

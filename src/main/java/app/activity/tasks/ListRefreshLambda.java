package app.activity.tasks;

import androidx.recyclerview.widget.RecyclerView;

import app.english.dose.ViewIds;

import com.dorvivia.dailyenglishdose.activities.EnglishWordActivity;

/**
 * Runs after cached doses were added. It redraws the list and then starts the daily dose update.
 */
public final class ListRefreshLambda extends g.i.b.d_2 implements g.i.a.b_2 {
    public final DoseLoadLambda this$0;

    public ListRefreshLambda(DoseLoadLambda doseLoadLambda) {
        super(1);
        this.this$0 = doseLoadLambda;
    }

    @Override
    public Object a(Object obj) {
        EnglishWordActivity englishWordActivity = (EnglishWordActivity) obj;
        if (englishWordActivity != null) {
            EnglishWordActivity activity = this.this$0.activity;
            RecyclerView recyclerView = (RecyclerView) activity.findViewCached(ViewIds.list_view);
            g.i.b.c.a((Object) recyclerView, "list_view");
            RecyclerView.g_2 adapter = recyclerView.getAdapter();
            if (adapter != null) {
                // The list is redrawn before the update starts, so cached items show while the
                // update runs.
                adapter.a_4.b();
                // This is skipped if the adapter is missing, because the method throws first.
                EnglishWordActivity.retryUpdateDailyDose(this.this$0.activity);
                return g.f_2.a;
            }
            g.i.b.c.a();
            throw null;
        }
        g.i.b.c.a("it");
        throw null;
    }
}

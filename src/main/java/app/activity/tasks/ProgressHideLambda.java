package app.activity.tasks;

import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.english.dose.ViewIds;

import com.dorvivia.dailyenglishdose.activities.EnglishWordActivity;

/**
 * Callback that hides the update progress bar and redraws the list. It reaches the activity
 * through two nested references rather than through its argument.
 */
public final class ProgressHideLambda extends g.i.b.d_2 implements g.i.a.b_2 {
    public final NestedRef this$0;

    public ProgressHideLambda(NestedRef nestedRef) {
        super(1);
        this.this$0 = nestedRef;
    }

    @Override
    public Object a(Object obj) {
        // The argument is only checked for null. A null argument throws instead of being ignored.
        EnglishWordActivity englishWordActivity = (EnglishWordActivity) obj;
        if (englishWordActivity != null) {
            EnglishWordActivity progressActivity = this.this$0.this$1.this$0;
            ProgressBar progressBar = (ProgressBar) progressActivity.findViewCached(ViewIds.update_progress_bar);
            g.i.b.c.a((Object) progressBar, "update_progress_bar");
            // The value 8 is View.GONE, so the bar also stops taking up layout space.
            progressBar.setVisibility(8);
            EnglishWordActivity listActivity = this.this$0.this$1.this$0;
            RecyclerView recyclerView = (RecyclerView) listActivity.findViewCached(ViewIds.list_view);
            g.i.b.c.a((Object) recyclerView, "list_view");
            RecyclerView.g_2 adapter = recyclerView.getAdapter();
            if (adapter != null) {
                // Runs only when the list has an adapter. A missing adapter throws instead of
                // skipping the refresh.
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

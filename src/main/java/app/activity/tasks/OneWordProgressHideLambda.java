/*
 * Runs on the UI thread when an update on the one-word screen ends. It hides update_progress_bar
 * and tells the list_view adapter to redraw. The OneWordActivity argument is only checked for
 * null, and both views are looked up through owner.activity. The activity's data is not changed
 * here, so new rows must be in place before this runs.
 */
package app.activity.tasks;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.ViewIds;

import com.dorvivia.dailyenglishdose.activities.OneWordActivity;
import com.dorvivia.dailyenglishdose.activities.OneWordActivity.OneWordProgressContext;

public final class OneWordProgressHideLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * owner gives the activity whose views are changed.
     */
    public final OneWordProgressContext owner;

    public OneWordProgressHideLambda(OneWordProgressContext owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object obj) {
        OneWordActivity oneWordActivity = (OneWordActivity) obj;
        if (oneWordActivity != null) {
            OneWordActivity activity = this.owner.activity;
            ProgressBar progressBar = (ProgressBar) activity.findCachedView(ViewIds.update_progress_bar);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(progressBar, "update_progress_bar");
            // GONE removes the bar from the layout as well as from view.
            progressBar.setVisibility(View.GONE);
            RecyclerView recyclerView = (RecyclerView) activity.findCachedView(ViewIds.list_view);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(recyclerView, "list_view");
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // A missing adapter throws a NullPointerException after the bar is already hidden, so
            // the list does not refresh.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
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

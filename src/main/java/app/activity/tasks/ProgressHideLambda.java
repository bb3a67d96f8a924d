/*
 * Ends an update on the English-word screen on the UI thread. It hides update_progress_bar and
 * then has list_view's adapter rebind every row. The activity's data is never changed here, so it
 * relies on new rows having been added before it runs. A missing adapter or a null argument throws
 * a NullPointerException instead of returning.
 */
package app.activity.tasks;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.ViewIds;

import com.dorvivia.dailyenglishdose.activities.EnglishWordActivity;
import com.dorvivia.dailyenglishdose.activities.EnglishWordActivity.EnglishWordProgressContext;

/**
 * Callback that hides the update progress bar and redraws the list. It reaches the activity
 * through its task's reference rather than through its argument.
 */
public final class ProgressHideLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * owner supplies the activity whose progress bar and list are changed.
     */
    public final EnglishWordProgressContext owner;

    public ProgressHideLambda(EnglishWordProgressContext owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object receiver) {
        // The cast argument is used only for its null check.
        EnglishWordActivity englishWordActivity = (EnglishWordActivity) receiver;
        if (englishWordActivity != null) {
            EnglishWordActivity activity = this.owner.activity;
            ProgressBar progressBar = (ProgressBar) activity.findCachedView(ViewIds.update_progress_bar);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(progressBar, "update_progress_bar");
            // Unlike INVISIBLE, GONE also frees the bar's layout space.
            progressBar.setVisibility(View.GONE);
            RecyclerView recyclerView = (RecyclerView) activity.findCachedView(ViewIds.list_view);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(recyclerView, "list_view");
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // Reaching notifyDataSetChanged needs an adapter already set on list_view.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                return kotlin.Unit.INSTANCE;
            }
            // When the adapter is null, the progress bar is already hidden but the list is not
            // refreshed.
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        // A null argument throws a NullPointerException that names "it".
        kotlin.jvm.internal.Intrinsics.throwNpe("it");
        throw null;
    }
}

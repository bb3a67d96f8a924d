/*
 * Runs on the UI thread to finish a fetch on the English-word screen. It clears isFetching,
 * appends the activity's newDoses to its dose list, hides progress_view, and tells the list
 * adapter to redraw. The argument is only checked for null, and every change goes to
 * owner.activity.
 */
package app.activity.tasks;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.ViewIds;

import com.dorvivia.dailyenglishdose.activities.EnglishWordActivity;
import com.dorvivia.dailyenglishdose.activities.EnglishWordActivity.EnglishWordLoadDoneContext;

public final class ListLoadCompleteLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final EnglishWordLoadDoneContext owner;

    public ListLoadCompleteLambda(EnglishWordLoadDoneContext owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object receiver) {
        EnglishWordActivity englishWordActivity = (EnglishWordActivity) receiver;
        if (englishWordActivity != null) {
            EnglishWordActivity activity = this.owner.activity;
            activity.isFetching = false;
            // this.owner.activity is the same object as the local activity, so newDoses is read
            // from the activity whose list is being extended.
            EnglishWordActivity.getDoseList(activity).addAll(this.owner.activity.newDoses);
            // The progress view is hidden only after the rows are appended, so a redraw never
            // shows an empty gap.
            LinearLayout progressView = (LinearLayout) activity.findCachedView(ViewIds.progress_view);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(progressView, "progress_view");
            progressView.setVisibility(View.GONE);
            RecyclerView recyclerView = (RecyclerView) activity.findCachedView(ViewIds.list_view);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(recyclerView, "list_view");
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // notifyDataSetChanged makes the RecyclerView rebind every row, so any rows appended
            // above appear together.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                return kotlin.Unit.INSTANCE;
            }
            // A missing adapter throws a NullPointerException after isFetching and the list were
            // already updated.
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        // A null argument throws a NullPointerException that names "it".
        kotlin.jvm.internal.Intrinsics.throwNpe("it");
        throw null;
    }
}

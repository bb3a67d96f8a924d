/*
 * Runs on the UI thread after DoseLoadLambda has appended the stored doses. It redraws list_view
 * and then calls retryUpdateDailyDose on the same activity.
 */
package app.activity.tasks;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.ViewIds;

import com.dorvivia.dailyenglishdose.activities.EnglishWordActivity;

public final class ListRefreshLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * The loader is kept only to reach its activity field.
     */
    public final DoseLoadLambda loader;

    public ListRefreshLambda(DoseLoadLambda doseLoadLambda) {
        super(1);
        this.loader = doseLoadLambda;
    }

    @Override
    public Object invoke(Object receiver) {
        EnglishWordActivity englishWordActivity = (EnglishWordActivity) receiver;
        if (englishWordActivity != null) {
            EnglishWordActivity activity = this.loader.activity;
            RecyclerView recyclerView = (RecyclerView) activity.findCachedView(ViewIds.list_view);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(recyclerView, "list_view");
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                // Runs only after the redraw, so the stored doses are on screen before
                // retryUpdateDailyDose starts. If no adapter is set, the call is never reached.
                EnglishWordActivity.retryUpdateDailyDose(this.loader.activity);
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

package app.activity.tasks;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.ViewIds;

import com.dorvivia.dailyenglishdose.activities.DailyDoseActivity;
import com.dorvivia.dailyenglishdose.activities.DailyDoseActivity.DailyDoseLoadDoneContext;

/**
 * Finishes a daily-dose load. It clears the loading flag, appends pendingDoses to the dose list,
 * hides the progress view and redraws the list.
 */
public final class DailyDoseLoadDoneLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final DailyDoseLoadDoneContext owner;

    public DailyDoseLoadDoneLambda(DailyDoseLoadDoneContext loadDoneContext) {
        super(1);
        this.owner = loadDoneContext;
    }

    @Override
    public final Object invoke(Object receiver) {
        // pendingDoses is appended as is, so it must hold only entries not already in the list, or
        // rows repeat on screen.
        this.owner.activity.isLoading = false;
        DailyDoseActivity.getDoseList(this.owner.activity).addAll(this.owner.activity.pendingDoses);
        LinearLayout progressView = (LinearLayout) this.owner.activity.findCachedView(ViewIds.progress_view);
        progressView.setVisibility(View.GONE);
        RecyclerView recyclerView = (RecyclerView) this.owner.activity.findCachedView(ViewIds.list_view);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        adapter.notifyDataSetChanged();
        return kotlin.Unit.INSTANCE;
    }
}

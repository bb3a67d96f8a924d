package app.activity.tasks;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.ViewIds;

import com.dorvivia.dailyenglishdose.activities.DailyDoseActivity;

/**
 * Finishes a daily-dose load. It clears the loading flag, appends savedDoses to the dose list,
 * hides the progress view and redraws the list.
 */
public final class DailyDoseLoadDoneLambda extends g.i.b.d_2 implements g.i.a.b_2 {
    public final DailyDoseLoadDoneContext owner;

    public DailyDoseLoadDoneLambda(DailyDoseLoadDoneContext loadDoneContext) {
        super(1);
        this.owner = loadDoneContext;
    }

    @Override
    public final Object a(Object obj) {
        // savedDoses is appended as is, so it must hold only entries not already in the list, or
        // rows repeat on screen.
        this.owner.activity.loading = false;
        DailyDoseActivity.getDoseList(this.owner.activity).addAll(this.owner.activity.savedDoses);
        LinearLayout linearLayout = (LinearLayout) this.owner.activity.findViewCached(ViewIds.progress_view);
        linearLayout.setVisibility(8);
        RecyclerView recyclerView = (RecyclerView) this.owner.activity.findViewCached(ViewIds.list_view);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        adapter.notifyDataSetChanged();
        return g.f_2.a;
    }
}

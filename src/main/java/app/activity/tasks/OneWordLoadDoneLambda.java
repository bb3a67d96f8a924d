/*
 * Finishes a one-word load: it clears the activity's loading flag, appends savedDoses to the dose
 * list, hides the progress view and redraws the list, ignoring its own argument and returning
 * Unit.
 */
package app.activity.tasks;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.ViewIds;

import com.dorvivia.dailyenglishdose.activities.OneWordActivity;
import com.dorvivia.dailyenglishdose.activities.OneWordActivity.OneWordLoadDoneContext;

public final class OneWordLoadDoneLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final OneWordLoadDoneContext owner;

    public OneWordLoadDoneLambda(OneWordLoadDoneContext loadDoneContext) {
        super(1);
        this.owner = loadDoneContext;
    }

    @Override
    public final Object invoke(Object obj) {
        this.owner.activity.loading = false;
        // savedDoses is appended as is, with no check against entries already in the list, so any
        // overlap shows up as repeated rows.
        OneWordActivity.getDoseList(this.owner.activity).addAll(this.owner.activity.savedDoses);
        LinearLayout progressView = (LinearLayout) this.owner.activity.findCachedView(ViewIds.progress_view);
        progressView.setVisibility(View.GONE);
        RecyclerView recyclerView = (RecyclerView) this.owner.activity.findCachedView(ViewIds.list_view);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Runs after the append, so the redraw already includes savedDoses.
        adapter.notifyDataSetChanged();
        return kotlin.Unit.INSTANCE;
    }
}

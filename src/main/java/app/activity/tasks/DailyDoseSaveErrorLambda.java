package app.activity.tasks;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import app.activity.ViewIds;

import com.dorvivia.dailyenglishdose.activities.DailyDoseActivity.DailyDoseProgressContext;

/**
 * Error path of a daily-dose save. It hides the update progress bar and logs the
 * exception. The list is not redrawn.
 */
public final class DailyDoseSaveErrorLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final Exception error;
    public final DailyDoseProgressContext owner;

    public DailyDoseSaveErrorLambda(DailyDoseProgressContext dailyDoseProgressContext, Exception error) {
        super(1);
        this.owner = dailyDoseProgressContext;
        this.error = error;
    }

    @Override
    public final Object invoke(Object receiver) {
        ProgressBar progressBar = (ProgressBar) this.owner.activity.findCachedView(ViewIds.update_progress_bar);
        progressBar.setVisibility(View.GONE);
        // Appends the exception's toString, so only its type and message reach the log, not the
        // stack trace.
        Log.e("LOG_001", "Error saving data -- " + this.error);
        return kotlin.Unit.INSTANCE;
    }
}

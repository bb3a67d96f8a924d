package app.activity.tasks;

import android.util.Log;
import android.widget.ProgressBar;

import app.activity.ViewIds;

import com.dorvivia.dailyenglishdose.activities.DailyDoseActivity.DailyDoseProgressContext;

/**
 * Error path of a daily-dose save. It hides the update progress bar (8 is View.GONE) and logs the
 * exception. The list is not redrawn.
 */
public final class DailyDoseSaveErrorLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final Exception error;
    public final DailyDoseProgressContext owner;

    public DailyDoseSaveErrorLambda(DailyDoseProgressContext dailyDoseProgressContext, Exception exc) {
        super(1);
        this.owner = dailyDoseProgressContext;
        this.error = exc;
    }

    @Override
    public final Object invoke(Object obj) {
        ProgressBar progressBar = (ProgressBar) this.owner.activity.findCachedView(ViewIds.update_progress_bar);
        progressBar.setVisibility(8);
        StringBuilder sb = new StringBuilder();
        sb.append("Error saving data -- ");
        // Appends the exception's toString, so only its type and message reach the log, not the
        // stack trace.
        sb.append(this.error);
        Log.e("LOG_001", sb.toString());
        return kotlin.Unit.INSTANCE;
    }
}

package app.activity.tasks;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import app.activity.ViewIds;

import com.dorvivia.dailyenglishdose.activities.ConfusedWordsActivity.ConfusedWordsProgressContext;

/**
 * Error path of a save. It hides the update progress bar and logs the exception.
 * The list is left as it was.
 */
public final class ConfusedWordsSaveErrorLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final Exception error;
    public final ConfusedWordsProgressContext owner;

    public ConfusedWordsSaveErrorLambda(ConfusedWordsProgressContext progressContext, Exception error) {
        super(1);
        this.owner = progressContext;
        this.error = error;
    }

    @Override
    public final Object invoke(Object obj) {
        ProgressBar progressBar = (ProgressBar) this.owner.host.activity.findCachedView(ViewIds.update_progress_bar);
        progressBar.setVisibility(View.GONE);
        // Appends the exception's toString, so only its type and message reach the log, not the
        // stack trace.
        Log.e("LOG_001", "Error saving data -- " + this.error);
        return kotlin.Unit.INSTANCE;
    }
}

/*
 * Runs as the background body of an Anko async block for the English-word screen. It reads every
 * stored dose from the local database through the dose DAO. If any exist, it records the first
 * one's id on the activity, appends them all to the activity's list, and posts a ListRefreshLambda
 * to the UI thread. If the table is empty, it posts a call to retryFetchData on the activity
 * instead.
 */
package app.activity.tasks;

import android.util.Log;

import app.database.DoseDaoImpl;
import app.database.DoseModel;

import com.dorvivia.dailyenglishdose.activities.EnglishWordActivity;
import com.dorvivia.dailyenglishdose.databases.AppDatabase;

import java.util.List;

public final class DoseLoadLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final EnglishWordActivity activity;

    public DoseLoadLambda(EnglishWordActivity englishWordActivity) {
        super(1);
        this.activity = englishWordActivity;
    }

    @Override
    public Object invoke(Object receiver) {
        // The receiver is the Anko async context, and uiThread needs it to post the follow-up work
        // back to the main thread.
        org.jetbrains.anko.AnkoAsyncContext asyncContext = (org.jetbrains.anko.AnkoAsyncContext) receiver;
        if (asyncContext != null) {
            List<DoseModel> doses = ((DoseDaoImpl) AppDatabase.Companion.getInstance(this.activity).doseDao()).getAll();
            Log.e("LOG_001", "tempList Size : " + doses.size());
            if (!doses.isEmpty()) {
                // The list comes newest first, so this is the newest stored id.
                this.activity.currentDoseId = kotlin.collections.CollectionsKt.first(doses).id;
                Log.e("LOG_001", "lastDoseID : " + this.activity.currentDoseId);
                // The list is filled here on the worker thread, but the adapter only learns of the
                // change later, when ListRefreshLambda runs on the UI thread.
                EnglishWordActivity.getDoseList(this.activity).addAll(doses);
                org.jetbrains.anko.AsyncKt.uiThread(asyncContext, new ListRefreshLambda(this));
            } else {
                org.jetbrains.anko.AsyncKt.uiThread(asyncContext, it -> { EnglishWordActivity.retryFetchData(this.activity); return kotlin.Unit.INSTANCE; });
            }
            return kotlin.Unit.INSTANCE;
        }
        // A null receiver throws a NullPointerException that names "$receiver".
        kotlin.jvm.internal.Intrinsics.throwNpe("$receiver");
        throw null;
    }
}

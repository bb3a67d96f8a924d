/*
 * Runs as the background body of an Anko async block for the idioms list screen. It reads all
 * stored doses through the DAO. When any exist, it stores the first element's id as currentId,
 * appends every dose to the activity's list, and posts an IdiomsListRefreshLambda to the UI
 * thread. When none exist, it posts callFetchData on the activity instead.
 */
package app.activity.tasks;

import android.util.Log;

import app.database.DoseModel;

import com.dorvivia.dailyenglishdose.activities.IdiomsListActivity;
import com.dorvivia.dailyenglishdose.databases.AppDatabase;

import java.util.List;

public final class IdiomsDoseLoadLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final IdiomsListActivity activity;

    public IdiomsDoseLoadLambda(IdiomsListActivity idiomsListActivity) {
        super(1);
        this.activity = idiomsListActivity;
    }

    @Override
    public Object invoke(Object obj) {
        org.jetbrains.anko.AnkoAsyncContext asyncContext = (org.jetbrains.anko.AnkoAsyncContext) obj;
        if (asyncContext != null) {
            List<DoseModel> doses = AppDatabase.Companion.getInstance(this.activity).doseDao().getAll();
            Log.e("LOG_001", "tempList Size : " + doses.size());
            if (!doses.isEmpty()) {
                // Only the first element's id is kept, so which id ends up in currentId depends
                // entirely on the order getAll returns.
                this.activity.currentId = kotlin.collections.CollectionsKt.first(doses).id;
                Log.e("LOG_001", "lastDoseID : " + this.activity.currentId);
                IdiomsListActivity.getDoseList(this.activity).addAll(doses);
                org.jetbrains.anko.AsyncKt.uiThread(asyncContext, new IdiomsListRefreshLambda(this));
            } else {
                // On an empty table the list is left untouched and currentId keeps its earlier
                // value.
                org.jetbrains.anko.AsyncKt.uiThread(asyncContext, it -> { IdiomsListActivity.callFetchData(this.activity); return kotlin.Unit.INSTANCE; });
            }
            return kotlin.Unit.INSTANCE;
        }
        // A null async context throws a NullPointerException that names "$receiver".
        kotlin.jvm.internal.Intrinsics.throwNpe("$receiver");
        throw null;
    }
}

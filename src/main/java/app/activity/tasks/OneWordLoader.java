package app.activity.tasks;

import android.util.Log;

import app.database.DoseModel;

import com.dorvivia.dailyenglishdose.activities.OneWordActivity;
import com.dorvivia.dailyenglishdose.databases.AppDatabase;

import java.util.List;

/**
 * Reads every stored dose. If rows exist, it fills the list and schedules OneWordListRefresher. If
 * the table is empty, it calls retryFetchData instead, so the refresher never runs.
 */
public final class OneWordLoader extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final OneWordActivity activity;

    public OneWordLoader(OneWordActivity oneWordActivity) {
        super(1);
        this.activity = oneWordActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        org.jetbrains.anko.AnkoAsyncContext asyncContext = (org.jetbrains.anko.AnkoAsyncContext) obj;
        List<DoseModel> doses = AppDatabase.Companion.getInstance(this.activity).doseDao().getAll();
        Log.e("LOG_001", "tempList Size : " + doses.size());
        if (!doses.isEmpty()) {
            // id of the last stored dose
            this.activity.currentId = kotlin.collections.CollectionsKt.first(doses).id;
            Log.e("LOG_001", "lastDoseID : " + this.activity.currentId);
            // Appends rather than replaces, so running this loader twice without clearing the list
            // shows each dose twice.
            OneWordActivity.getDoseList(this.activity).addAll(doses);
            org.jetbrains.anko.AsyncKt.uiThread(asyncContext, new OneWordListRefresher(this));
        } else {
            org.jetbrains.anko.AsyncKt.uiThread(asyncContext, it -> { OneWordActivity.retryFetchData(this.activity); return kotlin.Unit.INSTANCE; });
        }
        return kotlin.Unit.INSTANCE;
    }
}

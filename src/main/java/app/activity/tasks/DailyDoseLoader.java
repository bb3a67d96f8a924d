package app.activity.tasks;

import android.util.Log;

import app.database.DoseModel;

import com.dorvivia.dailyenglishdose.activities.DailyDoseActivity;
import com.dorvivia.dailyenglishdose.databases.AppDatabase;

import java.util.List;

/**
 * Reads every stored dose. If rows exist, it fills the list and schedules DailyDoseRefreshLambda.
 * If the table is empty, it calls retryFetchData instead, so the refresh step never runs.
 */
public final class DailyDoseLoader extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final DailyDoseActivity activity;

    public DailyDoseLoader(DailyDoseActivity dailyDoseActivity) {
        super(1);
        this.activity = dailyDoseActivity;
    }

    @Override
    public final Object invoke(Object receiver) {
        org.jetbrains.anko.AnkoAsyncContext context = (org.jetbrains.anko.AnkoAsyncContext) receiver;
        List<DoseModel> doses = AppDatabase.Companion.getInstance(this.activity).doseDao().getAll();
        Log.e("LOG_001", "tempList Size : " + doses.size());
        if (!doses.isEmpty()) {
            // id of the newest stored dose, as the list comes newest first
            this.activity.latestDoseId = kotlin.collections.CollectionsKt.first(doses).id;
            Log.e("LOG_001", "lastDoseID : " + this.activity.latestDoseId);
            // Appends rather than replaces, so running this loader twice without clearing the list
            // shows each dose twice.
            DailyDoseActivity.getDoseList(this.activity).addAll(doses);
            org.jetbrains.anko.AsyncKt.uiThread(context, new DailyDoseRefreshLambda(this));
        } else {
            org.jetbrains.anko.AsyncKt.uiThread(context, it -> { DailyDoseActivity.retryFetchData(this.activity); return kotlin.Unit.INSTANCE; });
        }
        return kotlin.Unit.INSTANCE;
    }
}

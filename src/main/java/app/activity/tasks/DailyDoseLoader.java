package app.activity.tasks;

import android.util.Log;

import app.database.DoseModel;

import com.dorvivia.dailyenglishdose.activities.DailyDoseActivity;
import com.dorvivia.dailyenglishdose.databases.AppDatabase;

import java.util.List;

/**
 * Reads every stored dose. If rows exist, it fills the list and schedules DailyDoseRefreshLambda.
 * If the table is empty, it calls retryFetch instead, so the refresh step never runs.
 */
public final class DailyDoseLoader extends g.i.b.d_2 implements g.i.a.b_2 {
    public final DailyDoseActivity activity;

    public DailyDoseLoader(DailyDoseActivity dailyDoseActivity) {
        super(1);
        this.activity = dailyDoseActivity;
    }

    @Override
    public final Object a(Object obj) {
        i.a.a.a context = (i.a.a.a) obj;
        List<DoseModel> all = AppDatabase.companion.getInstance(this.activity).doseDao().getAll();
        Log.e("LOG_001", "tempList Size : " + all.size());
        if (!all.isEmpty()) {
            // id of the last stored dose
            this.activity.currentId = f.b.c.e_2.a(all).id;
            String str = "LOG_001";
            Log.e(str, "lastDoseID : " + this.activity.currentId);
            // Appends rather than replaces, so running this loader twice without clearing the list
            // shows each dose twice.
            DailyDoseActivity.getDoseList(this.activity).addAll(all);
            f.b.c.e_2.a(context, new DailyDoseRefreshLambda(this));
        } else {
            DailyDoseActivity.retryFetch(this.activity);
        }
        return g.f_2.a;
    }
}

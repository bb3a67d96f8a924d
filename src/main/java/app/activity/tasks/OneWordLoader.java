package app.activity.tasks;

import android.util.Log;

import app.database.DoseModel;

import com.dorvivia.dailyenglishdose.activities.OneWordActivity;
import com.dorvivia.dailyenglishdose.databases.AppDatabase;

import java.util.List;

/**
 * Reads every stored dose. If rows exist, it fills the list and schedules OneWordListRefresher. If
 * the table is empty, it calls retryFetch instead, so the refresher never runs.
 */
public final class OneWordLoader extends g.i.b.d_2 implements g.i.a.b_2 {
    public final OneWordActivity activity;

    public OneWordLoader(OneWordActivity oneWordActivity) {
        super(1);
        this.activity = oneWordActivity;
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
            OneWordActivity.getDoseList(this.activity).addAll(all);
            f.b.c.e_2.a(context, new OneWordListRefresher(this));
        } else {
            OneWordActivity.retryFetch(this.activity);
        }
        return g.f_2.a;
    }
}

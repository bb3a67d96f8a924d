package app.activity.tasks;

import android.util.Log;

import app.database.PhrasalVerb;

import com.dorvivia.dailyenglishdose.activities.PhrasalVerbActivity;
import com.dorvivia.dailyenglishdose.databases.AppDatabase;

import java.util.List;

/**
 * Reads all stored phrasal verbs. It schedules the refresh step even when the table is empty, so
 * retryFetch always runs.
 */
public final class PhrasalVerbLoader extends g.i.b.d_2 implements g.i.a.b_2 {
    public final PhrasalVerbActivity activity;

    public PhrasalVerbLoader(PhrasalVerbActivity phrasalVerbActivity) {
        super(1);
        this.activity = phrasalVerbActivity;
    }

    @Override
    public final Object a(Object obj) {
        i.a.a.a context = (i.a.a.a) obj;
        List<PhrasalVerb> all = AppDatabase.companion.getInstance(this.activity).phrasalVerbDao().getAll();
        Log.e("LOG_001", "tempList Size : " + all.size());
        // On an empty table, lastId keeps its previous value.
        if (!all.isEmpty()) {
            // derived from the id of the last stored entry
            this.activity.lastId = f.b.c.e_2.a(all).getId() / 10;
            Log.e("LOG_001", "lastModelID : " + this.activity.lastId);
            // Appends rather than replaces, so a second run without clearing the list duplicates
            // entries.
            PhrasalVerbActivity.getVerbList(this.activity).addAll(all);
        }
        f.b.c.e_2.a(context, new PhrasalVerbRefreshLambda(this));
        return g.f_2.a;
    }
}

package app.activity.tasks;

import android.util.Log;

import app.database.PhrasalVerb;

import com.dorvivia.dailyenglishdose.activities.PhrasalVerbActivity;
import com.dorvivia.dailyenglishdose.databases.AppDatabase;

import java.util.List;

/**
 * Reads all stored phrasal verbs. It schedules the refresh step even when the table is empty, so
 * retryGetPhrasalVerb always runs.
 */
public final class PhrasalVerbLoader extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final PhrasalVerbActivity activity;

    public PhrasalVerbLoader(PhrasalVerbActivity phrasalVerbActivity) {
        super(1);
        this.activity = phrasalVerbActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        org.jetbrains.anko.AnkoAsyncContext context = (org.jetbrains.anko.AnkoAsyncContext) obj;
        List<PhrasalVerb> all = AppDatabase.Companion.getInstance(this.activity).phrasalVerbDao().getAll();
        Log.e("LOG_001", "tempList Size : " + all.size());
        // On an empty table, lastId keeps its previous value.
        if (!all.isEmpty()) {
            // document the last stored entry came from: document N gives ids (N-1)*10+1 to N*10
            this.activity.lastId = (kotlin.collections.CollectionsKt.first(all).getId() - 1) / 10 + 1;
            Log.e("LOG_001", "lastModelID : " + this.activity.lastId);
            // Appends rather than replaces, so a second run without clearing the list duplicates
            // entries.
            PhrasalVerbActivity.getVerbList(this.activity).addAll(all);
        }
        org.jetbrains.anko.AsyncKt.uiThread(context, new PhrasalVerbRefreshLambda(this));
        return kotlin.Unit.INSTANCE;
    }
}

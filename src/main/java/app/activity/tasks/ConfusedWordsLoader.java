package app.activity.tasks;

import android.util.Log;

import app.database.ConfusedWord;

import com.dorvivia.dailyenglishdose.activities.ConfusedWordsActivity;
import com.dorvivia.dailyenglishdose.databases.AppDatabase;

import java.util.List;

/**
 * Reads all stored confused words. Unlike the dose loaders, it schedules the refresh step even
 * when the table is empty, so retryLoad always runs.
 */
public final class ConfusedWordsLoader extends g.i.b.d_2 implements g.i.a.b_2 {
    public final ConfusedWordsActivity activity;

    public ConfusedWordsLoader(ConfusedWordsActivity confusedWordsActivity) {
        super(1);
        this.activity = confusedWordsActivity;
    }

    @Override
    public final Object a(Object obj) {
        i.a.a.a context = (i.a.a.a) obj;
        List<ConfusedWord> all = AppDatabase.companion.getInstance(this.activity).confusedWordDao().getAll();
        Log.e("LOG_001", "tempList Size : " + all.size());
        // On an empty table, categoryId keeps whatever value it had before.
        if (!all.isEmpty()) {
            // id of the last stored entry
            this.activity.categoryId = f.b.c.e_2.a(all).getId();
            Log.e("LOG_001", "lastModelID : " + this.activity.categoryId);
            // Appends rather than replaces, so a second run without clearing the list duplicates
            // entries.
            ConfusedWordsActivity.getModelsList(this.activity).addAll(all);
        }
        f.b.c.e_2.a(context, new ConfusedWordsRefreshLambda(this));
        return g.f_2.a;
    }
}

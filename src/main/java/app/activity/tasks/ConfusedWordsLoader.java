package app.activity.tasks;

import android.util.Log;

import app.database.ConfusedWord;

import com.dorvivia.dailyenglishdose.activities.ConfusedWordsActivity;
import com.dorvivia.dailyenglishdose.databases.AppDatabase;

import java.util.List;

/**
 * Reads all stored confused words. Unlike the dose loaders, it schedules the refresh step even
 * when the table is empty, so retryLoadConfusedWords always runs.
 */
public final class ConfusedWordsLoader extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ConfusedWordsActivity activity;

    public ConfusedWordsLoader(ConfusedWordsActivity confusedWordsActivity) {
        super(1);
        this.activity = confusedWordsActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        org.jetbrains.anko.AnkoAsyncContext context = (org.jetbrains.anko.AnkoAsyncContext) obj;
        List<ConfusedWord> all = AppDatabase.Companion.getInstance(this.activity).confusedWordsDao().getAll();
        Log.e("LOG_001", "tempList Size : " + all.size());
        // On an empty table, categoryId keeps whatever value it had before.
        if (!all.isEmpty()) {
            // id of the last stored entry
            this.activity.categoryId = kotlin.collections.CollectionsKt.first(all).getId();
            Log.e("LOG_001", "lastModelID : " + this.activity.categoryId);
            // Appends rather than replaces, so a second run without clearing the list duplicates
            // entries.
            ConfusedWordsActivity.getModelsList(this.activity).addAll(all);
        }
        org.jetbrains.anko.AsyncKt.uiThread(context, new ConfusedWordsRefreshLambda(this));
        return kotlin.Unit.INSTANCE;
    }
}

package app.activity.tasks;

import android.util.Log;

import app.database.DoseDaoImpl;
import app.database.DoseModel;

import com.dorvivia.dailyenglishdose.activities.EnglishWordActivity;
import com.dorvivia.dailyenglishdose.databases.AppDatabase;

import java.util.List;

/**
 * Background task that loads the stored doses and records the id taken from them.
 */
public final class DoseLoadLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final EnglishWordActivity activity;

    public DoseLoadLambda(EnglishWordActivity englishWordActivity) {
        super(1);
        this.activity = englishWordActivity;
    }

    @Override
    public Object invoke(Object obj) {
        org.jetbrains.anko.AnkoAsyncContext asyncContext = (org.jetbrains.anko.AnkoAsyncContext) obj;
        if (asyncContext != null) {
            // Reads the whole table on the calling thread.
            List<DoseModel> doses = ((DoseDaoImpl) AppDatabase.Companion.getInstance(this.activity).doseDao()).getAll();
            String tag = "LOG_001";
            StringBuilder sb = new StringBuilder();
            sb.append("tempList Size : ");
            sb.append(doses.size());
            Log.e(tag, sb.toString());
            // "isEmpty() ^ true" means the list is not empty.
            if (doses.isEmpty() ^ true) {
                // The current id comes from one element picked out of the loaded list.
                this.activity.currentDoseId = kotlin.collections.CollectionsKt.first(doses).id;
                StringBuilder sb2 = new StringBuilder();
                sb2.append("lastDoseID : ");
                sb2.append(this.activity.currentDoseId);
                Log.e(tag, sb2.toString());
                EnglishWordActivity.getDoseList(this.activity).addAll(doses);
                // Posts the list refresh back to the activity.
                org.jetbrains.anko.AsyncKt.uiThread(asyncContext, new ListRefreshLambda(this));
            } else {
                // When nothing is stored, it fetches fresh data instead.
                org.jetbrains.anko.AsyncKt.uiThread(asyncContext, it -> { EnglishWordActivity.retryFetchData(this.activity); return kotlin.Unit.INSTANCE; });
            }
            return kotlin.Unit.INSTANCE;
        }
        kotlin.jvm.internal.Intrinsics.throwNpe("$receiver");
        throw null;
    }
}

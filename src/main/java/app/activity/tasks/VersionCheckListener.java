package app.activity.tasks;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import app.activity.ViewIds;

import com.dorvivia.dailyenglishdose.activities.MainActivity;

import java.util.Map;

/**
 * Reads the app version document from the query result. It stores the daily quote, shows the quote
 * icon and shows or hides the new update hint.
 */
public final class VersionCheckListener<TResult> implements com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.firestore.QuerySnapshot> {
    public final MainActivity activity;

    public VersionCheckListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.firestore.QuerySnapshot> task) {
        // A failed task returns silently without touching the UI.
        if (task != null) {
            Log.e("LOG_002", "addOnCompleteListener called");
            if (task.isSuccessful()) {
                com.google.firebase.firestore.QuerySnapshot snapshot = (com.google.firebase.firestore.QuerySnapshot) task.getResult();
                if (snapshot != null) {
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) snapshot, "it.result!!");
                    // Only the first document is read. An empty result returns like a failed task.
                    if (snapshot.getDocuments().isEmpty()) {
                        return;
                    }
                    com.google.firebase.firestore.DocumentSnapshot document = (com.google.firebase.firestore.DocumentSnapshot) snapshot.getDocuments().get(0);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) document, "document");
                    StringBuilder sb = new StringBuilder();
                    sb.append("DATA :: ");
                    sb.append(document.getId());
                    sb.append(" => ");
                    sb.append(document.getData());
                    Log.e("LOG_002", sb.toString());
                    // Any other document id is ignored, so neither the quote nor the hint is
                    // changed.
                    if (kotlin.jvm.internal.Intrinsics.areEqual((Object) document.getId(), (Object) "app_version")) {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("DATA1 :: ");
                        Map<String, Object> versionData = document.getData();
                        String separator = " -- ";
                        if (versionData != null) {
                            sb2.append(versionData.get("version_code"));
                            sb2.append(separator);
                            Map<String, Object> updateData = document.getData();
                            if (updateData != null) {
                                sb2.append(updateData.get("update"));
                                Log.e("LOG_002", sb2.toString());
                                Map<String, Object> codeData = document.getData();
                                if (codeData != null) {
                                    // Throws NumberFormatException when version_code is missing or
                                    // not an integer, because String.valueOf(null) gives "null".
                                    // This happens before the quote is set.
                                    int parseInt = Integer.parseInt(String.valueOf(codeData.get("version_code")));
                                    MainActivity mainActivity = this.activity;
                                    Map<String, Object> quoteData = document.getData();
                                    if (quoteData != null) {
                                        // A missing field is stored as the text "null".
                                        mainActivity.dailyQuote = String.valueOf(quoteData.get("daily_quote"));
                                        MainActivity mainActivity2 = this.activity;
                                        ImageView imageView = (ImageView) mainActivity2.findViewCached(ViewIds.quotesIcon);
                                        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) imageView, "quotesIcon");
                                        // The quote icon is shown no matter which branch the
                                        // version check takes.
                                        imageView.setVisibility(0);
                                        // A remote version code above 8 shows the update hint
                                        if (parseInt > 8) {
                                            MainActivity mainActivity3 = this.activity;
                                            // The adLoaded flag is set only on this branch. The
                                            // else branch leaves it unchanged.
                                            mainActivity3.adLoaded = true;
                                            TextView textView = (TextView) mainActivity3.findViewCached(ViewIds.new_update_view);
                                            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) textView, "new_update_view");
                                            textView.setVisibility(0);
                                            return;
                                        }
                                        MainActivity mainActivity4 = this.activity;
                                        TextView textView2 = (TextView) mainActivity4.findViewCached(ViewIds.new_update_view);
                                        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) textView2, "new_update_view");
                                        textView2.setVisibility(8);
                                        return;
                                    }
                                    kotlin.jvm.internal.Intrinsics.throwNpe();
                                    throw null;
                                }
                                kotlin.jvm.internal.Intrinsics.throwNpe();
                                throw null;
                            }
                            kotlin.jvm.internal.Intrinsics.throwNpe();
                            throw null;
                        }
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                        throw null;
                    }
                    return;
                }
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            return;
        }
        kotlin.jvm.internal.Intrinsics.throwNpe("it");
        throw null;
    }
}

/*
 * Handles the result of a Firestore query for MainActivity. From a successful result it reads only
 * the first document. Only when that document's id is "app_version" does it store its daily_quote
 * on the activity, show quotesIcon, and show or hide new_update_view based on the version_code
 * field. A failed task, an empty result, or any other id returns without touching the UI.
 */
package app.activity.tasks;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.activity.ViewIds;

import com.dorvivia.dailyenglishdose.activities.MainActivity;

import java.util.Map;

public final class VersionCheckListener implements com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.firestore.QuerySnapshot> {
    public final MainActivity activity;

    public VersionCheckListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.firestore.QuerySnapshot> task) {
        // A null task throws a NullPointerException that names "it".
        if (task != null) {
            Log.e("LOG_002", "addOnCompleteListener called");
            if (task.isSuccessful()) {
                // A successful task with a null result throws a NullPointerException.
                com.google.firebase.firestore.QuerySnapshot snapshot = task.getResult();
                if (snapshot != null) {
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(snapshot, "it.result!!");
                    // Only the first document is read. An empty result returns like a failed task.
                    if (snapshot.getDocuments().isEmpty()) {
                        return;
                    }
                    // get(0) relies on the emptiness check above, since without it an empty result
                    // would throw IndexOutOfBoundsException.
                    com.google.firebase.firestore.DocumentSnapshot document = snapshot.getDocuments().get(0);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(document, "document");
                    Log.e("LOG_002", "DATA :: " + document.getId() + " => " + document.getData());
                    // areEqual compares with null tolerance, so any other id skips to the plain
                    // return below and leaves the activity as it was.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(document.getId(), "app_version")) {
                        StringBuilder versionMessage = new StringBuilder();
                        versionMessage.append("DATA1 :: ");
                        // getData is fetched again before each field read, and each copy is
                        // null-checked; a null map at any of these steps throws a
                        // NullPointerException.
                        Map<String, Object> versionData = document.getData();
                        if (versionData != null) {
                            // A missing field comes back as null, which the builder appends as
                            // "null"; this message only goes to the log.
                            versionMessage.append(versionData.get("version_code"));
                            versionMessage.append(" -- ");
                            Map<String, Object> updateData = document.getData();
                            if (updateData != null) {
                                versionMessage.append(updateData.get("update"));
                                Log.e("LOG_002", versionMessage.toString());
                                Map<String, Object> codeData = document.getData();
                                if (codeData != null) {
                                    // String.valueOf turns the field into text before parsing, so
                                    // a stored number 9 or the string "9" both give 9. A missing
                                    // field becomes "null", and a value such as 9.0 becomes "9.0";
                                    // either makes parseInt throw NumberFormatException before any
                                    // UI change.
                                    int versionCode = Integer.parseInt(String.valueOf(codeData.get("version_code")));
                                    MainActivity mainActivity = this.activity;
                                    Map<String, Object> quoteData = document.getData();
                                    if (quoteData != null) {
                                        // A missing daily_quote is stored as the text "null",
                                        // because String.valueOf of a null Object returns "null".
                                        mainActivity.dailyQuote = String.valueOf(quoteData.get("daily_quote"));
                                        ImageView quotesIcon = (ImageView) mainActivity.findCachedView(ViewIds.quotesIcon);
                                        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(quotesIcon, "quotesIcon");
                                        // The icon is shown for every "app_version" document that
                                        // gets this far, whatever its version code.
                                        quotesIcon.setVisibility(View.VISIBLE);
                                        // A remote version code above 8 shows the update hint
                                        if (versionCode > 8) {
                                            // The updateAvailable flag is set only on this branch. The
                                            // else branch leaves it unchanged.
                                            mainActivity.updateAvailable = true;
                                            TextView newUpdateView = (TextView) mainActivity.findCachedView(ViewIds.new_update_view);
                                            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(newUpdateView, "new_update_view");
                                            newUpdateView.setVisibility(View.VISIBLE);
                                            // Returning here skips the hiding branch below.
                                            return;
                                        }
                                        // Reached when versionCode is at most 8. For example, with
                                        // 8 the hint is hidden, so a hint shown by an earlier
                                        // check is cleared.
                                        TextView newUpdateView = (TextView) mainActivity.findCachedView(ViewIds.new_update_view);
                                        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(newUpdateView, "new_update_view");
                                        newUpdateView.setVisibility(View.GONE);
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
                    // A first document with a different id ends here, and the UI is left
                    // unchanged.
                    return;
                }
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            // A failed task ends here without reading its exception.
            return;
        }
        kotlin.jvm.internal.Intrinsics.throwNpe("it");
        throw null;
    }
}

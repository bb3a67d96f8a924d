/*
 * Shows a scrolling list of English word doses and copies doses from the Firestore "daily_dose"
 * collection into the local database. onCreate binds the views, loads a banner ad and starts
 * DoseLoadLambda in the background. fetchData asks for pages of up to 100 documents whose "id" is
 * above lastDoseId, collects the parsed models in newDoses and calls itself again after a full
 * page; the last page leads to saveDoses, which inserts them and then runs ListLoadCompleteLambda
 * on the UI thread. updateDailyDose asks for up to 20 documents above currentDoseId, and
 * EnglishWordProgressContext stores them and puts them at the top of doseList.
 */
package com.dorvivia.dailyenglishdose.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.ViewIds;
import app.activity.tasks.DoseLoadLambda;
import app.activity.tasks.EnglishWordAdListener;
import app.activity.tasks.ListLoadCompleteLambda;
import app.activity.tasks.ProgressHideLambda;
import app.adapters.EnglishWordAdapter;
import app.database.DoseDaoImpl;
import app.database.DoseModel;

import com.dorvivia.dailyenglishdose.R;
import com.dorvivia.dailyenglishdose.databases.AppDatabase;
import com.dorvivia.dailyenglishdose.helper.MyApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import org.jetbrains.anko.AsyncKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class EnglishWordActivity extends AppCompatActivity {
    /**
     * Shared starter for this screen; its constructor ignores the marker it is given, so null is
     * passed.
     */
    public static final Launcher launcher = new Launcher(null);

    /**
     * Cursor for fetchData: it is set from each document's id before that document's dose is
     * parsed, so a document whose dose fails to parse still moves the cursor past it.
     */
    public int lastDoseId;
    /**
     * Lower bound for updateDailyDose, whose query keeps only ids strictly greater than it;
     * nothing in this class assigns it.
     */
    public int currentDoseId;
    /**
     * Set true when fetchData sends a query and false only when a query fails; onBackPressed reads
     * it.
     */
    public boolean isFetching;

    /**
     * The same instance is handed to the adapter in onCreate, so it must not be replaced, only
     * changed; it is null until onCreate runs.
     */
    public ArrayList<DoseModel> doseList;
    /**
     * Grows across every page of a fetchData run: pages of 100, 100 and 40 documents that all
     * parse leave 240 models here when saveDoses inserts them.
     */
    public final ArrayList<DoseModel> newDoses = new ArrayList<>();

    /**
     * Maps view ids to views; created on first use by findCachedView.
     */
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.english_word_activity);

        // The system bar is hidden because the layout has its own header title and back button.
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.hide();
        }

        TextView headerTitle = (TextView) findCachedView(ViewIds.headerTitle);
        headerTitle.setText("Synonyms and Antonyms");
        ImageView backBtn = (ImageView) findCachedView(ViewIds.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                EnglishWordActivity.this.onBackPressed();
            }
        });

        // Built before the adapter so the adapter and the later add(0, ...) calls work on one
        // list.
        doseList = new ArrayList<>();
        RecyclerView listView = (RecyclerView) findCachedView(ViewIds.list_view);
        listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        listView.setAdapter(new EnglishWordAdapter(this, doseList));

        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = (AdView) findCachedView(ViewIds.mAdView);
        adView.loadAd(adRequest);
        // The listener gets the activity itself.
        adView.setAdListener(new EnglishWordAdListener(this));

        Log.e("LOG_001", "initDoseList called");
        // Anko doAsync runs DoseLoadLambda off the main thread; null is passed as the exception
        // handler.
        AsyncKt.doAsync(this, null, new DoseLoadLambda(this));
    }

    /**
     * Forwards to fetchData; the RETRY action and the full-page branch of fetchData both come
     * through here.
     */
    public static final void retryFetchData(final EnglishWordActivity activity) {
        activity.fetchData();
    }

    /**
     * Failed queries use this, so the error message carries the same RETRY action that reruns
     * fetchData.
     */
    public static final void showErrorSnackbar(final EnglishWordActivity activity, String message) {
        activity.showRetrySnackbar(message);
    }

    /**
     * Used by the RETRY action of updateDailyDose's offline message.
     */
    public static final void retryUpdateDailyDose(final EnglishWordActivity activity) {
        activity.updateDailyDose();
    }

    // Static accessors used by the listeners and task classes.
    public static final ArrayList getDoseList(final EnglishWordActivity activity) {
        return activity.doseList;
    }

    /**
     * Reached from fetchData when a page comes back with fewer than 100 documents.
     */
    public static final void saveDosesFrom(final EnglishWordActivity activity) {
        activity.saveDoses();
    }

    public final void showRetrySnackbar(String message) {
        // The snackbar is anchored to the progress view, from which it finds a parent to show in.
        LinearLayout progressView = (LinearLayout) findCachedView(ViewIds.progress_view);
        // The message stays until RETRY is pressed or it is dismissed.
        Snackbar snackbar = Snackbar.make(progressView, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RETRY", new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // RETRY reruns fetchData with the current lastDoseId, so it goes on after the last
                // document read rather than starting over.
                EnglishWordActivity.retryFetchData(EnglishWordActivity.this);
            }
        });
        snackbar.show();
    }

    // Looks up views by id once and keeps them for later calls.
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // Keys are boxed Integers; a null result from findViewById is stored too, but a later get
        // returns null for it again, so that id is looked up again.
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while isFetching is true. A failed page sets it back to false; otherwise
        // that depends on code run after the save.
        if (!isFetching) {
            // The closing transition slides this screen out to the right, mirroring
            // Launcher.start.
            finish();
            overridePendingTransition(R.anim.nothing, R.anim.slide_out_to_right);
        }
    }

    public final void fetchData() {
        // The offline check comes before any UI change, so neither the progress view nor
        // isFetching is touched and the RETRY snackbar is the only feedback.
        if (!MyApplication.Companion.getInstance().isNetworkAvailable()) {
            String message = getString(R.string.internet_error);
            showRetrySnackbar(message);
            return;
        }
        Log.e("LOG_001", "fetchData called");
        LinearLayout progressView = (LinearLayout) findCachedView(ViewIds.progress_view);
        progressView.setVisibility(View.VISIBLE);
        isFetching = true;
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Query collectionReference = db.collection("daily_dose");
        // Example: with lastDoseId 0 the first query asks for up to 100 documents whose id is
        // above 0.
        Task<QuerySnapshot> taskSnapshot = collectionReference.whereGreaterThan("id", Integer.valueOf(lastDoseId)).limit(100L).get();
        taskSnapshot.addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public final void onComplete(Task<QuerySnapshot> it) {
                Log.e("LOG_001", "addOnCompleteListener called");
                if (it.isSuccessful()) {
                    QuerySnapshot result = it.getResult();
                    Log.e("LOG_001", "isSuccessful Size : " + result.getDocuments().size());

                    if (result.getDocuments().size() == 0) {
                        // Nothing to read: the size check below saves once, as 0 is under 100.
                    } else {
                        for (DocumentSnapshot document : result.getDocuments()) {
                            Log.e("LOG_001", "DATA :: " + document.getId() + " => " + document.getData());
                            try {
                                Map<String, Object> data = document.getData();

                                Object id = data.get("id");
                                // String.valueOf then parseInt accepts a whole-number id such as
                                // 42, while a value that prints as "42.0" throws and only that
                                // document is skipped.
                                lastDoseId = Integer.parseInt(String.valueOf(id));

                                // The "dose" field is turned into a string and parsed as a JSON
                                // object; any failure is caught below and only that document is
                                // lost.
                                newDoses.add(DoseModel.parser.parse(
                                        Integer.parseInt(String.valueOf(document.getData().get("id"))),
                                        new JSONObject(String.valueOf(document.getData().get("dose")))
                                ));
                            } catch (Exception e) {
                                Log.e("LOG_001", "Error converting to JSON -- " + e.getMessage());
                            }
                        }
                    }

                    // A short page ends the run: 250 documents arrive as 100, 100 and 50, and only
                    // the third leads to saving. If the total is a multiple of 100, the extra
                    // empty page that follows triggers the save.
                    if (result.getDocuments().size() < 100) {
                        saveDosesFrom(EnglishWordActivity.this);
                    } else {
                        retryFetchData(EnglishWordActivity.this);
                    }
                } else {
                    Log.e("LOG_001", "Error getting document -- " + it.getException());
                    // Failure is the only path here that clears isFetching; it also hides the
                    // progress view before the error message.
                    isFetching = false;
                    findCachedView(ViewIds.progress_view).setVisibility(View.GONE);
                    showErrorSnackbar(EnglishWordActivity.this, "Something went wrong!!");
                }
            }
        });
    }

    public final void updateDailyDose() {
        if (!MyApplication.Companion.getInstance().isNetworkAvailable()) {
            // Offline here gives a LENGTH_LONG message anchored to the update bar, whose RETRY
            // reruns updateDailyDose.
            Snackbar snackbar = Snackbar.make((ProgressBar) findCachedView(ViewIds.update_progress_bar), "Please check your Internet connection", Snackbar.LENGTH_LONG);
            snackbar.setAction("RETRY", new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    EnglishWordActivity.retryUpdateDailyDose(EnglishWordActivity.this);
                }
            });
            snackbar.show();
            return;
        }
        Log.e("LOG_001", "getDailyDoseFromNetwork called");
        ProgressBar updateProgressBar = (ProgressBar) findCachedView(ViewIds.update_progress_bar);
        // The bar is hidden again on an empty result, a parse error, a failed query or through
        // ProgressHideLambda.
        updateProgressBar.setVisibility(View.VISIBLE);
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Query collectionReference = db.collection("daily_dose");
        // At most 20 documents with id above currentDoseId; currentDoseId is not changed by this
        // method.
        Task<QuerySnapshot> taskSnapshot = collectionReference.whereGreaterThan("id", Integer.valueOf(currentDoseId)).limit(20L).get();
        taskSnapshot.addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public final void onComplete(Task<QuerySnapshot> it) {
                Log.e("LOG_001", "addOnCompleteListener called");
                if (it.isSuccessful()) {
                    QuerySnapshot result = it.getResult();
                    Log.e("LOG_001", "isSuccessful Size : " + result.getDocuments().size());
                    // An empty result only hides the bar; no database work is started.
                    if (result.getDocuments().isEmpty()) {
                        ProgressBar progressBar = (ProgressBar) findCachedView(ViewIds.update_progress_bar);
                        progressBar.setVisibility(View.GONE);
                    } else {
                        // A fresh list per response, handed to the background task and not shared
                        // with newDoses.
                        final ArrayList<DoseModel> dosesToSave = new ArrayList<>();
                        for (DocumentSnapshot document : result.getDocuments()) {
                            Log.e("LOG_001", "DATA :: " + document.getId() + " => " + document.getData());
                            try {
                                dosesToSave.add(DoseModel.parser.parse(
                                        Integer.parseInt(String.valueOf(document.getData().get("id"))),
                                        new JSONObject(String.valueOf(document.getData().get("dose")))
                                ));
                            } catch (Exception e) {
                                // A parse error hides the bar but the loop goes on, so the other
                                // documents are still parsed and saved.
                                ProgressBar progressBar = (ProgressBar) findCachedView(ViewIds.update_progress_bar);
                                progressBar.setVisibility(View.GONE);
                                Log.e("LOG_001", "Error converting to JSON -- " + e.getMessage());
                            }
                        }

                        // The database insert and list changes run inside EnglishWordProgressContext,
                        // started through AsyncKt.doAsync rather than on the listener's thread directly.
                        AsyncKt.doAsync(EnglishWordActivity.this, null, new EnglishWordProgressContext(dosesToSave));
                    }
                } else {
                    ProgressBar progressBar = (ProgressBar) findCachedView(ViewIds.update_progress_bar);
                    progressBar.setVisibility(View.GONE);
                    Log.e("LOG_001", "Error getting document -- " + it.getException());
                    Snackbar.make((ProgressBar) findCachedView(ViewIds.update_progress_bar), "Something went wrong", Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Anko task body for updateDailyDose: doAsync calls invoke on a background thread with an
     * AnkoAsyncContext as the receiver; it inserts the models, puts them at the top of doseList on
     * the UI thread and then runs ProgressHideLambda there. super(1) gives the Lambda its
     * one-argument arity.
     */
    public final class EnglishWordProgressContext extends Lambda implements Function1 {
        public final EnglishWordActivity activity = EnglishWordActivity.this;
        public final ArrayList<DoseModel> dosesToSave;

        public EnglishWordProgressContext(ArrayList<DoseModel> dosesToSave) {
            super(1);
            this.dosesToSave = dosesToSave;
        }

        @Override
        public Object invoke(Object receiver) {
            org.jetbrains.anko.AnkoAsyncContext context = (org.jetbrains.anko.AnkoAsyncContext) receiver;
            // With an empty list the insert is skipped, the add loop below does nothing, and
            // ProgressHideLambda is still scheduled.
            if (!dosesToSave.isEmpty()) {
                try {
                    AppDatabase.Companion companion = AppDatabase.Companion;
                    AppDatabase appDatabase = companion.getInstance(EnglishWordActivity.this);
                    DoseDaoImpl doseDao = appDatabase.doseDao();
                    // Runs on the background thread, off the main thread.
                    doseDao.insertAll(dosesToSave);
                } catch (Exception e) {
                    // The bar is a view, so it is hidden on the main thread.
                    AsyncKt.uiThread(context, it -> {
                        ProgressBar updateProgressBar = (ProgressBar) findCachedView(ViewIds.update_progress_bar);
                        updateProgressBar.setVisibility(View.GONE);
                        return Unit.INSTANCE;
                    });
                    // After a failed insert the models are still added to doseList below.
                    Log.e("LOG_001", "Error saving data -- " + e.getMessage());
                }
            }

            // Each item is inserted at index 0 in list order, so the last
            // document of the result ends up first in doseList. The list backs the adapter, so it
            // changes on the main thread.
            AsyncKt.uiThread(context, it -> {
                for (DoseModel doseModel : dosesToSave) {
                    getDoseList(EnglishWordActivity.this).add(0, doseModel);
                }
                return Unit.INSTANCE;
            });

            // Hands off to ProgressHideLambda through AsyncKt.uiThread with the receiver
            // context, after the database work above.
            AsyncKt.uiThread(context, new ProgressHideLambda(this));
            // Unit is the result Function1 hands back to doAsync.
            return Unit.INSTANCE;
        }
    }

    /**
     * Inserts everything gathered in newDoses off the main thread.
     */
    public final void saveDoses() {
        AsyncKt.doAsync(this, null, new EnglishWordLoadDoneContext());
    }

    /**
     * Task body for saveDoses; it has no try block, and ListLoadCompleteLambda is only scheduled
     * once insertAll has returned.
     */
    public final class EnglishWordLoadDoneContext extends Lambda implements Function1 {
        public final EnglishWordActivity activity = EnglishWordActivity.this;

        public EnglishWordLoadDoneContext() {
            super(1);
        }

        @Override
        public Object invoke(Object receiver) {
            org.jetbrains.anko.AnkoAsyncContext context = (org.jetbrains.anko.AnkoAsyncContext) receiver;
            AppDatabase.Companion companion = AppDatabase.Companion;
            AppDatabase appDatabase = companion.getInstance(EnglishWordActivity.this);
            DoseDaoImpl doseDao = appDatabase.doseDao();
            // This is the activity's own list holding every page of the run, not a separate
            // snapshot.
            ArrayList<DoseModel> dosesToSave = newDoses;
            doseDao.insertAll(dosesToSave);

            AsyncKt.uiThread(context, new ListLoadCompleteLambda(this));
            return Unit.INSTANCE;
        }
    }

    /**
     * Starts the screen from another screen and sets the slide-in transition.
     */
    public static final class Launcher {
        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public final void start(Context context, Bundle bundle) {
            Intent intent = new Intent(context, EnglishWordActivity.class);
            // Extras are copied only when a bundle is given; null starts the screen with none.
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
            // The context must be an Activity, since the cast comes after startActivity and a
            // non-Activity context throws here.
            Activity activity = (Activity) context;
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.nothing);
        }
    }
}

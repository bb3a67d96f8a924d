/*
 * Shows the daily dose list, fills the local database from the Firestore "daily_dose" collection
 * and adds newer doses on top. onCreate wires the views, binds doseList to a RecyclerView adapter
 * and starts DailyDoseLoader on a background thread. fetchData pages through the collection 100
 * documents at a time, collecting parsed doses in pendingDoses until a short page arrives, then
 * saveDosesToDatabase inserts them off the main thread. getDailyDoseFromNetwork asks for up to 20
 * doses past latestDoseId, and DailyDoseProgressContext stores them and prepends them to doseList
 * on the main thread. findCachedView caches view lookups, and isLoading blocks the back button
 * while a fetch runs.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.tasks.DailyDoseAdListener;
import app.activity.tasks.DailyDoseHideProgressLambda;
import app.activity.tasks.DailyDoseLoadDoneLambda;
import app.activity.tasks.DailyDoseLoader;
import app.activity.tasks.DailyDoseSaveErrorLambda;
import app.adapters.DailyDoseAdapter;
import app.database.DoseDaoImpl;
import app.database.DoseModel;
import app.activity.ViewIds;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;

import com.dorvivia.dailyenglishdose.R;
import com.dorvivia.dailyenglishdose.databases.AppDatabase;
import com.dorvivia.dailyenglishdose.helper.MyApplication;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import androidx.appcompat.app.AppCompatActivity;

import org.jetbrains.anko.AsyncKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class DailyDoseActivity extends AppCompatActivity {

    /**
     * Lets callers write DailyDoseActivity.companion.start(...) to open this screen; the marker
     * argument is unused.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Paging cursor for fetchData: each query asks only for ids strictly greater than this value,
     * and the loop moves it forward to each parsed document's id.
     */
    public int doseId;
    /**
     * Exclusive lower bound for the id query in getDailyDoseFromNetwork; the shown code only reads
     * it.
     */
    public int latestDoseId;
    /**
     * Set by fetchData before its query; while true, onBackPressed does nothing.
     */
    public boolean isLoading;
    /**
     * Raw map from Integer view id to View, created on first use by findCachedView.
     */
    public HashMap viewCache;
    /**
     * Doses gathered across all fetchData pages; saveDosesToDatabase inserts the whole list at
     * once.
     */
    public final ArrayList<DoseModel> pendingDoses = new ArrayList<>();
    /**
     * The adapter keeps this same list object, so later additions show through it and the field
     * must not be replaced after onCreate.
     */
    public ArrayList<DoseModel> doseList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.daily_dose_activity);
        androidx.appcompat.app.ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        ((ImageView) this.findCachedView(ViewIds.backBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                DailyDoseActivity.this.onBackPressed();
            }
        });
        // Created before the adapter below so that both share one instance.
        this.doseList = new ArrayList<>();
        RecyclerView listView = (RecyclerView) this.findCachedView(ViewIds.list_view);
        listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        listView.setAdapter(new DailyDoseAdapter(this, this.doseList));
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        ((AdView) this.findCachedView(ViewIds.mAdView)).loadAd(adRequest);
        AdView adView = (AdView) this.findCachedView(ViewIds.mAdView);
        adView.setAdListener(new DailyDoseAdListener(this));

        Log.e("LOG_001", "initDoseList called");

        // The loader runs on Anko's background executor, not on the main thread.
        AsyncKt.doAsync(this, null, new DailyDoseLoader(this));
    }

    /**
     * The static forwarders let listeners and task objects that hold only an activity reference
     * call the instance methods.
     */
    public static final void retryFetchData(DailyDoseActivity activity) {
        activity.fetchData();
    }

    public static final void showErrorOn(DailyDoseActivity activity, String message) {
        activity.showError(message);
    }

    public static final void retryGetDailyDose(DailyDoseActivity activity) {
        activity.getDailyDoseFromNetwork();
    }

    public static final ArrayList getDoseList(DailyDoseActivity activity) {
        return activity.doseList;
    }

    public static final void saveDosesFrom(DailyDoseActivity activity) {
        activity.saveDosesToDatabase();
    }

    /**
     * The snackbar stays until the user taps RETRY, which runs fetchData again, including its
     * network check.
     */
    public final void showError(String errorMessage) {
        Snackbar snackbar = Snackbar
                .make((LinearLayout) this.findCachedView(ViewIds.progress_view),
                        errorMessage, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RETRY", new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                DailyDoseActivity.retryFetchData(DailyDoseActivity.this);
            }
        });

        snackbar.show();
    }

    // Looks a view up by id once and keeps it for later calls
    public View findCachedView(int id) {
        // The map is built lazily, so the first lookup on any id creates it.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        // A view that findViewById cannot find is stored as null, reads back as null and is
        // searched for again on the next call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onBackPressed() {
        // While a fetch is running the press is ignored, so the screen cannot close with the
        // paging chain half done.
        if (!this.isLoading) {
            this.finish();
            this.overridePendingTransition(R.anim.nothing, R.anim.slide_out_to_right);
        }

    }

    /**
     * Pages through the collection: each successful page either saves everything collected or
     * calls fetchData again from the advanced doseId.
     */
    public final void fetchData() {
        // Offline, only an error snackbar is shown; the progress view and isLoading stay
        // unchanged.
        if (!MyApplication.Companion.getInstance().isNetworkAvailable()) {
            String errorMessage = this.getString(R.string.internet_error);
            this.showError(errorMessage);
        } else {
            Log.e("LOG_001", "fetchData called");
            LinearLayout progressView = (LinearLayout) this.findCachedView(ViewIds.progress_view);
            progressView.setVisibility(View.VISIBLE);
            this.isLoading = true;
            com.google.firebase.firestore.FirebaseFirestore firestore = com.google.firebase.firestore.FirebaseFirestore.getInstance();
            // A range filter on "id" makes Firestore order results by "id" ascending, so the last
            // parsed document of a page holds the largest id and becomes the next cursor.
            firestore.collection("daily_dose").whereGreaterThan("id", Integer.valueOf(this.doseId)).limit(100L).get().addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<QuerySnapshot>() {
                @Override
                public final void onComplete(Task<QuerySnapshot> it) {
                    Log.e("LOG_001", "addOnCompleteListener called");
                    if (it.isSuccessful()) {
                        QuerySnapshot result = it.getResult();
                        Log.e("LOG_001", "isSuccessful Size : " + result.getDocuments().size());
                        if (result.getDocuments().size() == 0) {
                            // Nothing to read: the size check below saves once, as 0 is under 100.
                        } else {
                            Iterator iterator = result.getDocuments().iterator();

                            while (iterator.hasNext()) {
                                com.google.firebase.firestore.DocumentSnapshot document = (com.google.firebase.firestore.DocumentSnapshot) iterator.next();
                                Log.e("LOG_001", "DATA :: " + document.getId() + " => " + document.getData());

                                try {
                                    DailyDoseActivity activity = DailyDoseActivity.this;
                                    Map data = document.getData();

                                    // The cursor moves before the dose is parsed, so a document
                                    // with a valid id but bad "dose" JSON is skipped for good and
                                    // never fetched again.
                                    activity.doseId = Integer.parseInt(String.valueOf(data.get("id")));
                                    // The "dose" field is turned to text and parsed as a JSON
                                    // object; any parse or number error falls into the catch below
                                    // and only that document is dropped.
                                    activity.pendingDoses.add(DoseModel.parser.parse(Integer.parseInt(String.valueOf(document.getData().get("id"))), new JSONObject(String.valueOf(document.getData().get("dose")))));
                                } catch (Exception e) {
                                    Log.e("LOG_001", "Error converting to JSON -- " + e.getMessage());
                                }
                            }
                        }

                        // A full page means there may be more doses to fetch
                        if (result.getDocuments().size() < 100) {
                            DailyDoseActivity.saveDosesFrom(DailyDoseActivity.this);
                        } else {
                            // Example: 230 matching doses come back as pages of 100, 100 and 30;
                            // the third page is short and triggers the save. With exactly 200, a
                            // third query returns 0 documents and saves.
                            DailyDoseActivity.retryFetchData(DailyDoseActivity.this);
                        }
                    } else {
                        Log.e("LOG_001", "Error getting document -- " + it.getException());
                        // On failure the flag is cleared and the progress view hidden, so the user
                        // can leave or retry from the snackbar.
                        DailyDoseActivity.this.isLoading = false;
                        DailyDoseActivity.this.findCachedView(ViewIds.progress_view).setVisibility(View.GONE);
                        DailyDoseActivity.showErrorOn(DailyDoseActivity.this, "Something went wrong!!");
                    }

                }
            });
        }

    }

    /**
     * Fetches up to 20 doses newer than latestDoseId, using update_progress_bar instead of the
     * full progress view and leaving isLoading alone.
     */
    public final void getDailyDoseFromNetwork() {
        if (!MyApplication.Companion.getInstance().isNetworkAvailable()) {
            Snackbar snackbar = Snackbar
                    .make((ProgressBar) this.findCachedView(ViewIds.update_progress_bar), "Please check your Internet connection", Snackbar.LENGTH_LONG);
            snackbar.setAction("RETRY", new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    DailyDoseActivity.retryGetDailyDose(DailyDoseActivity.this);
                }
            });

            snackbar.show();
        } else {
            Log.e("LOG_001", "getDailyDoseFromNetwork called");

            ProgressBar progressBar = (ProgressBar) this.findCachedView(ViewIds.update_progress_bar);
            progressBar.setVisibility(View.VISIBLE);
            com.google.firebase.firestore.FirebaseFirestore firestore = com.google.firebase.firestore.FirebaseFirestore.getInstance();
            firestore.collection("daily_dose").whereGreaterThan("id", Integer.valueOf(this.latestDoseId)).limit(20L).get().addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<QuerySnapshot>() {
                @Override
                public final void onComplete(Task<QuerySnapshot> it) {
                    Log.e("LOG_001", "addOnCompleteListener called");
                    if (it.isSuccessful()) {
                        QuerySnapshot result = it.getResult();
                        Log.e("LOG_001", "isSuccessful Size : " + result.getDocuments().size());

                        // An empty result only hides the bar; no background task is started.
                        if (result.getDocuments().isEmpty()) {
                            ProgressBar updateProgressBar = (ProgressBar) DailyDoseActivity.this.findCachedView(ViewIds.update_progress_bar);
                            updateProgressBar.setVisibility(View.GONE);
                        } else {
                            final ArrayList<DoseModel> doses = new ArrayList<>();
                            Iterator iterator = result.getDocuments().iterator();

                            while (iterator.hasNext()) {
                                com.google.firebase.firestore.DocumentSnapshot document = (com.google.firebase.firestore.DocumentSnapshot) iterator.next();
                                Log.e("LOG_001", "DATA :: " + document.getId() + " => " + document.getData());

                                try {
                                    DoseModel.DoseModelParser parser = DoseModel.parser;
                                    Map data = document.getData();

                                    int id = Integer.parseInt(String.valueOf(data.get("id")));

                                    doses.add(parser.parse(id, new JSONObject(String.valueOf(data.get("dose")))));
                                } catch (Exception e) {
                                    // A bad document hides the bar but the loop goes on, so the
                                    // remaining good doses are still passed on below.
                                    ProgressBar updateProgressBar = (ProgressBar) DailyDoseActivity.this.findCachedView(ViewIds.update_progress_bar);
                                    updateProgressBar.setVisibility(View.GONE);
                                    Log.e("LOG_001", "Error converting to JSON -- " + e.getMessage());
                                }
                            }

                            // Storing and showing the parsed doses happens in the background task
                            // so that the database insert stays off the main thread.
                            AsyncKt.doAsync(DailyDoseActivity.this, null, new DailyDoseProgressContext(doses));
                        }
                    } else {
                        Log.e("LOG_001", "Error getting document -- " + it.getException());
                        ProgressBar updateProgressBar = (ProgressBar) DailyDoseActivity.this.findCachedView(ViewIds.update_progress_bar);
                        updateProgressBar.setVisibility(View.GONE);
                        Snackbar.make((ProgressBar) DailyDoseActivity.this.findCachedView(ViewIds.update_progress_bar), "Something went wrong", Snackbar.LENGTH_LONG).show();
                    }

                }
            });
        }

    }

    // Stores the new doses and puts them on top of the list
    public final class DailyDoseProgressContext extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        public final DailyDoseActivity activity = DailyDoseActivity.this;
        public final ArrayList<DoseModel> doses;

        /**
         * Runs on the background thread: inserts into the database first, then posts the list
         * update and the progress hiding to the main thread in that order.
         */
        @Override
        public Object invoke(Object receiver) {
            org.jetbrains.anko.AnkoAsyncContext context = (org.jetbrains.anko.AnkoAsyncContext) receiver;

            // An empty batch skips the database call, but the two main-thread posts below still
            // run.
            if (!doses.isEmpty()) {
                try {
                    DoseDaoImpl dao = AppDatabase.Companion.getInstance(DailyDoseActivity.this).doseDao();
                    dao.insertAll(doses);
                } catch (Exception e) {
                    // A failed insert posts DailyDoseSaveErrorLambda, yet the doses are still
                    // added to the on-screen list below.
                    AsyncKt.uiThread(context, new DailyDoseSaveErrorLambda(this, e));
                }
            }

            // Each dose goes to index 0, so the batch ends up reversed.
            // For example, A, B, C followed by the old X, Y becomes C, B,
            // A, X, Y. The list backs the adapter, so it changes on the main thread.
            AsyncKt.uiThread(context, it -> {
                for (DoseModel dose : doses) {
                    DailyDoseActivity.getDoseList(DailyDoseActivity.this).add(0, dose);
                }
                return kotlin.Unit.INSTANCE;
            });

            // Posted after the list update, so it runs once the new doses are already in doseList.
            AsyncKt.uiThread(context, new DailyDoseHideProgressLambda(this));
            return kotlin.Unit.INSTANCE;
        }

        public DailyDoseProgressContext(ArrayList<DoseModel> doses) {
            super(1);
            this.doses = doses;
        }
    }

    /**
     * Called when fetchData gets a page of fewer than 100 documents.
     */
    public final void saveDosesToDatabase() {
        AsyncKt.doAsync(this, null, new DailyDoseLoadDoneContext());
    }

    public final class DailyDoseLoadDoneContext extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        public final DailyDoseActivity activity = DailyDoseActivity.this;

        /**
         * Inserts every collected pending dose in one call on the background thread, then posts
         * DailyDoseLoadDoneLambda to the main thread; the insert has no catch here.
         */
        @Override
        public Object invoke(Object receiver) {
            org.jetbrains.anko.AnkoAsyncContext context = (org.jetbrains.anko.AnkoAsyncContext) receiver;

            DoseDaoImpl dao = AppDatabase.Companion.getInstance(DailyDoseActivity.this).doseDao();
            dao.insertAll(DailyDoseActivity.this.pendingDoses);

            AsyncKt.uiThread(context, new DailyDoseLoadDoneLambda(this));
            return kotlin.Unit.INSTANCE;
        }

        public DailyDoseLoadDoneContext() {
            super(1);
        }
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
        }

        /**
         * Starts the activity with the caller's extras, if there are any, and plays the slide-in
         * animation.
         */
        public final void start(Context context, Bundle bundledData) {
            Intent intent = new Intent(context, DailyDoseActivity.class);
            if (bundledData != null) {
                intent.putExtras(bundledData);
            }

            // The context is cast to Activity after the start, so passing a non-Activity context
            // throws ClassCastException here.
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.nothing);
        }
    }
}

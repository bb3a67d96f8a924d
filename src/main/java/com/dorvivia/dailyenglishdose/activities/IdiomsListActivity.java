/*
 * Shows a scrolling list of doses under an "Idioms and Phrases" header and a banner ad, and fills
 * a local database from the Firestore collection "daily_dose". fetchData pages through documents
 * whose id is above lastId, 100 at a time, and gathers them in fetchedDoses until a short page
 * arrives. saveDosesLocally then writes that whole batch off the main thread. fetchNewDoses asks
 * for up to 20 documents past currentId, and IdiomsProgressContext stores them and puts them at
 * the top of doseList, the list the adapter displays. The static call helpers and getDoseList let
 * the anonymous callbacks and the task classes reach instance members.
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
import app.activity.tasks.IdiomsAdListener;
import app.activity.tasks.IdiomsDoseLoadLambda;
import app.activity.tasks.IdiomsListLoadLambda;
import app.activity.tasks.IdiomsProgressHideLambda;
import app.adapters.IdiomAdapter;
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
import com.google.firebase.firestore.QuerySnapshot;

import org.jetbrains.anko.AsyncKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public final class IdiomsListActivity extends AppCompatActivity {
    /**
     * One shared launcher; its constructor ignores the marker argument, so null is passed.
     */
    public static final IdiomsListActivity.Launcher launcher = new IdiomsListActivity.Launcher(null);
    /**
     * Id of the last document read by fetchData; the next page asks for ids strictly greater than
     * it, starting above 0.
     */
    public int lastId;
    /**
     * Set true when fetchData starts a query, and read by onBackPressed to hold the screen open.
     */
    public boolean isFetching;
    /**
     * Created once in onCreate and handed to the adapter, so adding to it changes what is shown;
     * reassigning it later would leave the adapter on the old list.
     */
    public ArrayList<DoseModel> doseList;
    /**
     * Exclusive lower bound for the id query in fetchNewDoses; it is 0 unless assigned elsewhere.
     */
    public int currentId;
    public HashMap<Integer, View> viewCache;
    /**
     * Collects doses across every page of fetchData, retries included; the shown code only adds to
     * it, so a retry appends rather than starting over.
     */
    public final ArrayList<DoseModel> fetchedDoses = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findCachedView call, or findViewById has nothing to
        // search.
        setContentView(R.layout.idioms_list_activity);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        TextView headerTitle = (TextView) findCachedView(ViewIds.headerTitle);
        headerTitle.setText("Idioms and Phrases");
        ((ImageView) findCachedView(ViewIds.backBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                IdiomsListActivity.this.onBackPressed();
            }
        });
        doseList = new ArrayList<>();
        RecyclerView listView = (RecyclerView) findCachedView(ViewIds.list_view);
        listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter gets the same doseList instance that later background tasks add to.
        listView.setAdapter(new IdiomAdapter(this, doseList));
        AdRequest adRequest = new AdRequest.Builder().build();
        ((AdView) findCachedView(ViewIds.mAdView)).loadAd(adRequest);
        AdView adView = (AdView) findCachedView(ViewIds.mAdView);
        // The listener is attached to the same cached AdView that loadAd was called on.
        adView.setAdListener(new IdiomsAdListener(this));
        Log.e("LOG_001", "initDoseList called");
        // The first load of the list is done by IdiomsDoseLoadLambda, started through doAsync.
        AsyncKt.doAsync(this, null, new IdiomsDoseLoadLambda(this));
    }

    /**
     * These static helpers let callbacks and task classes call private-looking work on a given
     * activity instance.
     */
    public static final void callFetchData(IdiomsListActivity activity) {
        activity.fetchData();
    }

    public static final void callShowRetrySnackbar(IdiomsListActivity activity, String message) {
        activity.showRetrySnackbar(message);
    }

    public static final void callFetchNewDoses(IdiomsListActivity activity) {
        activity.fetchNewDoses();
    }

    /**
     * Returns the live list itself, so callers that add to it change the adapter's data.
     */
    public static final ArrayList getDoseList(IdiomsListActivity activity) {
        return activity.doseList;
    }

    public static final void callSaveDosesLocally(IdiomsListActivity activity) {
        activity.saveDosesLocally();
    }

    /**
     * The snackbar is indefinite and stays until its action is tapped; retry goes through
     * fetchData, which checks the network again.
     */
    public final void showRetrySnackbar(String message) {
        Snackbar snackbar = Snackbar.make((LinearLayout) findCachedView(ViewIds.progress_view), message,
                Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RETRY", new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                IdiomsListActivity.callFetchData(IdiomsListActivity.this);
            }
        });
        snackbar.show();
    }

    // Looks a view up once and keeps it for later calls
    public View findCachedView(int id) {
        // The map is created on first use, so no lookup pays for it before a view is needed.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A missing view is stored as null, but since get then returns null again, the next call
        // repeats the lookup.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a fetch is running; a failed page sets isFetching back to false,
        // otherwise that happens in code reached after saving.
        if (!isFetching) {
            // finish comes first, and the exit animation set right after it slides this screen out
            // to the right.
            finish();
            overridePendingTransition(R.anim.nothing, R.anim.slide_out_to_right);
        }
    }

    // Loads doses page by page (100 at a time) until a short page is returned
    public final void fetchData() {
        // With no network it returns before isFetching is set or the progress view is shown, so
        // back still works.
        if (!MyApplication.Companion.getInstance().isNetworkAvailable()) {
            showRetrySnackbar(getString(R.string.internet_error));
            return;
        }
        Log.e("LOG_001", "fetchData called");
        LinearLayout progressView = (LinearLayout) findCachedView(ViewIds.progress_view);
        progressView.setVisibility(View.VISIBLE);
        isFetching = true;
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Example: lastId 0 asks for ids above 0; if that page ends at id 100, the next asks for
        // ids above 100.
        db.collection("daily_dose").whereGreaterThan("id", Integer.valueOf(lastId)).limit(100L).get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public final void onComplete(Task<QuerySnapshot> task) {
                Log.e("LOG_001", "addOnCompleteListener called");
                if (task.isSuccessful()) {
                    Log.e("LOG_001", "isSuccessful Size : " + task.getResult().getDocuments().size());
                    // An empty page saves nothing here: since 0 is also below 100, the check
                    // after this branch calls saveDosesLocally, once.
                    if (task.getResult().getDocuments().size() != 0) {
                        for (DocumentSnapshot document : task.getResult().getDocuments()) {
                            Log.e("LOG_001", "DATA :: " + document.getId() + " => " + document.getData());
                            try {
                                // lastId moves before the dose text is parsed, so a document whose
                                // dose is not valid JSON is logged and skipped, and is not asked
                                // for again.
                                lastId = Integer.parseInt(String.valueOf(document.getData().get("id")));
                                int id = Integer.parseInt(String.valueOf(document.getData().get("id")));
                                String dose = String.valueOf(document.getData().get("dose"));
                                fetchedDoses.add(DoseModel.parser.parse(id, new JSONObject(dose)));
                            } catch (Exception e) {
                                Log.e("LOG_001", "Error converting to JSON -- " + e.getMessage());
                            }
                        }
                    }
                    // Example with 250 matching documents: pages of 100, 100 and 50, and the
                    // 50-document page triggers the save. With exactly 200, the third page is
                    // empty and triggers it.
                    if (task.getResult().getDocuments().size() < 100) {
                        IdiomsListActivity.callSaveDosesLocally(IdiomsListActivity.this);
                    } else {
                        // The next page comes from a new asynchronous query, so this callback
                        // returns before that page's callback runs and the stack does not grow.
                        IdiomsListActivity.callFetchData(IdiomsListActivity.this);
                    }
                } else {
                    // A failed page clears isFetching and hides the progress view, so back works;
                    // the snackbar's retry calls fetchData again from the current lastId, keeping
                    // doses already gathered.
                    Log.e("LOG_001", "Error getting document -- " + task.getException());
                    isFetching = false;
                    findCachedView(ViewIds.progress_view).setVisibility(View.GONE);
                    IdiomsListActivity.callShowRetrySnackbar(IdiomsListActivity.this, "Something went wrong!!");
                }
            }
        });
    }

    /**
     * Unlike fetchData, this path does not set isFetching, so back stays available while it runs.
     */
    public final void fetchNewDoses() {
        if (!MyApplication.Companion.getInstance().isNetworkAvailable()) {
            // With no network the update bar is never shown; the snackbar is anchored on it and
            // its retry calls this method again.
            Snackbar snackbar = Snackbar.make((ProgressBar) findCachedView(ViewIds.update_progress_bar),
                    "Please check your Internet connection", Snackbar.LENGTH_LONG);
            snackbar.setAction("RETRY", new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    IdiomsListActivity.callFetchNewDoses(IdiomsListActivity.this);
                }
            });
            snackbar.show();
            return;
        }
        Log.e("LOG_001", "getDailyDoseFromNetwork called");
        ProgressBar updateProgressBar = (ProgressBar) findCachedView(ViewIds.update_progress_bar);
        updateProgressBar.setVisibility(View.VISIBLE);
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Asks for at most 20 documents with an id above currentId.
        db.collection("daily_dose").whereGreaterThan("id", Integer.valueOf(currentId)).limit(20L).get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public final void onComplete(Task<QuerySnapshot> task) {
                Log.e("LOG_001", "addOnCompleteListener called");
                if (task.isSuccessful()) {
                    Log.e("LOG_001", "isSuccessful Size : " + task.getResult().getDocuments().size());
                    // An empty result only hides the update bar; no save task is started.
                    if (task.getResult().getDocuments().isEmpty()) {
                        ProgressBar progressBar = (ProgressBar) IdiomsListActivity.this.findCachedView(ViewIds.update_progress_bar);
                        progressBar.setVisibility(View.GONE);
                    } else {
                        final ArrayList<DoseModel> newDoses = new ArrayList<>();
                        for (DocumentSnapshot document : task.getResult().getDocuments()) {
                            Log.e("LOG_001", "DATA :: " + document.getId() + " => " + document.getData());
                            try {
                                int id = Integer.parseInt(String.valueOf(document.getData().get("id")));
                                String dose = String.valueOf(document.getData().get("dose"));
                                newDoses.add(DoseModel.parser.parse(id, new JSONObject(dose)));
                            } catch (Exception e) {
                                ((ProgressBar) IdiomsListActivity.this.findCachedView(ViewIds.update_progress_bar))
                                        .setVisibility(View.GONE);
                                Log.e("LOG_001", "Error converting to JSON -- " + e.getMessage());
                            }
                        }
                        // Saving runs as a task started through AsyncKt.doAsync, and only the doses parsed
                        // from this response are passed in.
                        AsyncKt.doAsync(IdiomsListActivity.this, null, new IdiomsProgressContext(newDoses));
                    }
                } else {
                    ((ProgressBar) IdiomsListActivity.this.findCachedView(ViewIds.update_progress_bar))
                            .setVisibility(View.GONE);
                    Log.e("LOG_001", "Error getting document -- " + task.getException());
                    // Query failures get a plain snackbar with no retry action.
                    Snackbar.make((ProgressBar) IdiomsListActivity.this.findCachedView(ViewIds.update_progress_bar),
                            "Something went wrong", Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    // Saves the new doses and puts them at the top of the list
    public final class IdiomsProgressContext extends Lambda implements Function1 {
        /**
         * Only the doses parsed from one response; it can be empty when every document failed to
         * parse.
         */
        final ArrayList<DoseModel> newDoses;
        /**
         * Gives IdiomsProgressHideLambda, built with this object, a way to reach the outer
         * activity.
         */
        public final IdiomsListActivity activity = IdiomsListActivity.this;
        @Override
        public Object invoke(Object receiver) {
            org.jetbrains.anko.AnkoAsyncContext asyncContext = (org.jetbrains.anko.AnkoAsyncContext) receiver;
            // An empty list skips the database, but the main-thread steps below are still posted.
            if (!newDoses.isEmpty()) {
                try {
                    DoseDaoImpl dao = AppDatabase.Companion.getInstance(IdiomsListActivity.this).doseDao();
                    dao.insertAll(newDoses);
                } catch (Exception e) {
                    // The bar is a view, so it is hidden on the main thread.
                    AsyncKt.uiThread(asyncContext, it -> {
                        ((ProgressBar) IdiomsListActivity.this.findCachedView(ViewIds.update_progress_bar))
                                .setVisibility(View.GONE);
                        return Unit.INSTANCE;
                    });
                    Log.e("LOG_001", "Error saving data -- " + e.getMessage());
                }
            }
            // The doses are added to the shown list even when the database
            // insert above failed. The list backs the adapter, so it changes
            // on the main thread.
            AsyncKt.uiThread(asyncContext, it -> {
                for (DoseModel dose : newDoses) {
                    // Each dose goes in at index 0, so order flips: doses a, b, c end up as c, b,
                    // a at the head of the list.
                    IdiomsListActivity.getDoseList(IdiomsListActivity.this).add(0, dose);
                }
                return Unit.INSTANCE;
            });
            // The work after this, hiding the progress bar, is handed to
            // IdiomsProgressHideLambda through AsyncKt.uiThread instead of touching views
            // directly from this task.
            AsyncKt.uiThread(asyncContext, new IdiomsProgressHideLambda(this));
            return Unit.INSTANCE;
        }

        public IdiomsProgressContext(ArrayList<DoseModel> newDoses) {
            // Arity 1 for the Kotlin Lambda base, matching the single AnkoAsyncContext receiver
            // passed to invoke.
            super(1);
            this.newDoses = newDoses;
        }
    }

    /**
     * Called once fetchData reaches a short page; the database write runs in a background task.
     */
    public final void saveDosesLocally() {
        AsyncKt.doAsync(this, null, new IdiomsLoadDoneContext());
    }

    public final class IdiomsLoadDoneContext extends Lambda implements Function1 {
        public final IdiomsListActivity activity = IdiomsListActivity.this;
        @Override
        public Object invoke(Object receiver) {
            org.jetbrains.anko.AnkoAsyncContext asyncContext = (org.jetbrains.anko.AnkoAsyncContext) receiver;
            // Every gathered dose is written in a single insertAll call, and the list shown on
            // screen is then filled by IdiomsListLoadLambda.
            DoseDaoImpl dao = AppDatabase.Companion.getInstance(IdiomsListActivity.this).doseDao();
            // No exception is caught here, so if insertAll throws, IdiomsListLoadLambda is not
            // scheduled.
            dao.insertAll(IdiomsListActivity.this.fetchedDoses);
            // The task is passed in so the lambda can reach the activity through its activity
            // field.
            AsyncKt.uiThread(asyncContext, new IdiomsListLoadLambda(this));
            return Unit.INSTANCE;
        }

        public IdiomsLoadDoneContext() {
            super(1);
        }
    }

    public static final class Launcher {
        public Launcher(DefaultConstructorMarker marker) {}

        /**
         * Extras are copied only when a bundle is given; context must be an Activity, because it
         * is cast after startActivity to set the slide-in animation.
         */
        public final void launch(Context context, Bundle bundle) {
            Intent intent = new Intent(context, IdiomsListActivity.class);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.nothing);
        }
    }
}

/*
 * Shows a vertical list of doses with a banner ad, and copies dose documents from the Firestore
 * "daily_dose" collection into the local database. It has two read paths. fetchData pages through
 * documents above lastId, 100 at a time, and collects the parsed doses in savedDoses; after the
 * last page, OneWordLoadDoneContext inserts the whole batch on a background thread.
 * getDailyDoseFromNetwork reads up to 20 documents above currentId, and OneWordProgressContext
 * stores them and puts them at the top of doseList, the list the adapter shows. The static helpers
 * let the listeners, snackbars and tasks call back into the activity.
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
import app.adapters.OneWordAdapter;
import app.database.DoseDaoImpl;
import app.database.DoseModel;
import app.activity.tasks.OneWordAdListener;
import app.activity.tasks.OneWordLoadDoneLambda;
import app.activity.tasks.OneWordLoader;
import app.activity.tasks.OneWordProgressHideLambda;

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

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class OneWordActivity extends AppCompatActivity {

    /**
     * The single Companion instance, through which other screens open this one via start.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Collects the parsed doses across every fetchData page until saveDosesToDatabase inserts
     * them, so a RETRY after a failed page adds to the doses already held.
     */
    public final ArrayList<DoseModel> savedDoses = new ArrayList<>();
    /**
     * Created in onCreate before the adapter, so the adapter and this field share one list;
     * OneWordProgressContext adds to its front.
     */
    public ArrayList<DoseModel> doseList;
    /**
     * Id of the last document fetchData read, used as the exclusive lower bound of the next page
     * query; it starts at 0, so the first page begins above id 0.
     */
    public int lastId;
    /**
     * True from the first page request on; onBackPressed ignores the back key while it is set. A
     * failed page clears it.
     */
    public boolean loading;
    /**
     * Exclusive lower bound of the id query in getDailyDoseFromNetwork.
     */
    public int currentId;
    /**
     * Maps a view id to its View; it is created lazily by findCachedView.
     */
    public HashMap viewCache;

    /**
     * The layout is set before any view lookup. doseList exists before the adapter is built, and
     * the background task starts last, once the list, adapter and ad are in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_word_activity);

        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.hide();
        }

        TextView headerTitle = (TextView) findCachedView(ViewIds.headerTitle);
        headerTitle.setText("One Words");

        ImageView backBtn = (ImageView) findCachedView(ViewIds.backBtn);
        backBtn.setOnClickListener(v -> onBackPressed());

        doseList = new ArrayList<>();

        // The adapter gets the same doseList instance, so later changes to that list are what the
        // adapter shows.
        RecyclerView list = (RecyclerView) findCachedView(ViewIds.list_view);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        list.setAdapter(new OneWordAdapter(this, doseList));

        AdRequest request = new AdRequest.Builder().build();

        AdView adView = (AdView) findCachedView(ViewIds.mAdView);
        adView.loadAd(request);

        // The ad listener gets this activity; what it does with it is up to OneWordAdListener.
        adView.setAdListener(new OneWordAdListener(this));

        Log.e("LOG_001", "initDoseList called");
        // Hands this activity to OneWordLoader on a background thread through Anko's doAsync.
        AsyncKt.doAsync(this, null, new OneWordLoader(this));
    }

    /**
     * Anchored on the progress view, so it appears over the loading area.
     */
    public final void showErrorSnackbar(String msg) {
        // The snackbar stays until the user acts on it, so a failed load always offers RETRY.
        Snackbar snackbar = Snackbar.make((LinearLayout) findCachedView(ViewIds.progress_view), msg, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RETRY", v -> OneWordActivity.retryFetchData(OneWordActivity.this));
        snackbar.show();
    }

    /**
     * Checks the cache first and calls findViewById only on a miss, storing the result. A null
     * result is stored too, but get then returns null, so that id is looked up again on the next
     * call. For example, the first headerTitle lookup calls findViewById, and the second returns
     * the cached view.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Guards both the system back key and the header back button, since the button calls this
     * method; while loading is true, neither does anything.
     */
    @Override
    public void onBackPressed() {
        if (!loading) {
            finish();
            overridePendingTransition(R.anim.nothing, R.anim.slide_out_to_right);
        }
    }

    // Reads the documents with an id above lastId, 100 per page, until a short page arrives.
    public final void fetchData() {
        // Offline, it shows the indefinite snackbar with RETRY before any state changes, so the
        // progress view stays as it was and loading is not set.
        if (!MyApplication.Companion.getInstance().isNetworkAvailable()) {
            showErrorSnackbar(getString(R.string.internet_error));
            return;
        }

        Log.e("LOG_001", "fetchData called");

        // The progress view is shown and loading is set before the query starts, so back is
        // blocked for the whole request.
        LinearLayout progressView = (LinearLayout) findCachedView(ViewIds.progress_view);
        progressView.setVisibility(View.VISIBLE);
        loading = true;

        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Asks for at most 100 documents whose id is above lastId. Firestore orders a range query
        // by the filtered field, so each page continues where the last one ended.
        db.collection("daily_dose")
                .whereGreaterThan("id", Integer.valueOf(lastId))
                .limit(100L)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public final void onComplete(Task<QuerySnapshot> task) {
                        Log.e("LOG_001", "addOnCompleteListener called");
                        if (task.isSuccessful()) {
                            Log.e("LOG_001", "isSuccessful Size : " + task.getResult().getDocuments().size());
                            // An empty page ends the paging at once; the size check below then
                            // saves the batch, once.
                            if (task.getResult().getDocuments().size() != 0) {
                                for (DocumentSnapshot document : task.getResult().getDocuments()) {
                                    Log.e("LOG_001", "DATA :: " + document.getId() + " => " + document.getData());

                                    try {
                                        // lastId is set before the dose is parsed, so a document
                                        // whose "dose" JSON fails to parse still moves the next
                                        // page past it. If "id" itself does not parse, lastId
                                        // keeps its old value and the document is skipped.
                                        lastId = Integer.parseInt(String.valueOf(document.getData().get("id")));
                                        int id = Integer.parseInt(String.valueOf(document.getData().get("id")));
                                        String dose = String.valueOf(document.getData().get("dose"));
                                        savedDoses.add(DoseModel.parser.parse(id, new JSONObject(dose)));
                                    } catch (Exception e) {
                                        Log.e("LOG_001", "Error converting to JSON -- " + e.getMessage());
                                    }
                                }
                            }
                            // A full page means more may follow, so fetchData runs again from the
                            // new lastId; a shorter page is the last one and triggers the save.
                            // For example, 250 documents arrive as pages of 100, 100 and 50, and
                            // the third page saves all the doses that parsed.
                            if (task.getResult().getDocuments().size() < 100) {
                                OneWordActivity.saveDosesFrom(OneWordActivity.this);
                            } else {
                                OneWordActivity.retryFetchData(OneWordActivity.this);
                            }
                        } else {
                            Log.e("LOG_001", "Error getting document -- " + task.getException());
                            // On a failed read, pages read so far stay in savedDoses and are not
                            // saved; the load stops, so back works again, and RETRY continues
                            // from lastId.
                            loading = false;
                            findCachedView(ViewIds.progress_view).setVisibility(View.GONE);
                            OneWordActivity.showErrorSnackbar(OneWordActivity.this, "Something went wrong!!");
                        }
                    }
                });
    }

    /**
     * Reads up to 20 documents above currentId, parses each into a new list and hands that list to
     * OneWordProgressContext; the update progress bar shows while the request runs.
     */
    public final void getDailyDoseFromNetwork() {
        if (!MyApplication.Companion.getInstance().isNetworkAvailable()) {
            // RETRY runs this method again.
            Snackbar snackbar = Snackbar.make((ProgressBar) findCachedView(ViewIds.update_progress_bar), "Please check your Internet connection", Snackbar.LENGTH_LONG);
            snackbar.setAction("RETRY", v -> OneWordActivity.retryGetDailyDose(OneWordActivity.this));
            snackbar.show();
            return;
        }

        Log.e("LOG_001", "getDailyDoseFromNetwork called");
        ProgressBar progressBar = (ProgressBar) findCachedView(ViewIds.update_progress_bar);
        progressBar.setVisibility(View.VISIBLE);

        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("daily_dose")
                .whereGreaterThan("id", Integer.valueOf(currentId))
                .limit(20L)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public final void onComplete(Task<QuerySnapshot> task) {
                        Log.e("LOG_001", "addOnCompleteListener called");
                        if (task.isSuccessful()) {
                            Log.e("LOG_001", "isSuccessful Size : " + task.getResult().getDocuments().size());
                            // An empty result only hides the bar; nothing is stored or added to
                            // the list.
                            if (task.getResult().getDocuments().isEmpty()) {
                                ProgressBar updateBar = (ProgressBar) findCachedView(ViewIds.update_progress_bar);
                                updateBar.setVisibility(View.GONE);
                            } else {
                                // A fresh list for each response, owned by the task it is passed
                                // to.
                                final ArrayList<DoseModel> fetched = new ArrayList<>();

                                for (DocumentSnapshot document : task.getResult().getDocuments()) {
                                    Log.e("LOG_001", "DATA :: " + document.getId() + " => " + document.getData());

                                    try {
                                        int id = Integer.parseInt(String.valueOf(document.getData().get("id")));
                                        String dose = String.valueOf(document.getData().get("dose"));
                                        fetched.add(DoseModel.parser.parse(id, new JSONObject(dose)));
                                    } catch (Exception e) {
                                        // A document that fails to parse hides the bar but does
                                        // not stop the loop; the other documents are still parsed,
                                        // and the batch still goes to the background task, which
                                        // hides the bar again at the end.
                                        ProgressBar updateBar = (ProgressBar) findCachedView(ViewIds.update_progress_bar);
                                        updateBar.setVisibility(View.GONE);
                                        Log.e("LOG_001", "Error converting to JSON -- " + e.getMessage());
                                    }
                                }

                                // Saving and the list update run off the main thread in
                                // OneWordProgressContext, which hides the bar when done.
                                AsyncKt.doAsync(OneWordActivity.this, null, new OneWordProgressContext(fetched));
                            }
                        } else {
                            // A failed read hides the bar and shows a short snackbar with no RETRY
                            // action, unlike the offline case.
                            ProgressBar updateBar = (ProgressBar) findCachedView(ViewIds.update_progress_bar);
                            updateBar.setVisibility(View.GONE);
                            Log.e("LOG_001", "Error getting document -- " + task.getException());
                            Snackbar snackbar = Snackbar.make((ProgressBar) findCachedView(ViewIds.update_progress_bar), "Something went wrong", Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }
                    }
                });
    }

    /**
     * Runs the insert of savedDoses on a background thread; fetchData calls it only after its last
     * page.
     */
    public final void saveDosesToDatabase() {
        AsyncKt.doAsync(this, null, new OneWordLoadDoneContext());
    }

    /**
     * These static helpers forward to instance methods, so the anonymous listeners and snackbar
     * actions can call them with the activity as an argument.
     */
    public static final void retryFetchData(OneWordActivity oneWordActivity) {
        oneWordActivity.fetchData();
    }

    public static final void showErrorSnackbar(OneWordActivity oneWordActivity, String message) {
        oneWordActivity.showErrorSnackbar(message);
    }

    public static final void retryGetDailyDose(OneWordActivity oneWordActivity) {
        oneWordActivity.getDailyDoseFromNetwork();
    }

    public static final ArrayList getDoseList(OneWordActivity oneWordActivity) {
        return oneWordActivity.doseList;
    }

    public static final void saveDosesFrom(OneWordActivity oneWordActivity) {
        oneWordActivity.saveDosesToDatabase();
    }

    // Background task: stores every page read by fetchData.
    public final class OneWordLoadDoneContext extends Lambda implements Function1 {
        /**
         * Exposes the enclosing activity on the task object.
         */
        public final OneWordActivity activity = OneWordActivity.this;

        /**
         * Arity 1, because doAsync calls invoke with its AnkoAsyncContext as the only argument.
         */
        public OneWordLoadDoneContext() {
            super(1);
        }

        @Override
        public Object invoke(Object receiver) {
            org.jetbrains.anko.AnkoAsyncContext asyncContext = (org.jetbrains.anko.AnkoAsyncContext) receiver;
            // Inserts the whole savedDoses list in one call on the worker thread, then posts
            // OneWordLoadDoneLambda to the main thread.
            DoseDaoImpl dao = AppDatabase.Companion.getInstance(OneWordActivity.this).doseDao();
            dao.insertAll(OneWordActivity.this.savedDoses);
            AsyncKt.uiThread(asyncContext, new OneWordLoadDoneLambda(this));
            return Unit.INSTANCE;
        }
    }

    // Background task: stores the newest doses and puts them at the top of the list.
    public final class OneWordProgressContext extends Lambda implements Function1 {
        /**
         * The parsed batch from one getDailyDoseFromNetwork response.
         */
        final ArrayList<DoseModel> fetched;
        public final OneWordActivity activity = OneWordActivity.this;

        public OneWordProgressContext(ArrayList<DoseModel> fetched) {
            super(1);
            this.fetched = fetched;
        }

        @Override
        public Object invoke(Object receiver) {
            org.jetbrains.anko.AnkoAsyncContext asyncContext = (org.jetbrains.anko.AnkoAsyncContext) receiver;
            // An empty batch skips the database, but the list step below has nothing to add, and
            // the bar is still hidden.
            if (!fetched.isEmpty()) {
                try {
                    DoseDaoImpl dao = AppDatabase.Companion.getInstance(OneWordActivity.this).doseDao();
                    dao.insertAll(fetched);
                } catch (Exception e) {
                    // A failed insert is logged and the doses are still put in the list, so the
                    // list can show items that are not stored. The bar is a view, so it is hidden
                    // on the main thread.
                    AsyncKt.uiThread(asyncContext, it -> {
                        ((ProgressBar) findCachedView(ViewIds.update_progress_bar)).setVisibility(View.GONE);
                        return Unit.INSTANCE;
                    });
                    Log.e("LOG_001", "Error saving data -- " + e.getMessage());
                }
            }
            // Each dose is put at index 0, so the batch ends up reversed at the top: fetched [a,
            // b, c] gives [c, b, a, ...old items]. The list backs the adapter, so it changes on
            // the main thread.
            AsyncKt.uiThread(asyncContext, it -> {
                for (DoseModel dose : fetched) {
                    OneWordActivity.getDoseList(OneWordActivity.this).add(0, dose);
                }
                return Unit.INSTANCE;
            });
            // Posted after the list update, so the bar is hidden once the new doses have been
            // added.
            AsyncKt.uiThread(asyncContext, new OneWordProgressHideLambda(this));
            return Unit.INSTANCE;
        }
    }

    public static final class Companion {

        /**
         * The marker argument is unused; companion is built with null.
         */
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Builds an explicit intent for this screen, copies the bundle's extras when one is given,
         * and plays a slide-in animation. The context must be an Activity, or the cast throws
         * ClassCastException.
         */
        public final void start(Context context, Bundle bundle) {
            Intent intent = new Intent(context, OneWordActivity.class);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.nothing);
        }
    }
}

/*
 * Shows a vertical list of phrasal verbs with a banner ad, and adds new verbs from the Firestore
 * "phrasal_verbs" collection. getPhrasalVerbFromNetwork reads every document whose id is above
 * lastId in a single response. Each document's "verb" field holds a JSON array that becomes
 * several PhrasalVerb items, and the whole batch goes to PhrasalVerbProgressContext. That task
 * inserts the batch in one database transaction on a background thread, then adds the verbs to the
 * front of verbList, the list the adapter shows. No flag tracks the request, so back closes the
 * screen at any time.
 */
package com.dorvivia.dailyenglishdose.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.ViewIds;
import app.adapters.IdiomVerbAdapter;
import app.database.PhrasalVerb;
import app.database.PhrasalVerbDaoImpl;
import app.activity.tasks.PhrasalVerbAdListener;
import app.activity.tasks.PhrasalVerbHideProgressLambda;
import app.activity.tasks.PhrasalVerbLoader;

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
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import org.json.JSONArray;

public final class PhrasalVerbActivity extends AppCompatActivity {

   /**
    * The single Companion instance, through which other screens open this one via start.
    */
   public static final Companion companion = new Companion(null);
   /**
    * Created in onCreate before the adapter, so the adapter and this field share one list;
    * PhrasalVerbProgressContext adds to its front.
    */
   public ArrayList<PhrasalVerb> verbList;
   /**
    * Exclusive lower bound of the id query; this class reads it but never assigns it.
    */
   public int lastId;
   /**
    * Maps a view id to its View; it is created lazily by findCachedView.
    */
   public HashMap viewCache;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.phrasal_verb_activity);

      ActionBar bar = getSupportActionBar();
      if (bar != null) {
         bar.hide();
      }

      TextView headerTitle = (TextView) findCachedView(ViewIds.headerTitle);
      headerTitle.setText("Phrasal Verbs");

      ImageView backBtn = (ImageView) findCachedView(ViewIds.backBtn);
      backBtn.setOnClickListener(v -> onBackPressed());

      verbList = new ArrayList<>();

      RecyclerView listView = (RecyclerView) findCachedView(ViewIds.list_view);
      listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
      listView.setAdapter(new IdiomVerbAdapter(this, verbList));

      AdRequest request = new AdRequest.Builder().build();

      AdView adView = (AdView) findCachedView(ViewIds.mAdView);
      adView.loadAd(request);
      adView.setAdListener(new PhrasalVerbAdListener(this));

      Log.e("LOG_001", "initDoseList called");
      // Hands this activity to PhrasalVerbLoader on a background thread; this runs last, after the
      // list, adapter and ad are set up.
      AsyncKt.doAsync(this, null, new PhrasalVerbLoader(this));

   }

   /**
    * Checks the cache first and calls findViewById only on a miss. A null result is stored, but it
    * reads back as a miss, so that id is looked up again on the next call.
    */
   public View findCachedView(int id) {
      if (viewCache == null) {
         viewCache = new HashMap();
      }
      View view = (View) viewCache.get(id);
      if (view == null) {
         view = findViewById(id);
         viewCache.put(id, view);
      }
      return view;
   }

   /**
    * There is no loading guard here, so back always finishes the screen, even while a request is
    * running.
    */
   @Override
   public void onBackPressed() {
      finish();
      overridePendingTransition(R.anim.nothing, R.anim.slide_out_to_right);
   }

   public final void getPhrasalVerbFromNetwork() {
      // Offline: shows a long snackbar whose RETRY calls this method again; the progress bar
      // stays hidden.
      if (!MyApplication.Companion.getInstance().isNetworkAvailable()) {
         Snackbar snackbar = Snackbar.make((ProgressBar) findCachedView(ViewIds.update_progress_bar), getString(R.string.internet_error), Snackbar.LENGTH_LONG);
         snackbar.setAction("RETRY", v -> PhrasalVerbActivity.retryGetPhrasalVerb(PhrasalVerbActivity.this));
         snackbar.show();
         return;
      }

      Log.e("LOG_001", "getPhrasalVerbFromNetwork called");
      ProgressBar progressBar = (ProgressBar) findCachedView(ViewIds.update_progress_bar);
      progressBar.setVisibility(View.VISIBLE);

      FirebaseFirestore db = FirebaseFirestore.getInstance();
      // No limit is set, so every document above lastId comes back in one response.
      db.collection("phrasal_verbs")
              .whereGreaterThan("id", Integer.valueOf(lastId))
              .get()
              .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {

                 @Override
                 public final void onComplete(Task<QuerySnapshot> task) {
                    Log.e("LOG_001", "addOnCompleteListener called");
                    if (task.isSuccessful()) {
                       Log.e("LOG_001", "isSuccessful Size : " + task.getResult().getDocuments().size());
                       if (!task.getResult().getDocuments().isEmpty()) {
                          final ArrayList<PhrasalVerb> fetched = new ArrayList<>();

                          for (DocumentSnapshot document : task.getResult().getDocuments()) {
                             Log.e("LOG_001", "DATA :: " + document.getId() + " => " + document.getData());

                             try {
                                Map<String, Object> data = document.getData();
                                int id = Integer.parseInt(String.valueOf(data.get("id")));
                                PhrasalVerb.PhrasalVerbParser parser = PhrasalVerb.parser;
                                // The document id minus one is passed to the parser with the verb
                                // array; for example, document id 3 gives index 2.
                                int index = id - 1;
                                String verbs = String.valueOf(document.getData().get("verb"));
                                // A single document can add several verbs, one for each element of
                                // its JSON array.
                                fetched.addAll(parser.parseAll(index, new JSONArray(verbs)));
                             } catch (Exception e) {
                                // A document whose id or verb array fails to parse adds nothing
                                // and hides the bar, but the loop goes on with the remaining
                                // documents.
                                ProgressBar updateBar = (ProgressBar) findCachedView(ViewIds.update_progress_bar);
                                updateBar.setVisibility(View.GONE);
                                Log.e("LOG_001", "Error converting to JSON -- " + e.getMessage());
                             }
                          }
                          // The return skips the hide below, because the background task hides the
                          // bar once it finishes.
                          AsyncKt.doAsync(PhrasalVerbActivity.this, null, new PhrasalVerbProgressContext(fetched));
                          return;
                       }
                       // Reached only when the response is empty, which just hides the bar.
                       ProgressBar updateBar = (ProgressBar) findCachedView(ViewIds.update_progress_bar);
                       updateBar.setVisibility(View.GONE);
                    } else {
                       // A failed read hides the bar and shows a short snackbar with no RETRY
                       // action.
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
    * These static helpers forward to the activity, so lambdas and tasks can reach its method and
    * list.
    */
   public static final void retryGetPhrasalVerb(PhrasalVerbActivity activity) {
      activity.getPhrasalVerbFromNetwork();
   }

   public static final ArrayList getVerbList(PhrasalVerbActivity activity) {
      return activity.verbList;
   }

   // Background task: stores the fetched verbs and puts them at the top of the list.
   public final class PhrasalVerbProgressContext extends Lambda implements Function1 {
      /**
       * The parsed verbs from one response.
       */
      final ArrayList<PhrasalVerb> fetched;
      /**
       * Holds a reference to this task itself.
       */
      public final PhrasalVerbProgressContext host = this;
      /**
       * Exposes the enclosing activity on the task object.
       */
      public final PhrasalVerbActivity activity = PhrasalVerbActivity.this;

      public PhrasalVerbProgressContext(ArrayList<PhrasalVerb> fetched) {
         super(1);
         this.fetched = fetched;
      }

      @Override
      public Object invoke(Object argument) {
         org.jetbrains.anko.AnkoAsyncContext receiver = (org.jetbrains.anko.AnkoAsyncContext) argument;
         if (!fetched.isEmpty()) {
            try {
               PhrasalVerbDaoImpl dao = AppDatabase.Companion.getInstance(PhrasalVerbActivity.this).phrasalVerbDao();
               // Opens a transaction, inserts the whole batch, and marks it successful only if the
               // insert returns. endTransaction runs in the finally block, so a throwing insert
               // leaves the transaction unmarked, and SQLite rolls the batch back before the catch
               // below runs.
               dao.__db.assertNotSuspendingTransaction();
               dao.__db.beginTransaction();
               try {
                  dao.__insertionAdapter.insert(fetched);
                  dao.__db.setTransactionSuccessful();
               } finally {
                  dao.__db.endTransaction();
               }
            } catch (Exception e) {
               // Failures are logged and the verbs still reach the list, so the list can show
               // verbs that were not saved. The bar is a view, so it is hidden on the main thread.
               AsyncKt.uiThread(receiver, it -> {
                  ((ProgressBar) findCachedView(ViewIds.update_progress_bar)).setVisibility(View.GONE);
                  return Unit.INSTANCE;
               });
               Log.e("LOG_001", "Error saving data -- " + e.getMessage());
            }
         }
         // The list backs the adapter, so it changes on the main thread.
         AsyncKt.uiThread(receiver, it -> {
            for (PhrasalVerb verb : fetched) {
               PhrasalVerbActivity.getVerbList(PhrasalVerbActivity.this).add(0, verb);
            }
            return Unit.INSTANCE;
         });
         // Posted after the list update, so the bar hides once the verbs have been added.
         AsyncKt.uiThread(receiver, new PhrasalVerbHideProgressLambda(this));
         return Unit.INSTANCE;
      }
   }

   public static final class Companion {

      public Companion(DefaultConstructorMarker marker) {
      }

      /**
       * Builds an explicit intent, copies the bundle's extras when one is given, starts the screen
       * and plays a slide-in. The context must be an Activity, or the cast throws
       * ClassCastException.
       */
      public final void start(Context context, Bundle bundle) {
         Intent intent = new Intent(context, PhrasalVerbActivity.class);
         if (bundle != null) {
            intent.putExtras(bundle);
         }
         context.startActivity(intent);
         ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.nothing);
      }
   }
}

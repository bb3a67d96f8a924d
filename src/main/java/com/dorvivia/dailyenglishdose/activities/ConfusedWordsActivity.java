/*
 * Shows a scrolling list of confused word pairs and fills it with words fetched from Firestore.
 * onCreate wires the header, back button, RecyclerView and banner ad, then hands off to
 * ConfusedWordsLoader on a background thread. loadConfusedWords queries Firestore and parses each
 * document into a ConfusedWord, and ConfusedWordsProgressContext then writes the batch to the
 * local database off the main thread. After that it posts the list update and the progress-bar
 * hiding to the UI thread. The adapter and both threads share modelsList, and views are looked up
 * once through findCachedView.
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
import app.activity.tasks.ConfusedWordsAdListener;
import app.activity.tasks.ConfusedWordsHideProgressLambda;
import app.activity.tasks.ConfusedWordsLoader;
import app.activity.tasks.ConfusedWordsSaveErrorLambda;
import app.adapters.ConfusedWordAdapter;
import app.database.ConfusedWord;
import app.database.ConfusedWordsDaoImpl;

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

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ConfusedWordsActivity extends AppCompatActivity {
   /**
    * The null argument fills the constructor's DefaultConstructorMarker slot, which the
    * constructor ignores.
    */
   public static final Companion Companion = new Companion(null);
   /**
    * Created on first use by findCachedView and maps a view id to its View.
    */
   public HashMap viewCache;
   /**
    * The adapter holds this same instance, so it is changed in place and never replaced; a new
    * list would leave the adapter showing the old one.
    */
   public ArrayList<ConfusedWord> modelsList;
   /**
    * Used as an exclusive lower bound on each document's "id" in the Firestore query.
    */
   public int categoryId;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.confused_words_activity);
      // Hidden because the layout has its own header title and back button.
      ActionBar actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.hide();
      }

      TextView headerTitle = (TextView)this.findCachedView(ViewIds.headerTitle);
      headerTitle.setText("Confused Words");
      ((ImageView)this.findCachedView(ViewIds.backBtn)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            ConfusedWordsActivity.this.onBackPressed();
         }
      });
      // Has to exist before the adapter is built two steps below, since the adapter receives this
      // reference.
      this.modelsList = new ArrayList<>();
      RecyclerView listView = (RecyclerView)this.findCachedView(ViewIds.list_view);
      // false keeps item order unreversed.
      listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
      listView.setAdapter(new ConfusedWordAdapter(this, this.modelsList));
      AdRequest adRequest = new AdRequest.Builder().build();
      ((AdView)this.findCachedView(ViewIds.mAdView)).loadAd(adRequest);
      AdView adView = (AdView)this.findCachedView(ViewIds.mAdView);
      adView.setAdListener(new ConfusedWordsAdListener(this));
      Log.e("LOG_001", "initModelsList called");
      // Runs ConfusedWordsLoader on a background thread; the null leaves anko's exception handler
      // unset.
      org.jetbrains.anko.AsyncKt.doAsync(this, null, new ConfusedWordsLoader(this));
   }

   /**
    * Without a network, this only offers a RETRY that calls it again. Otherwise it shows the
    * progress bar and queries "confused_words" for documents whose "id" is above categoryId. Every
    * outcome path hides the bar again.
    */
   public final void loadConfusedWords() {
      if (!MyApplication.Companion.getInstance().isNetworkAvailable()) {
         // Anchored to the progress bar view, which Snackbar uses to find a parent to attach to.
         Snackbar snackbar = Snackbar.make((ProgressBar)this.findCachedView(ViewIds.update_progress_bar), "Please check your Internet connection", Snackbar.LENGTH_LONG);
         snackbar.setAction("RETRY", new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               // Re-runs the whole method, network check included, so the user can retry as often
               // as needed.
               ConfusedWordsActivity.this.loadConfusedWords();
            }
         });
         snackbar.show();
      } else {
         Log.e("LOG_001", "getConfusedWordsFromNetwork called");
         ProgressBar progressBar = (ProgressBar)this.findCachedView(ViewIds.update_progress_bar);
         progressBar.setVisibility(View.VISIBLE);
         FirebaseFirestore firestore = FirebaseFirestore.getInstance();
         // Firestore's whereGreaterThan is strict, so a categoryId of 3 fetches ids 4 and up but
         // not 3. The completion listener runs on the main thread, so touching views here is
         // allowed.
         firestore.collection("confused_words").whereGreaterThan("id", Integer.valueOf(this.categoryId)).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public final void onComplete(Task<QuerySnapshot> it) {
               Log.e("LOG_001", "addOnCompleteListener called");
               if (it.isSuccessful()) {
                  QuerySnapshot result = it.getResult();

                  Log.e("LOG_001", "isSuccessful Size : " + result.getDocuments().size());

                  // An empty result only hides the bar and leaves the list unchanged.
                  if (result.getDocuments().isEmpty()) {
                     ProgressBar emptyBar = (ProgressBar)ConfusedWordsActivity.this.findCachedView(ViewIds.update_progress_bar);
                     emptyBar.setVisibility(View.GONE);
                  } else {
                     final ArrayList<ConfusedWord> words = new ArrayList<>();

                     for (DocumentSnapshot document : result.getDocuments()) {
                        Log.e("LOG_001", "DATA :: " + document.getId() + " => " + document.getData());

                        try {
                           ConfusedWord.ConfusedWordParser parser = ConfusedWord.parser;
                           Map<String, Object> data = document.getData();
                           // The value goes through String.valueOf before parsing, so a stored
                           // number 5 becomes "5" and parses. A missing field becomes "null" and
                           // throws, which the catch below handles.
                           int id = Integer.parseInt(String.valueOf(data.get("id")));
                           String word = String.valueOf(data.get("word"));
                           // The "word" field must hold JSON object text; bad JSON throws and
                           // skips only this document.
                           words.add(parser.parse(id, new JSONObject(word)));
                        } catch (Exception error) {
                           ProgressBar errorBar = (ProgressBar)ConfusedWordsActivity.this.findCachedView(ViewIds.update_progress_bar);
                           errorBar.setVisibility(View.GONE);
                           Log.e("LOG_001", "Error converting to JSON -- " + error.getMessage());
                        }
                     }

                     // Runs even if every document failed; the empty batch then skips the insert
                     // but still goes through the UI steps.
                     org.jetbrains.anko.AsyncKt.doAsync(ConfusedWordsActivity.this, null, new ConfusedWordsProgressContext(words));
                  }
               } else {
                  ProgressBar failedBar = (ProgressBar)ConfusedWordsActivity.this.findCachedView(ViewIds.update_progress_bar);
                  failedBar.setVisibility(View.GONE);
                  Log.e("LOG_001", "Error getting document -- " + it.getException());
                  Snackbar.make((ProgressBar)ConfusedWordsActivity.this.findCachedView(ViewIds.update_progress_bar), "Something went wrong", Snackbar.LENGTH_LONG).show();
               }

            }
         });
      }
   }

   /**
    * Memoizes findViewById per id. A lookup that returns null stores null, and the null check
    * makes the next call look it up again rather than reuse it.
    */
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   @Override
   public void onBackPressed() {
      // Finishes first, then swaps in the exit animation so the screen slides out to the right.
      this.finish();
      this.overridePendingTransition(R.anim.nothing, R.anim.slide_out_to_right);
   }

   /**
    * Static accessors used by the task classes in app.activity.tasks.
    */
   public static final void retryLoadConfusedWords(ConfusedWordsActivity activity) {
      activity.loadConfusedWords();
   }

   /**
    * Returns the live list the adapter shows, not a copy.
    */
   public static final ArrayList getModelsList(ConfusedWordsActivity activity) {
      return activity.modelsList;
   }

   // Saves the fetched words in the database and prepends them to the list
   public final class ConfusedWordsProgressContext extends Lambda implements Function1 {
      public final ArrayList<ConfusedWord> words;
      public final ConfusedWordsProgressContext host = this;
      public final ConfusedWordsActivity activity = ConfusedWordsActivity.this;

      @Override
      public Object invoke(Object argument) {
         org.jetbrains.anko.AnkoAsyncContext receiver = (org.jetbrains.anko.AnkoAsyncContext)argument;
         // An empty batch skips the database entirely.
         if (!words.isEmpty()) {
            try {
               ConfusedWordsDaoImpl dao = AppDatabase.Companion.getInstance(ConfusedWordsActivity.this).confusedWordsDao();
               dao.insertAll(words);
            } catch (Exception saveError) {
               // A failed insert is reported on the UI thread, but the words are still added to
               // the list below, so they show without being saved.
               org.jetbrains.anko.AsyncKt.uiThread(receiver, new ConfusedWordsSaveErrorLambda(this, saveError));
            }
         }

         // Each word is inserted at index 0, so the batch ends up reversed ahead
         // of existing rows. Fetched [a, b, c] with existing [x] gives [c, b, a,
         // x]. The list backs the adapter, so it changes on the main thread.
         org.jetbrains.anko.AsyncKt.uiThread(receiver, it -> {
            for (ConfusedWord confusedWord : words) {
               ConfusedWordsActivity.getModelsList(ConfusedWordsActivity.this).add(0, confusedWord);
            }
            return Unit.INSTANCE;
         });

         // Posted after the list update, so the bar hides only once the new words are in the list.
         org.jetbrains.anko.AsyncKt.uiThread(receiver, new ConfusedWordsHideProgressLambda(this));
         return Unit.INSTANCE;
      }

      public ConfusedWordsProgressContext(ArrayList<ConfusedWord> words) {
         // The 1 is the arity Kotlin's Lambda base class expects for a Function1.
         super(1);
         this.words = words;
      }
   }

   public static final class Companion {
      /**
       * Launches the activity and copies the bundle's extras only when a bundle is given.
       */
      public final void start(Context context, Bundle bundle) {
         Intent starter = new Intent(context, ConfusedWordsActivity.class);
         if (bundle != null) {
            starter.putExtras(bundle);
         }

         // The context must be an Activity; any other context throws ClassCastException on the
         // cast after the activity has already been started.
         context.startActivity(starter);
         ((Activity)context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.nothing);
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
      }
   }
}

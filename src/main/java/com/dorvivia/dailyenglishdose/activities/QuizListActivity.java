/*
 * Shows the quizzes of one type, downloads new ones from a Cloud Firestore collection, and records
 * the stars earned after a quiz is played. onCreate binds the RecyclerView to quizList, loads a
 * banner ad and starts QuizListLoader in the background. fetchQuizzes picks a collection from
 * quizType and queries ids above quizId. QuizQueryCompleteListener parses each returned document
 * into a QuizEntity, and QuizListProgressContext saves the batch to AppDatabase off the UI thread,
 * then appends it to quizList on the UI thread. A tapped row starts QuizPlayActivity, and
 * onActivityResult writes the returned stars back into that row.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.ViewIds;
import app.adapters.QuizListAdapter;
import app.database.QuizEntity;
import app.activity.tasks.QuizListAdListener;
import app.activity.tasks.QuizListHideProgressLambda;
import app.activity.tasks.QuizListLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;

import com.dorvivia.dailyenglishdose.R;
import com.dorvivia.dailyenglishdose.databases.AppDatabase;
import com.dorvivia.dailyenglishdose.helper.MyApplication;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import androidx.appcompat.app.AppCompatActivity;

import org.jetbrains.anko.AsyncKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class QuizListActivity extends AppCompatActivity {
    /**
     * Shared entry point; other screens call navigator.start to open this activity.
     */
    public static final Navigator navigator = new Navigator(null);

    /**
     * Read from the "quiz_type" extra in onCreate, so it is 0 when the extra is absent, and
     * fetchQuizzes then maps 0 to the synonym collection.
     */
    public int quizType;
    /**
     * Lower bound for the Firestore query: only documents whose id is strictly greater are
     * fetched, so at its default 0 every id above 0 qualifies.
     */
    public int quizId;
    /**
     * The same list object is handed to the adapter in onCreate, so later additions and edits show
     * up once the adapter is notified.
     */
    public ArrayList<QuizEntity> quizList;
    /**
     * Lazily created map from view id to view, filled by findCachedView.
     */
    public HashMap viewCache;

    /**
     * Returns the cached view for an id, or looks it up with findViewById and stores it. A null
     * lookup is stored too, but because get then returns null, the next call searches the layout
     * again.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(id);
        if (view != null) {
            return view;
        }
        View foundView = findViewById(id);
        this.viewCache.put(id, foundView);
        return foundView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles request code 100 with RESULT_OK, the result from a played quiz; other
        // results are ignored.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Both extras come back from the quiz screen; a position of -1 means the extra was
                // absent, and the result is then ignored.
                int position = data.getIntExtra("quiz_list_position", -1);
                int stars = data.getIntExtra("user_stars", 0);
                if (position != -1) {
                    ArrayList<QuizEntity> quizzes = this.quizList;
                    if (quizzes != null) {
                        // Example: position 3 with user_stars 2 sets quizList[3].completed to 2; a
                        // missing user_stars extra writes 0.
                        quizzes.get(position).completed = stars;
                        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.list_view);
                        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "list_view");
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        if (adapter != null) {
                            // Redraws only the one changed row instead of rebinding the whole
                            // list.
                            adapter.notifyItemRangeChanged(position, 1);
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("quizList");
                        throw null;
                    }
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finish comes first so the slide-out animation applies to leaving this screen.
        finish();
        overridePendingTransition(R.anim.nothing, R.anim.slide_out_to_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_list_activity);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        TextView textView = (TextView) findCachedView(ViewIds.headerTitle);
        Intrinsics.checkExpressionValueIsNotNull(textView, "headerTitle");
        textView.setText("Quiz");
        this.quizType = getIntent().getIntExtra("quiz_type", 0);
        ((ImageView) findCachedView(ViewIds.backBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                QuizListActivity.this.onBackPressed();
            }
        });
        // The list must exist before the adapter is built, because the adapter is given this exact
        // instance and later loads add to it.
        this.quizList = new ArrayList<>();
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.list_view);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "list_view");
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ArrayList<QuizEntity> quizzes = this.quizList;
        if (quizzes != null) {
            // Each row tap packs the chosen quiz into extras; "quiz_list_position" is the key
            // onActivityResult reads back to find the row to update.
            recyclerView.setAdapter(new QuizListAdapter(this, quizzes, new QuizListAdapter.QuizClickListener() {
                @Override
                public void onItemClick(int position) {
                    Bundle extras = new Bundle();
                    extras.putInt("quiz_list_position", position);
                    // The lookups go through getQuizList, which throws if quizList is unset rather
                    // than returning null.
                    extras.putInt("quiz_id", ((QuizEntity) getQuizList(QuizListActivity.this).get(position)).id);
                    String quizTitle = ((QuizEntity) getQuizList(QuizListActivity.this).get(position)).quizTitle;
                    // A quiz without a title or body stops the launch by throwing instead of
                    // starting the play screen with missing data.
                    if (quizTitle == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("quizTitle");
                        throw null;
                    }
                    extras.putString("quiz_title_", quizTitle);
                    String quiz = ((QuizEntity) getQuizList(QuizListActivity.this).get(position)).quiz;
                    if (quiz == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("quiz");
                        throw null;
                    }
                    extras.putString("quiz_", quiz);
                    extras.putInt("quiz_time", ((QuizEntity) getQuizList(QuizListActivity.this).get(position)).quizTime);
                    QuizPlayActivity.Companion.startQuiz(QuizListActivity.this, extras);
                }
            }));
            // The banner ad is requested after the list is set up; QuizListAdListener receives its
            // load events.
            AdRequest adRequest = new AdRequest.Builder().build();
            ((AdView) findCachedView(ViewIds.mAdView)).loadAd(adRequest);
            AdView adView = (AdView) findCachedView(ViewIds.mAdView);
            Intrinsics.checkExpressionValueIsNotNull(adView, "mAdView");
            adView.setAdListener(new QuizListAdListener(this));
            Log.e("LOG_001", "initDoseList called");
            // Starts the initial load off the UI thread with Anko's doAsync.
            AsyncKt.doAsync(this, null, new QuizListLoader(this));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("quizList");
        throw null;
    }

    /**
     * Handles the Firestore query started by fetchQuizzes; it runs on the UI thread, so it can
     * change views directly.
     */
    public static final class QuizQueryCompleteListener implements com.google.android.gms.tasks.OnCompleteListener<QuerySnapshot> {
        public final QuizListActivity activity;

        public QuizQueryCompleteListener(QuizListActivity quizListActivity) {
            this.activity = quizListActivity;
        }

        @Override
        public final void onComplete(Task<QuerySnapshot> task) {
            if (task != null) {
                Log.e("LOG_001", "addOnCompleteListener called");
                // task.isSuccessful() is the success check; on failure the error is logged and a snackbar is
                // shown instead.
                if (task.isSuccessful()) {
                    QuerySnapshot result = task.getResult();
                    if (result != null) {
                        Intrinsics.checkExpressionValueIsNotNull(result, "it.result!!");
                        Log.e("LOG_001", "isSuccessful Size : " + result.getDocuments().size());
                        if (result == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        } else if (result.getDocuments().isEmpty()) {
                            ProgressBar progressBar = (ProgressBar) this.activity.findCachedView(ViewIds.update_progress_bar);
                            Intrinsics.checkExpressionValueIsNotNull(progressBar, "update_progress_bar");
                            progressBar.setVisibility(View.GONE);
                        } else {
                            // Parsed quizzes collect here; a document that fails to parse is left
                            // out and the loop carries on.
                            final ArrayList quizzes = new ArrayList();
                            if (result == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            Iterator<com.google.firebase.firestore.DocumentSnapshot> it = result.getDocuments().iterator();
                            while (it.hasNext()) {
                                com.google.firebase.firestore.DocumentSnapshot document = it.next();
                                Intrinsics.checkExpressionValueIsNotNull(document, "document");
                                Log.e("LOG_001", "DATA :: " + document.getId() + " => " + document.getData());
                                try {
                                    // The "id" field is turned into a string and parsed as an int,
                                    // and the "quiz" field is parsed as a JSON object, both tagged
                                    // with the current quizType. A non-numeric id or invalid JSON
                                    // throws and lands in the catch below.
                                    quizzes.add(QuizEntity.parser.parse(this.activity.quizType, Integer.parseInt(String.valueOf(document.getData().get("id"))), new JSONObject(String.valueOf(document.getData().get("quiz")))));
                                } catch (Exception exception) {
                                    // The bar is hidden on the first failure, even though later
                                    // documents may still parse.
                                    ProgressBar progressBar = (ProgressBar) this.activity.findCachedView(ViewIds.update_progress_bar);
                                    Intrinsics.checkExpressionValueIsNotNull(progressBar, "update_progress_bar");
                                    progressBar.setVisibility(View.GONE);
                                    Log.e("LOG_001", "Error converting to JSON -- " + exception.getMessage());
                                }
                            }
                            // Saving goes to a background task, because database writes are kept
                            // off the UI thread.
                            AsyncKt.doAsync(this.activity, null, new QuizListProgressContext(quizzes));
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Log.e("LOG_001", "Error getting document -- " + task.getException());
                    ProgressBar progressBar = (ProgressBar) this.activity.findCachedView(ViewIds.update_progress_bar);
                    Intrinsics.checkExpressionValueIsNotNull(progressBar, "update_progress_bar");
                    progressBar.setVisibility(View.GONE);
                    Snackbar.make((ProgressBar) this.activity.findCachedView(ViewIds.update_progress_bar), "Something went wrong", Snackbar.LENGTH_LONG).show();
                }
            } else {
                Intrinsics.throwNpe("it");
                throw null;
            }
        }

        // Runs in the background: stores the parsed quizzes, then hides the progress bar on the UI thread.
        public final class QuizListProgressContext extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            /**
             * The enclosing listener, held so QuizListHideProgressLambda can reach it.
             */
            public final QuizQueryCompleteListener host = QuizQueryCompleteListener.this;
            /**
             * Quizzes parsed from one query result, possibly empty if every document failed to
             * parse.
             */
            public final ArrayList quizzes;

            public QuizListProgressContext(ArrayList quizzes) {
                super(1);
                this.quizzes = quizzes;
            }

            /**
             * Called by doAsync with the AnkoAsyncContext as its only argument; it returns Unit.
             */
            @Override
            public Object invoke(Object receiver) {
                org.jetbrains.anko.AnkoAsyncContext asyncContext = (org.jetbrains.anko.AnkoAsyncContext) receiver;
                if (asyncContext != null) {
                    // An empty batch skips the database write but still goes through the UI steps
                    // below.
                    if (!quizzes.isEmpty()) {
                        try {
                            // When the save fails, the bar is hidden and the error logged, but the
                            // quizzes are still added to the visible list.
                            AppDatabase.Companion.getInstance(activity).quizDao().save(quizzes);
                        } catch (Exception exception) {
                            // The bar is a view, so it is hidden on the UI thread.
                            AsyncKt.uiThread(asyncContext, it -> {
                                ProgressBar progressBar = (ProgressBar) activity.findCachedView(ViewIds.update_progress_bar);
                                Intrinsics.checkExpressionValueIsNotNull(progressBar, "update_progress_bar");
                                progressBar.setVisibility(View.GONE);
                                return kotlin.Unit.INSTANCE;
                            });
                            Log.e("LOG_001", "Error saving data -- " + exception.getMessage());
                        }
                    }
                    // This runs off the UI thread; the list backs the adapter,
                    // so it changes on the UI thread, before the progress bar
                    // is hidden there.
                    AsyncKt.uiThread(asyncContext, it -> {
                        QuizListActivity.getQuizList(activity).addAll(quizzes);
                        return kotlin.Unit.INSTANCE;
                    });
                    AsyncKt.uiThread(asyncContext, new QuizListHideProgressLambda(this));
                    return kotlin.Unit.INSTANCE;
                }
                Intrinsics.throwNpe("$receiver");
                throw null;
            }
        }
    }

    /**
     * Fetches quizzes with id above quizId from the collection for quizType. Without network it
     * offers a retry snackbar and does not show the progress bar.
     */
    public final void fetchQuizzes() {
        // Without a connection only the retry snackbar is shown, and RETRY calls this method again
        // through retryFetch.
        if (!MyApplication.Companion.getInstance().isNetworkAvailable()) {
            Snackbar snackbar = Snackbar.make((ProgressBar) findCachedView(ViewIds.update_progress_bar), getString(R.string.internet_error), Snackbar.LENGTH_LONG);
            snackbar.setAction("RETRY", new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    QuizListActivity.retryFetch(QuizListActivity.this);
                }
            });
            snackbar.show();
            return;
        }
        Log.e("LOG_001", "getQuizFromNetwork called");
        ProgressBar progressBar = (ProgressBar) findCachedView(ViewIds.update_progress_bar);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "update_progress_bar");
        // The bar is shown before the query starts; each exit path of QuizQueryCompleteListener
        // hides it again.
        progressBar.setVisibility(View.VISIBLE);
        com.google.firebase.firestore.FirebaseFirestore firestore = com.google.firebase.firestore.FirebaseFirestore.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(firestore, "FirebaseFirestore.getInstance()");
        int type = this.quizType;
        String collection;
        // Type 1 maps to synonym_quiz, 2 to antonym_quiz, 3 to one_word_quiz and 4 to idioms_quiz;
        // any other value, 0 included, falls back to synonym_quiz.
        if (type == 1) {
            collection = "synonym_quiz";
        } else if (type == 2) {
            collection = "antonym_quiz";
        } else if (type == 3) {
            collection = "one_word_quiz";
        } else if (type != 4) {
            collection = "synonym_quiz";
        } else {
            collection = "idioms_quiz";
        }
        // The query is asynchronous; its outcome arrives in QuizQueryCompleteListener.onComplete.
        firestore.collection(collection).whereGreaterThan("id", Integer.valueOf(this.quizId)).get().addOnCompleteListener(new QuizQueryCompleteListener(this));
    }

    // Accessors used from helper classes outside this activity.
    public static final void retryFetch(QuizListActivity activity) {
        activity.fetchQuizzes();
    }

    /**
     * Returns the live list, not a copy, so callers that add to it change what the adapter shows.
     */
    public static final ArrayList getQuizList(QuizListActivity activity) {
        ArrayList<QuizEntity> list = activity.quizList;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("quizList");
            throw null;
        }
        return list;
    }

    /**
     * Exposes quizType to helper classes outside this activity.
     */
    public static final int getQuizType(QuizListActivity activity) {
        return activity.quizType;
    }

    /**
     * Opens the activity; the constructor ignores its marker argument.
     */
    public static final class Navigator {
        public Navigator(kotlin.jvm.internal.DefaultConstructorMarker marker) {}

        /**
         * Context must not be null, and it must be an Activity, because of the cast used to set
         * the transition.
         */
        public final void start(Context context, Bundle bundle) {
            if (context == null) {
                Intrinsics.throwNpe("context");
                throw null;
            }
            Intent intent = new Intent(context, QuizListActivity.class);
            // Any extras, such as "quiz_type", are copied onto the intent for onCreate to read.
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // The transition is set after startActivity, so the new screen slides in from the
            // right.
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.nothing);
        }
    }
}

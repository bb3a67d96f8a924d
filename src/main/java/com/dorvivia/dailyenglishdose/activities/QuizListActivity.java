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

import app.english.dose.ViewIds;
import app.adapters.QuizListAdapter;
import app.database.QuizEntity;
import app.activity.tasks.QuizListAdListener;
import app.activity.tasks.QuizListHideProgressLambda;
import app.activity.tasks.QuizListLoader;
import b.c.b.a.a.d_2;
import b.c.b.a.m.g_2;
import b.c.d.q.x;

import com.dorvivia.dailyenglishdose.R;
import com.dorvivia.dailyenglishdose.databases.AppDatabase;
import com.dorvivia.dailyenglishdose.helper.MyApplication;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import e.b.k.i_2;

import f.b.c.e_2;

import g.i.b.c;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Lists quizzes of one type, filled from the Firestore collection chosen by quizType; quizList is
 * the list the adapter shows, so rows appear only by adding to it.
 */
public final class QuizListActivity extends i_2 {
    public static final Navigator navigator = new Navigator(null);

    public int quizType;
    public int quizId;
    public ArrayList<QuizEntity> quizList;
    public HashMap viewCache;

    /**
     * Looks a view up by id once and keeps it in viewCache; a missing id is cached as null and
     * looked up again on each later call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(i);
        if (view != null) {
            return view;
        }
        View foundView = findViewById(i);
        this.viewCache.put(i, foundView);
        return foundView;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only handles request code 100 with RESULT_OK (-1), the result from a played quiz; other
        // results are ignored.
        if (i == 100 && i2 == -1) {
            if (intent != null) {
                // Position -1 means the result named no row, so nothing is updated.
                int intExtra = intent.getIntExtra("quiz_list_position", -1);
                int intExtra2 = intent.getIntExtra("user_stars", 0);
                if (intExtra != -1) {
                    ArrayList<QuizEntity> arrayList = this.quizList;
                    if (arrayList != null) {
                        // Stores the stars earned as the row's completed value, then redraws just
                        // that one row so the rest of the list keeps its state.
                        arrayList.get(intExtra).completed = intExtra2;
                        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.list_view);
                        c.a((Object) recyclerView, "list_view");
                        RecyclerView.g_2 adapter = recyclerView.getAdapter();
                        if (adapter != null) {
                            adapter.a_4.a(intExtra, 1);
                        } else {
                            c.a();
                            throw null;
                        }
                    } else {
                        c.b("quizList");
                        throw null;
                    }
                }
            } else {
                c.a();
                throw null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finish() comes before the transition override so the exit animation slides this screen
        // out to the right.
        finish();
        overridePendingTransition(R.anim.nothing, R.anim.slide_out_to_right);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.quiz_list_activity);
        e.b.k.a actionBar = l();
        if (actionBar != null) {
            actionBar.d();
        }
        TextView textView = (TextView) findCachedView(ViewIds.headerTitle);
        c.a((Object) textView, "headerTitle");
        textView.setText("Quiz");
        // quizType defaults to 0 when absent, which later falls through to the synonym collection.
        this.quizType = getIntent().getIntExtra("quiz_type", 0);
        ((ImageView) findCachedView(ViewIds.backBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                QuizListActivity.this.onBackPressed();
            }
        });
        // The list must exist before the adapter is built, since the adapter is given this same
        // list object and later additions show up through it.
        this.quizList = new ArrayList<>();
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.list_view);
        c.a((Object) recyclerView, "list_view");
        // Vertical orientation (1), not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(1, false));
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(ViewIds.list_view);
        c.a((Object) recyclerView2, "list_view");
        ArrayList<QuizEntity> arrayList = this.quizList;
        if (arrayList != null) {
            recyclerView2.setAdapter(new QuizListAdapter(this, arrayList, new QuizListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Bundle extras = new Bundle();
                    extras.putInt("quiz_list_position", position);
                    // Every field is read from the live list at click time, so the position must
                    // still match the list the adapter shows.
                    extras.putInt("quiz_id", ((QuizEntity) getQuizList(QuizListActivity.this).get(position)).id);
                    String quizTitle = ((QuizEntity) getQuizList(QuizListActivity.this).get(position)).quizTitle;
                    // A quiz with no title or body fails here instead of starting the play screen
                    // with empty extras.
                    if (quizTitle == null) {
                        c.b("quizTitle");
                        throw null;
                    }
                    extras.putString("quiz_title_", quizTitle);
                    String quiz = ((QuizEntity) getQuizList(QuizListActivity.this).get(position)).quiz;
                    if (quiz == null) {
                        c.b("quiz");
                        throw null;
                    }
                    extras.putString("quiz_", quiz);
                    extras.putInt("quiz_time", ((QuizEntity) getQuizList(QuizListActivity.this).get(position)).quizTime);
                    QuizPlayActivity.navigator.start(QuizListActivity.this, extras);
                }
            }));
            d_2 adRequest = new d_2.a().a();
            ((AdView) findCachedView(ViewIds.mAdView)).a(adRequest);
            AdView adView = (AdView) findCachedView(ViewIds.mAdView);
            c.a((Object) adView, "mAdView");
            adView.setAdListener(new QuizListAdListener(this));
            Log.e("LOG_001", "initDoseList called");
            // Starts the local quiz load in the background; the network fetch is driven from that
            // loader and the ad listener, not from here.
            e_2.a(this, null, new QuizListLoader(this), 1, null);
            return;
        }
        c.b("quizList");
        throw null;
    }

    /**
     * Handles the Firestore query result: parses each document into a QuizEntity, stores the
     * batch, then adds it to the shown list.
     */
    public static final class QuizQueryCompleteListener implements b.c.b.a.m.c<x> {
        public final QuizListActivity activity;

        public QuizQueryCompleteListener(QuizListActivity quizListActivity) {
            this.activity = quizListActivity;
        }

        @Override
        public final void a(g_2<x> task) {
            if (task != null) {
                Log.e("LOG_001", "addOnCompleteListener called");
                // task.d() is the success check; on failure the error is logged and a snackbar is
                // shown instead.
                if (task.d()) {
                    StringBuilder sizeMessage = new StringBuilder("isSuccessful Size : ");
                    x result = task.b();
                    if (result != null) {
                        c.a((Object) result, "it.result!!");
                        sizeMessage.append(result.f().size());
                        Log.e("LOG_001", sizeMessage.toString());
                        x resultToCheck = task.b();
                        if (resultToCheck == null) {
                            c.a();
                            throw null;
                        } else if (resultToCheck.f().isEmpty()) {
                            ProgressBar progressBar = (ProgressBar) this.activity.findCachedView(ViewIds.update_progress_bar);
                            c.a((Object) progressBar, "update_progress_bar");
                            progressBar.setVisibility(8);
                        } else {
                            final ArrayList arrayList = new ArrayList();
                            x resultToRead = task.b();
                            if (resultToRead == null) {
                                c.a();
                                throw null;
                            }
                            Iterator<b.c.d.q.e_2> it = resultToRead.f().iterator();
                            while (it.hasNext()) {
                                b.c.d.q.e_2 document = it.next();
                                c.a((Object) document, "document");
                                StringBuilder dataMessage = new StringBuilder("DATA :: ");
                                dataMessage.append(document.b());
                                dataMessage.append(" => ");
                                dataMessage.append(document.a());
                                Log.e("LOG_001", dataMessage.toString());
                                // A document whose id is not an integer or whose quiz field is not
                                // JSON is skipped and logged, and the other documents are still
                                // parsed. The progress bar is hidden here, though later work may
                                // still be running.
                                try {
                                    // Each entity takes this screen's quizType, so the documents
                                    // must come from the collection that matches it.
                                    arrayList.add(QuizEntity.parser.parse(this.activity.quizType, Integer.parseInt(String.valueOf(document.a().get("id"))), new JSONObject(String.valueOf(document.a().get("quiz")))));
                                } catch (Exception exception) {
                                    ProgressBar progressBar = (ProgressBar) this.activity.findCachedView(ViewIds.update_progress_bar);
                                    c.a((Object) progressBar, "update_progress_bar");
                                    progressBar.setVisibility(8);
                                    StringBuilder errorMessage = new StringBuilder("Error converting to JSON -- ");
                                    errorMessage.append(exception.getMessage());
                                    Log.e("LOG_001", errorMessage.toString());
                                }
                            }
                            // Runs in the background: stores the parsed quizzes, then hides the progress bar on the UI thread.
                            final class StoreQuizzesTask extends g.i.b.d_2 implements g.i.a.b_2 {
                                public StoreQuizzesTask() {
                                    super(1);
                                }

                                @Override
                                public Object a(Object receiver) {
                                    i.a.a.a asyncContext = (i.a.a.a) receiver;
                                    if (asyncContext != null) {
                                        // Nothing is written for an empty batch; a failed save is
                                        // logged but the parsed quizzes are still shown.
                                        if (!arrayList.isEmpty()) {
                                            try {
                                                AppDatabase.Companion.getInstance(activity).quizDao().save(arrayList);
                                            } catch (Exception exception) {
                                                ProgressBar progressBar = (ProgressBar) activity.findCachedView(ViewIds.update_progress_bar);
                                                c.a((Object) progressBar, "update_progress_bar");
                                                progressBar.setVisibility(8);
                                                StringBuilder errorMessage = new StringBuilder("Error saving data -- ");
                                                errorMessage.append(exception.getMessage());
                                                Log.e("LOG_001", errorMessage.toString());
                                            }
                                        }
                                        // This runs off the UI thread; only hiding the progress
                                        // bar is passed back to the UI thread.
                                        QuizListActivity.getQuizList(activity).addAll(arrayList);
                                        e_2.a(asyncContext, new QuizListHideProgressLambda(this));
                                        return g.f_2.a;
                                    }
                                    c.a("$receiver");
                                    throw null;
                                }
                            }
                            e_2.a(this.activity, null, new StoreQuizzesTask(), 1, null);
                        }
                    } else {
                        c.a();
                        throw null;
                    }
                } else {
                    StringBuilder errorMessage = new StringBuilder("Error getting document -- ");
                    errorMessage.append(task.a());
                    Log.e("LOG_001", errorMessage.toString());
                    ProgressBar progressBar2 = (ProgressBar) this.activity.findCachedView(ViewIds.update_progress_bar);
                    c.a((Object) progressBar2, "update_progress_bar");
                    progressBar2.setVisibility(8);
                    Snackbar.a((ProgressBar) this.activity.findCachedView(ViewIds.update_progress_bar), "Something went wrong", 0).j();
                }
            } else {
                c.a("it");
                throw null;
            }
        }
    }

    /**
     * Fetches quizzes with id equal to quizId from the collection for quizType. Without network it
     * offers a retry snackbar and does not show the progress bar.
     */
    public final void fetchQuizzes() {
        if (!MyApplication.companion.getUserPreferences().isNetworkAvailable()) {
            Snackbar snackbar = Snackbar.a((ProgressBar) findCachedView(ViewIds.update_progress_bar), getString(R.string.internet_error), 0);
            snackbar.a("RETRY", new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    QuizListActivity.retryFetch(QuizListActivity.this);
                }
            });
            snackbar.j();
            return;
        }
        Log.e("LOG_001", "getQuizFromNetwork called");
        ProgressBar progressBar = (ProgressBar) findCachedView(ViewIds.update_progress_bar);
        c.a((Object) progressBar, "update_progress_bar");
        progressBar.setVisibility(0);
        b.c.d.q.j firestore = b.c.d.q.j.b();
        c.a((Object) firestore, "FirebaseFirestore.getInstance()");
        int type = this.quizType;
        String collection;
        // Types 1 to 4 map to synonym, antonym, one-word and idioms; any other value, 0 included,
        // uses synonym_quiz.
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
        firestore.a(collection).a("id", Integer.valueOf(this.quizId)).a().a(new QuizQueryCompleteListener(this));
    }

    // Accessors used from helper classes outside this activity.
    public static final void retryFetch(QuizListActivity activity) {
        activity.fetchQuizzes();
    }

    /**
     * Fails if called before onCreate has created the list.
     */
    public static final ArrayList getQuizList(QuizListActivity activity) {
        ArrayList<QuizEntity> list = activity.quizList;
        if (list == null) {
            c.b("quizList");
            throw null;
        }
        return list;
    }

    public static final int getQuizType(QuizListActivity activity) {
        return activity.quizType;
    }

    public static final class Navigator {
        public Navigator(g.i.b.a marker) {}

        /**
         * context must be an Activity, since it is cast to one to set the slide-in animation after
         * the start.
         */
        public final void start(Context context, Bundle bundle) {
            if (context == null) {
                c.a("context");
                throw null;
            }
            Intent intent = new Intent(context, QuizListActivity.class);
            // A null bundle starts the screen with no extras, so quiz_type falls back to 0.
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.nothing);
        }
    }
}

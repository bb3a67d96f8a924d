/*
 * Reads the quizzes of the activity's quiz type inside an Anko async block, appends them to the
 * quiz list and records their count, then posts QuizListRefreshLambda through uiThread even when
 * none were found.
 */
package app.activity.tasks;

import android.util.Log;

import app.database.QuizEntity;

import com.dorvivia.dailyenglishdose.activities.QuizListActivity;
import com.dorvivia.dailyenglishdose.databases.AppDatabase;

import java.util.List;

public final class QuizListLoader extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final QuizListActivity activity;

    public QuizListLoader(QuizListActivity quizListActivity) {
        super(1);
        this.activity = quizListActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        org.jetbrains.anko.AnkoAsyncContext context = (org.jetbrains.anko.AnkoAsyncContext) obj;
        List<QuizEntity> quizzes = AppDatabase.Companion.getInstance(this.activity).quizDao().getByType(QuizListActivity.getQuizType(this.activity));
        Log.e("LOG_001", "tempList Size : " + quizzes.size());
        if (!quizzes.isEmpty()) {
            // quizId holds the row count, not a row's id: three stored quizzes give 3, whatever
            // their ids are.
            this.activity.quizId = quizzes.size();
            Log.e("LOG_001", "lastQuizID : " + this.activity.quizId);
            QuizListActivity.getQuizList(this.activity).addAll(quizzes);
        }
        // Sits outside the if, so the refresh step and its retryFetch run for an empty result too.
        org.jetbrains.anko.AsyncKt.uiThread(context, new QuizListRefreshLambda(this));
        return kotlin.Unit.INSTANCE;
    }
}

package app.activity.tasks;

import android.util.Log;

import app.activity.data.Quiz;

import com.dorvivia.dailyenglishdose.activities.QuizListActivity;
import com.dorvivia.dailyenglishdose.databases.AppDatabase;

import java.util.List;

/**
 * Loads only the quizzes of the activity's quiz type. The refresh step is scheduled even when none
 * match.
 */
public final class QuizListLoader extends g.i.b.d_2 implements g.i.a.b_2 {
    public final QuizListActivity activity;

    public QuizListLoader(QuizListActivity quizListActivity) {
        super(1);
        this.activity = quizListActivity;
    }

    @Override
    public final Object a(Object obj) {
        i.a.a.a context = (i.a.a.a) obj;
        List<Quiz> byType = AppDatabase.companion.getInstance(this.activity).quizDao().getByType(QuizListActivity.getQuizType(this.activity));
        Log.e("LOG_001", "tempList Size : " + byType.size());
        if (!byType.isEmpty()) {
            // quizId is the number of matching rows, not an id read from them. For example, 12
            // stored quizzes of this type give 12.
            this.activity.quizId = byType.size();
            Log.e("LOG_001", "lastQuizID : " + this.activity.quizId);
            // On an empty result, quizId keeps its previous value and nothing is appended.
            QuizListActivity.getQuizList(this.activity).addAll(byType);
        }
        f.b.c.e_2.a(context, new QuizListRefreshLambda(this));
        return g.f_2.a;
    }
}

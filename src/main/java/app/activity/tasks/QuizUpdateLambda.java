package app.activity.tasks;

import android.util.Log;

import app.database.QuizDaoImpl;

import com.dorvivia.dailyenglishdose.activities.QuizPlayActivity;
import com.dorvivia.dailyenglishdose.databases.AppDatabase;

/**
 * Background task that saves the user's stars for the current quiz.
 */
public final class QuizUpdateLambda extends g.i.b.d_2 implements g.i.a.b_2 {
    public final QuizPlayActivity this$0;

    public QuizUpdateLambda(QuizPlayActivity quizPlayActivity) {
        super(1);
        this.this$0 = quizPlayActivity;
    }

    @Override
    public Object a(Object obj) {
        // The receiver only has to be non-null; its value is not used.
        if ((i.a.a.a) obj == null) {
            g.i.b.c.a("$receiver");
            throw null;
        }
        AppDatabase database = AppDatabase.Companion.getInstance();
        if (database != null) {
            QuizDaoImpl quizDaoImpl = (QuizDaoImpl) database.quizDao();
            QuizPlayActivity quizPlayActivity = this.this$0;
            // Both values are read once here, so later changes in the activity are not saved.
            long quizId = quizPlayActivity.quizId;
            int stars = quizPlayActivity.userStars;
            quizDaoImpl.database.b();
            // Bind the stars and the quiz id to the shared update statement
            e.u.a.d_2 statement = quizDaoImpl.updateStatement.a();
            // Parameter positions start at 1. Stars go into slot 1 and the quiz id into slot 2.
            statement.a(1, stars);
            statement.a(2, quizId);
            // The write runs inside a transaction and is marked successful only if it completes.
            // The finally block always ends the transaction and releases the shared statement.
            quizDaoImpl.database.c();
            int updated;
            try {
                updated = ((e.u.a.g.f_2) statement).a();
                quizDaoImpl.database.k();
            } finally {
                quizDaoImpl.database.e();
                e.s.l sharedStatement = quizDaoImpl.updateStatement;
                // Only the cached statement instance is marked free for reuse.
                if (statement == sharedStatement.c) {
                    sharedStatement.a.set(false);
                }
            }
            // A count of 0 means no quiz row matched the id.
            Log.e("LOG_UPDATE", "QUIZ UPDATED : " + updated);
            return g.f_2.a;
        } else {
            g.i.b.c.a();
            throw null;
        }
    }
}

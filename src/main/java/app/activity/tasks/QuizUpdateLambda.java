/*
 * Runs as the background body of an Anko async block. It writes the activity's user_stars to the
 * quiz row with the activity's quiz_id, using the quiz DAO's shared update statement inside a
 * database transaction. It then logs how many rows changed. It works on the DAO's __db and
 * __updateStatement fields directly, so their acquire, bind, transaction and release order is kept
 * here.
 */
package app.activity.tasks;

import android.util.Log;

import app.database.QuizDaoImpl;

import com.dorvivia.dailyenglishdose.activities.QuizPlayActivity;
import com.dorvivia.dailyenglishdose.databases.AppDatabase;

public final class QuizUpdateLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final QuizPlayActivity activity;

    public QuizUpdateLambda(QuizPlayActivity quizPlayActivity) {
        super(1);
        this.activity = quizPlayActivity;
    }

    @Override
    public Object invoke(Object obj) {
        // A null async context throws a NullPointerException that names "$receiver" before the
        // database is touched.
        if ((org.jetbrains.anko.AnkoAsyncContext) obj == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe("$receiver");
            throw null;
        }
        AppDatabase database = AppDatabase.Companion.getInstance(this.activity);
        if (database != null) {
            QuizDaoImpl quizDaoImpl = (QuizDaoImpl) database.quizDao();
            // Both values are read once, here on the worker thread, so later changes on the
            // activity do not reach this update.
            long quizId = this.activity.quiz_id;
            int stars = this.activity.user_stars;
            quizDaoImpl.__db.assertNotSuspendingTransaction();
            // Bind the stars and the quiz id to the shared update statement
            androidx.sqlite.db.SupportSQLiteStatement statement = quizDaoImpl.__updateStatement.acquire();
            // Parameter indices are 1-based, so the stars go to the first placeholder of the
            // statement's SQL and the quiz id to the second; swapping them would update the wrong
            // column or row.
            statement.bindLong(1, stars);
            statement.bindLong(2, quizId);
            quizDaoImpl.__db.beginTransaction();
            int updated;
            try {
                // setTransactionSuccessful is reached only if the update does not throw, so
                // endTransaction commits on success and rolls back otherwise.
                updated = statement.executeUpdateDelete();
                quizDaoImpl.__db.setTransactionSuccessful();
            } finally {
                // The finally block always ends the transaction and hands the statement back
                // through release, even when the update throws.
                quizDaoImpl.__db.endTransaction();
                quizDaoImpl.__updateStatement.release(statement);
            }
            // updated is the count of changed rows, so 0 means no quiz row had that id.
            Log.e("LOG_UPDATE", "QUIZ UPDATED : " + updated);
            return kotlin.Unit.INSTANCE;
        } else {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
    }
}

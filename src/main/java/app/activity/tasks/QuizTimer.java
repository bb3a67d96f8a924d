/*
 * A CountDownTimer for a quiz. On each tick it passes the remaining whole seconds to the
 * activity's timer text, and when time runs out it opens the submit dialog with true.
 */
package app.activity.tasks;

import android.os.CountDownTimer;
import android.util.Log;

import com.dorvivia.dailyenglishdose.activities.QuizPlayActivity;

public final class QuizTimer extends CountDownTimer {
    public final QuizPlayActivity activity;

    public QuizTimer(QuizPlayActivity quizPlayActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = quizPlayActivity;
    }

    @Override
    public void onFinish() {
        Log.e("LOG_TIMER", "Times up");
        this.activity.showSubmitDialog(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4,999 ms left shows as 4 and 999 ms shows as 0.
        int seconds = (int) (millisUntilFinished / 1000);
        this.activity.setTimerText(seconds);
    }
}

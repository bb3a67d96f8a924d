/*
 * Shows a confirmation dialog with text from the caller. When confirmed, it scores the quiz held
 * by the QuizPlayActivity behind the callback and shows the result screen. The constructor needs a
 * non-null context and callback. show builds a new Dialog, checks the dialog and window for null
 * before each use, and throws if either is missing. The confirm and cancel buttons share
 * ButtonClickListener, which picks its action from an int code. Cancelling by button, back press
 * or outside tap ends in Callback.onCancelled. Confirm needs the callback to be a
 * QuizPlayActivity.SubmitDialogCallback, or its cast throws.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.activity.ViewIds;
import app.quiz.QuizQuestion;
import app.activity.tasks.QuizPlayAdListener;
import app.activity.tasks.QuizUpdateLambda;

import com.dorvivia.dailyenglishdose.R;
import com.dorvivia.dailyenglishdose.activities.QuizPlayActivity;
import com.google.android.gms.ads.AdView;

import android.util.Log;

public final class SubmitDialog {
    public final Context context;
    public final Callback listener;

    /**
     * The default onCancelled does nothing; subclasses override it to react to the cancel button,
     * a back press or an outside tap.
     */
    public abstract static class Callback {

        public void onCancelled() { }
    }

    public Dialog dialog;

    /**
     * Both arguments are required; a null one throws before any field is set.
     */
    public SubmitDialog(Context context, Callback dialogClickListener) {
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe("context");
            throw null;
        }
        if (dialogClickListener == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe("dialogClickListener");
            throw null;
        }
        this.context = context;
        this.listener = dialogClickListener;
    }

    /**
     * content is required; a null value throws before any dialog is created.
     */
    public final void show(final boolean isCancelable, String content) {
        if (content == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe("content");
            throw null;
        }
        // Each call replaces the stored dialog; the button listeners read owner.dialog only when
        // they are clicked.
        dialog = new Dialog(context);

        // Checks like this one re-read the public dialog field before each use and throw if it has
        // become null.
        if (dialog == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        // The title feature is removed before setContentView, because requestWindowFeature fails
        // after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }

        // A transparent background removes the default frame around the layout.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (dialog == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        window = dialog.getWindow();
        if (window == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }

        // The window fills the width and wraps its height to the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        if (dialog == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }

        // The content view must be set before the findViewById lookups below, or those lookups
        // find nothing.
        dialog.setContentView(R.layout.submit_dialog_layout);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (dialog == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        window = dialog.getWindow();
        if (window == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }

        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(window, "dialog!!.window!!");
        // Copying the current attributes means only the width and dim values change when they are
        // applied back.
        params.copyFrom(window.getAttributes());
        DisplayMetrics metrics = new DisplayMetrics();
        // The window service lookup throws if it returns null, before any display metrics are
        // read.
        Object windowService = context.getSystemService(Context.WINDOW_SERVICE);
        if (windowService == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        ((WindowManager) windowService).getDefaultDisplay().getMetrics(metrics);
        // Multiplying by 1.0 keeps the full screen width; a display 1080 pixels wide gives a width
        // of 1080.
        params.width = (int)(metrics.widthPixels * 1.0D);
        // Dims the screen behind the dialog by half.
        params.dimAmount = 0.5F;
        if (dialog == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        window = dialog.getWindow();
        if (window == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(window, "dialog!!.window!!");
        window.setAttributes(params);
        if (dialog == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        // Outside taps and the back press both follow isCancelable.
        dialog.setCanceledOnTouchOutside(isCancelable);
        if (dialog == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        dialog.setCancelable(isCancelable);
        if (dialog == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        window = dialog.getWindow();
        if (window == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(window, "dialog!!.window!!");
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The animation is set on the live attributes object, after params has already been
        // applied.
        attributes.windowAnimations = R.style.DialogAnimationFromBottom;
        if (dialog == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        ((RelativeLayout)dialog.findViewById(ViewIds.parentView)).setOnClickListener(new View.OnClickListener() {
            // Outside taps call cancel() rather than dismiss(), and only when cancelable, so the
            // OnCancelListener below reports onCancelled.
            public final void onClick(View view) {
                if (isCancelable) {
                    if (dialog != null) {
                        dialog.cancel();
                    }

                }
            }
        });
        // The inner card gets a no-op listener so taps on it are taken in and never reach the
        // parent's cancel handler.
        if (dialog == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        ((LinearLayout)dialog.findViewById(ViewIds.childView)).setOnClickListener(NoOpClickListener.instance);
        // A non-cancelable dialog hides its cancel button, which leaves confirm as the only way
        // out; this lookup allows for the button being absent.
        if (!isCancelable) {
            if (dialog != null) {
                TextView cancelButton = (TextView) dialog.findViewById(ViewIds.dialogCancelBtn);
                if (cancelButton != null)
                    cancelButton.setVisibility(View.GONE);
            }
        }

        if (dialog == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }

        // The caller's text goes into the content view; if the lookup finds nothing, the check
        // throws.
        TextView contentView = (TextView)dialog.findViewById(ViewIds.v_content);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(contentView, "dialog!!.v_content");
        contentView.setText(content);
        if (dialog == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }

        ((TextView)dialog.findViewById(ViewIds.dialogConfirmBtn)).setOnClickListener(new ButtonClickListener(0, this));
        // The cancel listener is set even when the button was hidden above, so in that case it
        // cannot be tapped.
        if (dialog == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }

        ((TextView)dialog.findViewById(ViewIds.dialogCancelBtn)).setOnClickListener(new ButtonClickListener(1, this));
        if (dialog == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }

        // This fires on cancel() from outside taps or the back press, not on dismiss(), so the
        // cancel button's own onCancelled call is not doubled.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public final void onCancel(DialogInterface dialogInterface) {
                listener.onCancelled();
            }
        });
        if (dialog == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }

        window = dialog.getWindow();
        if (window == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }

        // Resizes the window when a keyboard appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (dialog == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }

        // Shows the dialog only after all listeners and window settings are in place.
        dialog.show();
    }

    /**
     * Shared click listener for the inner card; its onClick does nothing, so it only takes in
     * taps.
     */
    public static final class NoOpClickListener implements View.OnClickListener {
        public static final NoOpClickListener instance;

        public final void onClick(View v) {
        }

        static {
            instance = new NoOpClickListener();
        }
    }

    /**
     * Handles both dialog buttons, choosing the confirm or cancel path from which.
     */
    public static final class ButtonClickListener implements View.OnClickListener {
        // 0: confirm button, 1: cancel button
        public final int which;
        public final SubmitDialog owner;


        public final void onClick(View view) {
            switch(this.which) {
                case 0:
                    if (owner.dialog != null) {
                        owner.dialog.dismiss();
                    }

                    // The cast needs the owner's callback to be a
                    // QuizPlayActivity.SubmitDialogCallback; any other Callback throws here, after
                    // the dialog has already been dismissed.
                    QuizPlayActivity activity = ((QuizPlayActivity.SubmitDialogCallback) this.owner.listener).activity;

                    // Marks the result as shown before scoring starts.
                    activity.resultShown = true;

                    //Stop timer
                    try {
                        // If stopping the timer throws, the error is only logged and scoring
                        // carries on.
                        if (activity.countDownTimer != null) {
                            activity.countDownTimer.cancel();
                        }
                    } catch (Exception e) {
                        Log.e("LOG_TIMER", "EXCEPTION : "+e.getMessage());
                    }

                    //Calculate result
                    for (QuizQuestion question : activity.questions) {
                        // Selected 0 counts as skipped.
                        if(question.selected == 0){
                            activity.skippedCount++;
                        } else if(question.selected == question.answer){
                            // The counters add onto the activity's current values; nothing here
                            // resets them first.
                            activity.correctCount++;
                        } else {
                            activity.wrongCount++;
                        }
                    }

                    // Each wrong answer costs a quarter point; 7 correct and 2 wrong give 7 - 0.5
                    // = 6.5, and skipped answers cost nothing.
                    double result = activity.correctCount - (0.25 * activity.wrongCount);
                    Log.e("LOG_R", "Result : "+result);
                    // Scales the score to a percentage of all questions: 6.5 of 10 gives 65.0, 0
                    // right and 4 wrong of 4 give -25.0, and an empty list gives a double division
                    // by zero (NaN or infinity) instead of throwing.
                    activity.percent = (result * 100) / activity.questions.size();

                    // 90 and above gives 3 stars, 75 gives 2 and 50 gives 1; for example 65 gives
                    // 1 star. Below 50, user_stars keeps whatever value it already had.
                    if (activity.percent >= 90) {
                        activity.user_stars = 3;
                    } else if (activity.percent >= 75) {
                        activity.user_stars = 2;
                    } else if (activity.percent >= 50) {
                        activity.user_stars = 1;
                    }

                    // Paints three star views, gold for each index below user_stars and gray for
                    // the rest; with 2 stars, views 0 and 1 are gold and view 2 is gray.
                    for (int i=0; i<=2; i++) {
                        if (i + 1 <= activity.user_stars) {
                            activity.starViews[i].setImageResource(R.drawable.ic_gold_star);
                        } else {
                            activity.starViews[i].setImageResource(R.drawable.ic_gray_star);
                        }
                    }

                    // Each count is shown against the total, such as "7 / 10".
                    TextView correctQue = (TextView) activity.findViewById(ViewIds.correctQue);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(correctQue, "correctQue");
                    correctQue.setText(activity.correctCount+" / "+activity.questions.size());
                    TextView wrongQue = (TextView) activity.findViewById(ViewIds.wrongQue);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(wrongQue, "wrongQue");
                    wrongQue.setText(activity.wrongCount+" / "+activity.questions.size());
                    TextView skippedQue = (TextView) activity.findViewById(ViewIds.skippedQue);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(skippedQue, "skippedQue");
                    skippedQue.setText(activity.skippedCount+" / "+activity.questions.size());

                    TextView resultText = (TextView) activity.findViewById(ViewIds.resultText);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(resultText, "resultText");
                    // Rounds to two decimals, so 65.0 shows as "65.00%"; String.format uses the
                    // default locale, so the decimal separator may be a comma.
                    String percentText = String.format("%.2f", activity.percent);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(percentText, "java.lang.String.format(this, *args)");
                    resultText.setText(percentText + "%");

                    // The result view is revealed only after all result texts and stars are filled
                    // in.
                    activity.showResultView();

                    //Show ad
                    final com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                    ((AdView) activity.findViewById(ViewIds.mAdView)).loadAd(adRequest);
                    // Looks up the same ad view again to attach QuizPlayAdListener, after the load
                    // has already started above.
                    AdView mAdView = (AdView) activity.findViewById(ViewIds.mAdView);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(mAdView, "mAdView");
                    mAdView.setAdListener(new QuizPlayAdListener(activity));

                    // Runs QuizUpdateLambda in the background through Anko's doAsync, with no
                    // error handler passed.
                    org.jetbrains.anko.AsyncKt.doAsync(activity, null, new QuizUpdateLambda(activity));

                    break;
                // Cancel dismisses and then calls onCancelled directly, since dismiss() does not
                // trigger the OnCancelListener.
                case 1:
                    if (owner.dialog != null)
                        owner.dialog.dismiss();

                    owner.listener.onCancelled();
                    break;
                // Any other code throws a NullPointerException; show only creates listeners with
                // codes 0 and 1.
                default:
                    throw null;
            }
        }

        /**
         * which picks the action, and owner supplies the dialog to dismiss and the callback.
         */
        public ButtonClickListener(int which, SubmitDialog owner) {
            this.which = which;
            this.owner = owner;
        }
    }
}

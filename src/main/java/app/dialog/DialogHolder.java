/*
 * Builds and shows a hint dialog that slides in from the bottom, and keeps it in the dialog field
 * so click listeners can dismiss it. The constructor needs a non-null context and callback and
 * throws otherwise. Each show call builds a fresh Dialog, stretches its window to the full screen
 * width with half dimming, wires the outer area, the inner card and the confirm button, then
 * displays it. The confirm button dismisses the dialog and then reports through
 * Callback.onCancelled.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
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

import com.dorvivia.dailyenglishdose.R;

public final class DialogHolder {
    public final Context context;
    public final Callback callback;
    public Dialog dialog;

    public static abstract class Callback {

        public abstract void onCancelled();
    }

    public DialogHolder(Context context, Callback dialogClickListener) {
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe("context");
            throw null;
        }
        if (dialogClickListener == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe("dialogClickListener");
            throw null;
        }
        this.context = context;
        this.callback = dialogClickListener;
    }

    /**
     * Shows the hint dialog, replacing the stored dialog; its button dismisses it and notifies the
     * callback, and a tap outside the card dismisses it only when cancelable.
     */
    public final void show(final boolean isCancelable) {
        // A fresh Dialog is made on every call and the holder keeps only the latest one, which the
        // outer-area listener reads when it is clicked.
        dialog = new Dialog(context);
        // requestWindowFeature has to come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        // A transparent background removes the default frame, so only the layout's own shape
        // shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(R.layout.hint_dialog_layout);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Starting from a copy of the current attributes means only the width and dim values
        // change.
        params.copyFrom(window.getAttributes());
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // Multiplying by 1.0 keeps the full width; a display 1080 pixels wide gives a width of
        // 1080.
        params.width = (int)(metrics.widthPixels * 1.0D);
        params.dimAmount = 0.5F;
        window.setAttributes(params);
        // Both flags follow isCancelable, so a back press and an outside tap either both cancel or
        // both do nothing.
        dialog.setCanceledOnTouchOutside(isCancelable);
        dialog.setCancelable(isCancelable);
        // The animation is set on the live attributes object, because params has already been
        // applied.
        window.getAttributes().windowAnimations = R.style.DialogAnimationFromBottom;
        ((RelativeLayout) dialog.findViewById(ViewIds.parentView)).setOnClickListener(new DialogDismissClickListener(this, isCancelable));
        ((LinearLayout) dialog.findViewById(ViewIds.childView)).setOnClickListener(IgnoreClickListener.instance);
        ((TextView) dialog.findViewById(ViewIds.dialogConfirmBtn)).setOnClickListener(new View.OnClickListener() {
            // Dismisses first and then notifies, so the callback runs with the dialog already
            // gone.
            public final void onClick(View view) {
                dialog.dismiss();
                callback.onCancelled();
            }
        });
        // At this point the outer layout dismisses only when cancelable, and the inner card's
        // no-op listener takes in taps so they never reach it.
        dialog.show();
    }
}

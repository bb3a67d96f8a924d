/*
 * Click listener that dismisses the dialog stored in a ContextDialogHolder, but only when built
 * with dismissOnClick true and a dialog is set.
 */
package app.dialog;

import android.view.View;

public final class ContextDismissClickListener implements View.OnClickListener {
    public final ContextDialogHolder holder;
    public final boolean dismissOnClick;

    public final void onClick(View view) {
        if (dismissOnClick && holder.dialog != null)
            holder.dialog.dismiss();
    }

    public ContextDismissClickListener(ContextDialogHolder holder, boolean dismissOnClick) {
        this.holder = holder;
        this.dismissOnClick = dismissOnClick;
    }
}

/*
 * Click listener that dismisses DialogHolder's current dialog when dismissOnClick is true and a
 * dialog is stored; otherwise clicks do nothing.
 */
package app.dialog;

import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final DialogHolder holder;
    public final boolean dismissOnClick;

    public final void onClick(View view) {
        if (dismissOnClick && holder.dialog != null)
            holder.dialog.dismiss();
    }

    public DialogDismissClickListener(DialogHolder holder, boolean dismissOnClick) {
        this.holder = holder;
        this.dismissOnClick = dismissOnClick;
    }
}

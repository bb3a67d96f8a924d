package app.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Pairs a required context with a dialog assigned later.
 */
public final class ContextDialogHolder {
    public final Context context;
    public Dialog dialog;


    public ContextDialogHolder(Context context) {
        if (context == null) {
            g.i.b.c.a("context");
            throw null;
        }
        this.context = context;
    }
}

package app.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Holds a context, callback and an optionally set dialog for click listeners to dismiss.
 */
public final class DialogHolder {
    public final Context context;
    public final Callback callback;
    public Dialog dialog;

    public static abstract class Callback {

        public abstract void onCancelled();
    }

    /**
     * Both arguments are required; null throws.
     */
    public DialogHolder(Context context, Callback dialogClickListener) {
        if (context == null) {
            g.i.b.c.a("context");
            throw null;
        }
        if (dialogClickListener == null) {
            g.i.b.c.a("dialogClickListener");
            throw null;
        }
        this.context = context;
        this.callback = dialogClickListener;
    }
}

/*
 * Holds a required context and a settable dialog slot; the constructor throws if the context is
 * null.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;

public final class ContextDialogHolder {
    public final Context context;
    public Dialog dialog;


    public ContextDialogHolder(Context context) {
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe("context");
            throw null;
        }
        this.context = context;
    }
}

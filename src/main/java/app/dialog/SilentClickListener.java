/*
 * Shared stateless click listener singleton whose onClick ignores every click.
 */
package app.dialog;

import android.view.View;

public final class SilentClickListener implements View.OnClickListener {
    public static final SilentClickListener instance;

    public final void onClick(View v) {
    }

    static {
        instance = new SilentClickListener();
    }
}

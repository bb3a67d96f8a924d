/*
 * Shared click listener that does nothing; attaching it takes in taps on a view so parent views
 * never get them.
 */
package app.dialog;

import android.view.View;

public final class IgnoreClickListener implements View.OnClickListener {
    public static final IgnoreClickListener instance;

    public final void onClick(View v) {
        // NOOP
    }

    static {
        instance = new IgnoreClickListener();
    }
}

// Stand-in for Anko's AnkoAsyncContext: what a doAsync task receives; it holds the receiver
// weakly, so uiThread can skip a receiver that is gone.
package org.jetbrains.anko;

import java.lang.ref.WeakReference;

public final class AnkoAsyncContext<T> {
    final WeakReference<T> weakRef;

    AnkoAsyncContext(WeakReference<T> weakRef) {
        this.weakRef = weakRef;
    }
}

// Stand-in for Anko's async helpers (AsyncKt): doAsync runs a task on a background thread with an
// AnkoAsyncContext of its receiver; uiThread runs a function with the receiver on the main thread,
// if the receiver is still there. A task's exception goes to the handler if one is given, else it
// is printed.
package org.jetbrains.anko;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AsyncKt {
    /**
     * An unbounded cached pool; Anko's own executor has a fixed number of threads.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "anko-async");
            thread.setDaemon(true);
            return thread;
        }
    });

    private AsyncKt() {
    }

    public static <T> Future<Unit> doAsync(T receiver, final Function1<? super Throwable, Unit> exceptionHandler,
            final Function1<? super AnkoAsyncContext<T>, Unit> task) {
        final AnkoAsyncContext<T> context = new AnkoAsyncContext<>(new WeakReference<>(receiver));
        return EXECUTOR.submit(new Callable<Unit>() {
            @Override
            public Unit call() {
                try {
                    task.invoke(context);
                } catch (Throwable thrown) {
                    if (exceptionHandler != null) {
                        exceptionHandler.invoke(thrown);
                    } else {
                        thrown.printStackTrace();
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }

    public static <T> boolean uiThread(AnkoAsyncContext<T> context, final Function1<? super T, Unit> f) {
        final T receiver = context.weakRef.get();
        if (receiver == null) {
            return false;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            f.invoke(receiver);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    f.invoke(receiver);
                }
            });
        }
        return true;
    }
}

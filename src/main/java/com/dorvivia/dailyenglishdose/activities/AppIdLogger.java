/*
 * A one-argument function object that Anko's doAsync runs off the main thread to log the Firebase
 * instance ID under the tag LOG. A null receiver throws NullPointerException.
 */
package com.dorvivia.dailyenglishdose.activities;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AnkoAsyncContext;

public final class AppIdLogger extends Lambda implements Function1 {
    public static final AppIdLogger INSTANCE = new AppIdLogger();

    public AppIdLogger() {
        // The 1 passed to Lambda is the function's arity, matching Function1.
        super(1);
    }

    @Override
    public Object invoke(Object receiver) {
        if ((AnkoAsyncContext) receiver != null) {
            Log.e("LOG", "APP_ID :: " + FirebaseInstanceId.getInstance().getId());
            return Unit.INSTANCE;
        } else {
            Intrinsics.throwNpe("$receiver");
            throw null;
        }
    }
}

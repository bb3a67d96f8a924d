package com.dorvivia.dailyenglishdose.activities;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

import g.f_2;
import g.i.a.b_2;
import g.i.b.c;
import g.i.b.d_2;

import i.a.a.a;

/**
 * Single shared callback that logs the Firebase instance id when invoked with a non-null receiver.
 */
public final class AppIdLogger extends d_2 implements b_2 {
    public static final AppIdLogger INSTANCE = new AppIdLogger();

    public AppIdLogger() {
        // Arity 1: the callback takes exactly one argument.
        super(1);
    }

    @Override
    public Object a(Object receiver) {
        // A null receiver throws instead of logging.
        if ((a) receiver != null) {
            Log.e("LOG", "APP_ID :: " + FirebaseInstanceId.k().a());
            return f_2.a;
        } else {
            c.a("$receiver");
            throw null;
        }
    }
}

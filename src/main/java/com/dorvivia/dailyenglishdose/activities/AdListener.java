package com.dorvivia.dailyenglishdose.activities;

import android.util.Log;

import b.c.b.a.a.b_2;

/**
 * Logs load success and failure of the full-screen ad; it never shows the ad itself.
 */
public final class AdListener extends b_2 {

    @Override
    public void d() {
        Log.e("LOG_IAD", "Full screen ad loaded");
    }

    @Override
    public void a(int errorCode) {
        Log.e("LOG_IAD", "Full screen ad loading failed " + errorCode);
    }
}

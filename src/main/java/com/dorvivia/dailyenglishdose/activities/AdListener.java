/*
 * Logs under the tag LOG_IAD when the full-screen ad finishes loading or fails, with the error
 * code.
 */
package com.dorvivia.dailyenglishdose.activities;

import android.util.Log;

public final class AdListener extends com.google.android.gms.ads.AdListener {

    @Override
    public void onAdLoaded() {
        Log.e("LOG_IAD", "Full screen ad loaded");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("LOG_IAD", "Full screen ad loading failed " + errorCode);
    }
}

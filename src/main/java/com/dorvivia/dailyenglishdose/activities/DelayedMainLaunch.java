/*
 * Runnable that opens MainActivity from the splash screen, posted by SplashActivity through a
 * Handler after a delay.
 */
package com.dorvivia.dailyenglishdose.activities;

public final class DelayedMainLaunch implements Runnable {
    public final SplashActivity activity;

    public DelayedMainLaunch(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void run() {
        MainActivity.Companion.start(activity, null);
    }
}

/*
 * Splash screen that makes sure a Firebase user is signed in before opening MainActivity. onResume
 * checks the current user: if one exists, MainActivity opens after 2000 ms; otherwise signIn shows
 * a progress view and starts sign-in. SignInCompleteListener hides the progress view and, on
 * success, opens MainActivity after 1000 ms through openMainDelayed, or on failure offers a RETRY
 * snackbar that calls signIn again. Each delayed launch is a DelayedMainLaunch posted to a
 * Handler.
 */
package com.dorvivia.dailyenglishdose.activities;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.activity.ViewIds;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

import com.dorvivia.dailyenglishdose.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class SplashActivity extends AppCompatActivity {

    /**
     * Set in onCreate and read in onResume and signIn, which both throw if it is still null.
     */
    public FirebaseAuth auth;

    public HashMap viewCache;

    /**
     * Finds a view by id and keeps it in viewCache; a null lookup is stored, but it is searched
     * for again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(id);
        if (view != null) {
            return view;
        }
        View foundView = findViewById(id);
        this.viewCache.put(id, foundView);
        return foundView;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Full screen is set before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_activity);
        // auth is only assigned when an action bar exists; without one, onCreate throws and the
        // screen does not start.
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
            this.auth = FirebaseAuth.getInstance();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a user who comes back to this screen gets a new sign-in check
        // or a new delayed launch.
        FirebaseAuth firebaseAuth = this.auth;
        if (firebaseAuth == null) {
            Intrinsics.throwNpe();
            throw null;
        } else if (firebaseAuth.getCurrentUser() == null) {
            signIn();
        } else {
            // A Handler made with no arguments uses the looper of the calling thread, here the
            // main thread, so the launch runs on the UI thread after 2 seconds.
            new Handler().postDelayed(new DelayedMainLaunch(this), 2000L);
        }
    }

    /**
     * Receives the sign-in outcome on the UI thread, so it can change views directly.
     */
    public static final class SignInCompleteListener implements com.google.android.gms.tasks.OnCompleteListener<AuthResult> {
        public final SplashActivity activity;

        public SignInCompleteListener(SplashActivity splashActivity) {
            this.activity = splashActivity;
        }

        @Override
        public final void onComplete(Task<AuthResult> task) {
            if (task != null) {
                // The progress view is hidden before either outcome is handled, so it never stays
                // up after sign-in ends.
                LinearLayout progressView = (LinearLayout) this.activity.findCachedView(ViewIds.progress_view);
                Intrinsics.checkExpressionValueIsNotNull(progressView, "progress_view");
                progressView.setVisibility(View.GONE);
                if (task.isSuccessful()) {
                    Log.e("LOG", "User logged in Successfully");
                    // After a successful sign-in the wait is 1 second, shorter than the 2 seconds
                    // used when a user is already signed in.
                    this.activity.openMainDelayed(1000L);
                    return;
                }
                // The snackbar stays up until it is dismissed or RETRY is tapped, which runs
                // sign-in again.
                Snackbar snackbar = Snackbar.make((LinearLayout) this.activity.findCachedView(ViewIds.progress_view), "Authentication failed!", Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction("RETRY", new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        SplashActivity.retrySignIn(SignInCompleteListener.this.activity);
                    }
                });
                snackbar.show();
                return;
            }
            Intrinsics.throwNpe("it");
            throw null;
        }
    }

    /**
     * Static accessor so the snackbar's click listener can start sign-in again.
     */
    public static final void retrySignIn(SplashActivity activity) {
        activity.signIn();
    }

    public final void signIn() {
        // The progress view stays visible until SignInCompleteListener hides it.
        LinearLayout progressView = (LinearLayout) findCachedView(ViewIds.progress_view);
        Intrinsics.checkExpressionValueIsNotNull(progressView, "progress_view");
        progressView.setVisibility(View.VISIBLE);
        FirebaseAuth firebaseAuth = this.auth;
        if (firebaseAuth != null) {
            // Signs in with one shared account.
            firebaseAuth.signInWithEmailAndPassword("app-user@mail.example", "PASSWORD_PLACEHOLDER").addOnCompleteListener(new SignInCompleteListener(this));
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * Posts a DelayedMainLaunch; the delay is in milliseconds.
     */
    public final void openMainDelayed(long delay) {
        new Handler().postDelayed(new DelayedMainLaunch(this), delay);
    }
}

// Stand-in for Firebase Auth's FirebaseAuth: one instance per process; an email and password
// sign-in always succeeds here and makes a current user, which stays until signOut().
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Null until a sign-in has succeeded in this process. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** A finished, successful task; its listeners run on the main looper. */
    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        // Accepts any credentials, even empty ones the real call rejects.
        currentUser = new FirebaseUser();
        return Tasks.forResult(new AuthResult() {
        });
    }

    public void signOut() {
        currentUser = null;
    }
}

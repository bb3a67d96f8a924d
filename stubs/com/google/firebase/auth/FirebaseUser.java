// Stand-in for Firebase Auth's FirebaseUser: the signed-in user that FirebaseAuth.getCurrentUser()
// hands out; the app only checks whether there is one.
package com.google.firebase.auth;

public class FirebaseUser {
    FirebaseUser() {
    }
}

// Stand-in for Firebase's FirebaseInstanceId: one instance per process, whose id is made at
// random once and then stays the same.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    /**
     * Real ids persist across restarts.
     */
    private final String id = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getId() {
        return id;
    }
}

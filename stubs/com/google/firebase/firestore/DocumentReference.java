// Stand-in for Cloud Firestore's DocumentReference: set(data) writes (adds or replaces) a document
// of the in-memory FirebaseFirestore; whole numbers are stored as Long, as Firestore does.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {
    private final String collection;
    private final String id;

    DocumentReference(String collection, String id) {
        this.collection = collection;
        this.id = id;
    }

    public Task<Void> set(Map<String, Object> data) {
        // Writes at once; the real set completes later.
        FirebaseFirestore.put(collection, id, data);
        return Tasks.forResult(null);
    }
}

// Stand-in for Cloud Firestore's CollectionReference: a query over a whole collection of the
// in-memory FirebaseFirestore, and the way to its documents by id.
package com.google.firebase.firestore;

import java.util.ArrayList;

public class CollectionReference extends Query {
    CollectionReference(String collection) {
        super(collection, new ArrayList<Query.Filter>(), -1);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(collection, documentPath);
    }
}

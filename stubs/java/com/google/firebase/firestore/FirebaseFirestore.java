// Stand-in for Firebase Firestore (not served): collections are read from firestore/<name>.json on the stand-in server.
package com.google.firebase.firestore;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public Query collection(String path) {
        return new Query(path, null, Query.Direction.ASCENDING);
    }
}

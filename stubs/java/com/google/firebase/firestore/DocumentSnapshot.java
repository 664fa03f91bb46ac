// Stand-in for Firebase Firestore's DocumentSnapshot (not served): one JSON object, mapped with Gson.
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class DocumentSnapshot {
    final JsonObject json;

    DocumentSnapshot(JsonObject json) {
        this.json = json;
    }

    public <T> T toObject(Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}

// Stand-in for Firebase Firestore's Query/CollectionReference (not served): one-shot HTTP read, sorted locally.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.StandIn;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    private final String collection;
    private final String field;
    private final Direction direction;

    Query(String collection, String field, Direction direction) {
        this.collection = collection;
        this.field = field;
        this.direction = direction;
    }

    public Query orderBy(String field, Direction direction) {
        return new Query(collection, field, direction);
    }

    // Reads once (no live updates) and reports on the main thread, unless removed by then.
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        AtomicBoolean removed = new AtomicBoolean();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                List<DocumentSnapshot> docs = new ArrayList<>();
                for (JsonElement e : JsonParser.parseString(StandIn.get("firestore/" + collection + ".json")).getAsJsonArray())
                    docs.add(new DocumentSnapshot(e.getAsJsonObject()));
                // Without orderBy, documents keep the order of the JSON array.
                if (field != null) docs.sort(this::compare);
                QuerySnapshot snapshot = new QuerySnapshot(docs);
                main.post(() -> { if (!removed.get()) listener.onEvent(snapshot, null); });
            } catch (Exception e) {
                main.post(() -> { if (!removed.get()) listener.onEvent(null, new FirebaseFirestoreException("read failed: " + e, e)); });
            }
        }).start();
        return () -> removed.set(true);
    }

    // Numbers numerically, else strings; documents without the field go last in either direction.
    private int compare(DocumentSnapshot a, DocumentSnapshot b) {
        JsonElement x = a.json.get(field), y = b.json.get(field);
        boolean nx = x == null || x.isJsonNull(), ny = y == null || y.isJsonNull();
        // Firestore leaves out documents that lack the orderBy field, but here they are kept and
        // sorted last.
        if (nx || ny) return Boolean.compare(nx, ny);
        // Here a number against a string compares as text, while Firestore orders values by type
        // first, with numbers before strings.
        int c = x.isJsonPrimitive() && x.getAsJsonPrimitive().isNumber() && y.isJsonPrimitive() && y.getAsJsonPrimitive().isNumber()
                ? Double.compare(x.getAsDouble(), y.getAsDouble())
                : str(x).compareTo(str(y));
        return direction == Direction.DESCENDING ? -c : c;
    }

    private static String str(JsonElement e) {
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}

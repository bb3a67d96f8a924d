// Stand-in for Cloud Firestore's FirebaseFirestore: an in-memory database of collections of
// documents, one per process, seeded from the resource /firestore-seed.json (stubs/firestore-seed.json).
// The seed is a JSON object: collection name -> { document id -> { field -> value } }.
package com.google.firebase.firestore;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Unlike Firestore, which keeps an offline cache on the device by default, every change here lives
 * only in memory and is gone when the process ends or resetToSeed is called.
 */
public class FirebaseFirestore {
    private static final String SEED = "/firestore-seed.json";
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    /** Collection name -> (document id -> fields); loaded from the seed on first use. */
    private static Map<String, Map<String, Map<String, Object>>> collections;
    private static Exception failure;

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        // Any string, even null or a path with slashes in it, names a collection here, while
        // Firestore itself rejects a null path or one that does not point to a collection.
        return new CollectionReference(collectionPath);
    }

    /** Test hook, not in the real API: every get() fails with this error until called with null. */
    public static synchronized void failQueriesWith(Exception error) {
        failure = error;
    }

    /** Test hook, not in the real API: drops every change, reloads the seed and clears a failure. */
    public static synchronized void resetToSeed() {
        collections = null;
        failure = null;
    }

    static synchronized Exception failure() {
        return failure;
    }

    /** The documents of a collection, ordered by document id. */
    static synchronized List<DocumentSnapshot> documents(String collection) {
        List<DocumentSnapshot> list = new ArrayList<>();
        Map<String, Map<String, Object>> docs = store().get(collection);
        if (docs != null) {
            for (Map.Entry<String, Map<String, Object>> doc : docs.entrySet()) {
                list.add(new DocumentSnapshot(doc.getKey(), doc.getValue()));
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    static synchronized void put(String collection, String id, Map<String, Object> data) {
        Map<String, Map<String, Object>> docs = store().get(collection);
        if (docs == null) {
            docs = new TreeMap<>();
            store().put(collection, docs);
        }
        docs.put(id, (Map<String, Object>) normalize(data));
    }

    private static Map<String, Map<String, Map<String, Object>>> store() {
        if (collections == null) {
            collections = loadSeed();
        }
        return collections;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, Map<String, Object>>> loadSeed() {
        try (InputStream in = FirebaseFirestore.class.getResourceAsStream(SEED)) {
            if (in == null) {
                throw new IllegalStateException(SEED + " is not on the classpath");
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            JSONObject seed = new JSONObject(bytes.toString("UTF-8"));
            Map<String, Map<String, Map<String, Object>>> result = new LinkedHashMap<>();
            for (Iterator<String> names = seed.keys(); names.hasNext(); ) {
                String name = names.next();
                JSONObject docs = seed.getJSONObject(name);
                Map<String, Map<String, Object>> byId = new TreeMap<>();
                for (Iterator<String> ids = docs.keys(); ids.hasNext(); ) {
                    String id = ids.next();
                    byId.put(id, (Map<String, Object>) normalize(docs.getJSONObject(id)));
                }
                result.put(name, byId);
            }
            return result;
        } catch (IllegalStateException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + SEED, e);
        }
    }

    /** Values as Firestore hands them out: whole numbers as Long, other numbers as Double. */
    private static Object normalize(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, normalize(object.opt(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(normalize(array.opt(i)));
            }
            return list;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), normalize(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(normalize(item));
            }
            return list;
        }
        return value;
    }
}

// Stand-in for Cloud Firestore's Query: greater-than filters (whereGreaterThan), ordering by the
// field of the first filter (ascending, then by document id) and limit, all done for real
// over the in-memory documents of FirebaseFirestore. Numbers compare by value, whatever their type.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {
    final String collection;
    private final List<Filter> filters;
    private final long limit;

    Query(String collection, List<Filter> filters, long limit) {
        this.collection = collection;
        this.filters = filters;
        this.limit = limit;
    }

    public Query whereGreaterThan(String field, Object value) {
        return where(new Filter(field, value));
    }

    /**
     * Takes any limit; the real one throws unless it is positive, and here a negative one means no
     * limit.
     */
    public Query limit(long limit) {
        return new Query(collection, filters, limit);
    }

    /** A finished task (failed only if FirebaseFirestore.failQueriesWith set an error). */
    public Task<QuerySnapshot> get() {
        Exception failure = FirebaseFirestore.failure();
        if (failure != null) {
            return Tasks.forException(failure);
        }
        List<DocumentSnapshot> found = new ArrayList<>();
        for (DocumentSnapshot document : FirebaseFirestore.documents(collection)) {
            if (matches(document.getData())) {
                found.add(document);
            }
        }
        if (!filters.isEmpty()) {
            final String field = filters.get(0).field;
            // Stable sort: equal values keep document id order.
            Collections.sort(found, new Comparator<DocumentSnapshot>() {
                @Override
                public int compare(DocumentSnapshot a, DocumentSnapshot b) {
                    Integer order = Query.compare(a.getData().get(field), b.getData().get(field));
                    return order == null ? 0 : order;
                }
            });
        }
        if (limit >= 0 && found.size() > limit) {
            found = new ArrayList<>(found.subList(0, (int) limit));
        }
        return Tasks.forResult(new QuerySnapshot(found));
    }

    private Query where(Filter filter) {
        List<Filter> more = new ArrayList<>(filters);
        more.add(filter);
        return new Query(collection, more, limit);
    }

    private boolean matches(Map<String, Object> data) {
        for (Filter filter : filters) {
            if (!data.containsKey(filter.field)) {
                return false;
            }
            Integer order = compare(data.get(filter.field), filter.value);
            if (order == null || order <= 0) {
                return false;
            }
        }
        return true;
    }

    /** Order of two values of one kind (numbers, strings, booleans), or null if they don't compare. */
    static Integer compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (isWhole(a) && isWhole(b)) {
                return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
            }
            // Double.compare puts NaN above every number; Firestore sorts NaN below all other
            // numbers.
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String && b instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        if (a instanceof Boolean && b instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        return null;
    }

    private static boolean isWhole(Object number) {
        return number instanceof Long || number instanceof Integer || number instanceof Short || number instanceof Byte;
    }

    static final class Filter {
        final String field;
        final Object value;

        Filter(String field, Object value) {
            this.field = field;
            this.value = value;
        }
    }
}

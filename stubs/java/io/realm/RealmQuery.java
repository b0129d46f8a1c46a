/*
 * Stand-in for io.realm.RealmQuery (Realm Java cannot run on the JVM): conditions on the stored
 * objects of one model class. Field names are the model's field names; a dotted name follows links
 * ("items.reference"), matching when any linked object matches. Conditions are joined by "and";
 * or() starts another group of them. Numbers compare by value whatever their boxed type.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<List<Predicate<Object>>> groups = new ArrayList<>();
    private Comparator<Object> order;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.add(new ArrayList<>());
    }

    // Conditions

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return in(fieldName, Arrays.asList((Object[]) values));
    }

    public RealmQuery<E> in(String fieldName, Long[] values) {
        return in(fieldName, Arrays.asList((Object[]) values));
    }

    private RealmQuery<E> in(String fieldName, Collection<Object> values) {
        if (values == null || values.isEmpty()) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
        return condition(fieldName, v -> values.stream().anyMatch(value -> same(v, value)));
    }

    public RealmQuery<E> isNull(String fieldName) {
        return condition(fieldName, v -> v == null);
    }

    public RealmQuery<E> or() {
        groups.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        String[] path = path(fieldName);
        Comparator<Object> comparator = (a, b) -> compare(value(a, path), value(b, path));
        if (sortOrder == Sort.DESCENDING) {
            comparator = comparator.reversed();
        }
        order = order == null ? comparator : order.thenComparing(comparator);
        return this;
    }

    // Results

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        // Matches are gathered once at this call, so objects stored or changed later do not show
        // in the results; Realm Java's RealmResults are live and update after each committed
        // write.
        List<E> found = new ArrayList<>();
        for (Object object : realm.store().table(clazz)) {
            if (matches(object)) {
                found.add((E) object);
            }
        }
        if (order != null) {
            found.sort((Comparator<? super E>) (Comparator<?>) order);
        }
        return new RealmResults<>(realm, found);
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    public long count() {
        return findAll().size();
    }

    // Evaluation

    private RealmQuery<E> condition(String fieldName, Predicate<Object> test) {
        String[] path = path(fieldName);
        groups.get(groups.size() - 1).add(object -> anyValue(object, path, 0, test));
        return this;
    }

    private boolean matches(Object object) {
        for (List<Predicate<Object>> group : groups) {
            // A group with no condition is skipped, so a query that ends with or() still runs;
            // Realm Java rejects a query with nothing after or().
            if (group.isEmpty()) {
                continue;
            }
            boolean all = true;
            for (Predicate<Object> test : group) {
                if (!test.test(object)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                return true;
            }
        }
        return groups.stream().allMatch(List::isEmpty);
    }

    private String[] path(String fieldName) {
        if (fieldName == null || fieldName.isEmpty()) {
            throw new IllegalArgumentException("Non-empty field name required.");
        }
        String[] path = fieldName.split("\\.");
        Class<?> type = clazz;
        for (String name : path) {
            if (type == null) {
                throw new IllegalArgumentException("Invalid query: '" + fieldName + "' does not follow links.");
            }
            type = linkedType(RealmStore.field(type, name));
        }
        return path;
    }

    /** The model class a field links to, or null for a value field. */
    private static Class<?> linkedType(Field field) {
        if (RealmModel.class.isAssignableFrom(field.getType())) {
            return field.getType();
        }
        if (RealmList.class.isAssignableFrom(field.getType())
                && field.getGenericType() instanceof java.lang.reflect.ParameterizedType) {
            java.lang.reflect.Type item = ((java.lang.reflect.ParameterizedType) field.getGenericType())
                    .getActualTypeArguments()[0];
            if (item instanceof Class && RealmModel.class.isAssignableFrom((Class<?>) item)) {
                return (Class<?>) item;
            }
        }
        return null;
    }

    private static boolean anyValue(Object object, String[] path, int index, Predicate<Object> test) {
        Object value = RealmStore.read(RealmStore.field(object.getClass(), path[index]), object);
        if (index == path.length - 1) {
            return test.test(value);
        }
        if (value instanceof RealmList) {
            for (Object item : (RealmList<?>) value) {
                if (item != null && anyValue(item, path, index + 1, test)) {
                    return true;
                }
            }
            return false;
        }
        return value != null && anyValue(value, path, index + 1, test);
    }

    private static Object value(Object object, String[] path) {
        Object value = object;
        for (String name : path) {
            // A path that passes through a list yields null here, so such a sort puts every object
            // in the null position; Realm Java refuses to sort on a field reached through a
            // to-many link.
            if (value == null || value instanceof RealmList) {
                return null;
            }
            value = RealmStore.read(RealmStore.field(value.getClass(), name), value);
        }
        return value;
    }

    /** Equality as Realm compares: numbers by value, whatever their boxed type. */
    static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            return compare(a, b) == 0;
        }
        return a.equals(b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        if (a instanceof Number && b instanceof Number) {
            if ((a instanceof Double || a instanceof Float) || (b instanceof Double || b instanceof Float)) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        if (a instanceof Comparable) {
            return ((Comparable) a).compareTo(b);
        }
        return 0;
    }
}

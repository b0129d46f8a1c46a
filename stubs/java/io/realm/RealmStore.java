/*
 * Part of the stand-in for Realm Java (io.realm), which needs its bytecode transformer and native
 * libraries and cannot run on the JVM. One store per Realm file name keeps the objects in memory:
 * a table (list) of managed objects per model class. Objects are copied in and out field by field
 * (every instance field of the class and its superclasses below RealmObject, less static,
 * transient and @Ignore fields), following links to other models and RealmLists.
 */
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    final ReentrantLock lock = new ReentrantLock();
    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private final Set<Object> managed = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Set<Object> deleted = Collections.newSetFromMap(new IdentityHashMap<>());
    private Map<Class<?>, List<Object>> savedTables;
    private Map<Object, Object[]> savedValues;

    /**
     * Stores live only in memory for the life of the JVM, one per name, so nothing reaches disk
     * and nothing survives a restart, unlike Realm, which keeps its data in a file.
     */
    static synchronized RealmStore get(String name) {
        return STORES.computeIfAbsent(name, n -> new RealmStore());
    }

    static synchronized void clearAll() {
        STORES.clear();
    }

    static synchronized RealmStore storeOf(Object object) {
        for (RealmStore store : STORES.values()) {
            if (store.isManaged(object)) {
                return store;
            }
        }
        return null;
    }

    static synchronized boolean wasManaged(Object object) {
        for (RealmStore store : STORES.values()) {
            synchronized (store) {
                if (store.deleted.contains(object)) {
                    return true;
                }
            }
        }
        return false;
    }

    synchronized boolean isManaged(Object object) {
        return managed.contains(object);
    }

    synchronized List<Object> table(Class<?> clazz) {
        List<Object> table = tables.get(clazz);
        // The caller gets a copy of the table as it stands at this call, so later adds and deletes
        // do not show in it, unlike Realm's results, which update live.
        return table == null ? new ArrayList<>() : new ArrayList<>(table);
    }

    // Transactions: the state at the start is kept so that a cancel puts it back.

    synchronized void begin() {
        savedTables = new LinkedHashMap<>();
        for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
            savedTables.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        savedValues = new IdentityHashMap<>();
        for (Object object : managed) {
            List<Field> fields = fields(object.getClass());
            Object[] values = new Object[fields.size()];
            for (int i = 0; i < values.length; i++) {
                Object value = read(fields.get(i), object);
                values[i] = value instanceof RealmList ? new ArrayList<>((RealmList<?>) value) : value;
            }
            savedValues.put(object, values);
        }
    }

    synchronized void commit() {
        savedTables = null;
        savedValues = null;
    }

    @SuppressWarnings("unchecked")
    synchronized void rollback() {
        if (savedTables == null) {
            return;
        }
        tables.clear();
        tables.putAll(savedTables);
        managed.clear();
        for (Map.Entry<Object, Object[]> e : savedValues.entrySet()) {
            Object object = e.getKey();
            managed.add(object);
            deleted.remove(object);
            List<Field> fields = fields(object.getClass());
            for (int i = 0; i < fields.size(); i++) {
                Object value = e.getValue()[i];
                if (value instanceof ArrayList && RealmList.class.isAssignableFrom(fields.get(i).getType())) {
                    Object current = read(fields.get(i), object);
                    RealmList<Object> list = current instanceof RealmList ? (RealmList<Object>) current : new RealmList<>();
                    list.clear();
                    list.addAll((List<Object>) value);
                    value = list;
                }
                write(fields.get(i), object, value);
            }
        }
        commit();
    }

    // Copies into the store

    /**
     * Copies the object and what it links to into the store and returns the managed copy. An
     * object that is already managed here is returned as it is. With update, an object whose
     * primary key is stored already updates the stored one; without, it is refused. Objects
     * without a primary key are always added.
     */
    synchronized <E> E copyIn(E object, boolean update, Map<Object, Object> done) {
        if (object == null) {
            return null;
        }
        if (managed.contains(object)) {
            return object;
        }
        Object already = done.get(object);
        if (already != null) {
            return cast(already);
        }
        Class<?> clazz = object.getClass();
        Field key = primaryKey(clazz);
        Object target = null;
        if (key != null) {
            Object keyValue = read(key, object);
            target = findByKey(clazz, key, keyValue);
            if (target != null && !update) {
                throw new RealmPrimaryKeyConstraintException(
                        "Primary key value already exists: " + keyValue + " (" + clazz.getSimpleName() + ")");
            }
        }
        if (target == null) {
            // The managed object is a plain instance of the model class filled by reflection,
            // unlike Realm, which hands back a generated proxy whose getters and setters read and
            // write the database.
            target = newInstance(clazz);
            tables.computeIfAbsent(clazz, c -> new ArrayList<>()).add(target);
            managed.add(target);
        }
        done.put(object, target);
        for (Field field : fields(clazz)) {
            write(field, target, copyValueIn(read(field, object), read(field, target), update, done));
        }
        return cast(target);
    }

    @SuppressWarnings("unchecked")
    private Object copyValueIn(Object value, Object current, boolean update, Map<Object, Object> done) {
        if (value instanceof RealmModel) {
            return copyIn(value, update, done);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = current instanceof RealmList && current != value
                    ? (RealmList<Object>) current : new RealmList<>();
            List<Object> items = new ArrayList<>((RealmList<Object>) value);
            list.clear();
            for (Object item : items) {
                list.add(item instanceof RealmModel ? copyIn(item, update, done) : copyValue(item));
            }
            return list;
        }
        return copyValue(value);
    }

    // Copies out of the store

    /**
     * A copy that is not managed, of the object and what it links to.
     */
    synchronized <E> E copyOut(E object, Map<Object, Object> done) {
        if (object == null) {
            return null;
        }
        Object already = done.get(object);
        if (already != null) {
            return cast(already);
        }
        Object copy = newInstance(object.getClass());
        done.put(object, copy);
        for (Field field : fields(object.getClass())) {
            Object value = read(field, object);
            if (value instanceof RealmModel) {
                value = copyOut(value, done);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object item : (RealmList<?>) value) {
                    list.add(item instanceof RealmModel ? copyOut(item, done) : copyValue(item));
                }
                value = list;
            } else {
                value = copyValue(value);
            }
            write(field, copy, value);
        }
        return cast(copy);
    }

    // Deletes

    synchronized void delete(Object object) {
        if (!managed.remove(object)) {
            return;
        }
        deleted.add(object);
        List<Object> table = tables.get(object.getClass());
        if (table != null) {
            table.removeIf(o -> o == object);
        }
    }

    synchronized void deleteAll(Class<?> clazz) {
        List<Object> table = tables.remove(clazz);
        if (table != null) {
            for (Object object : table) {
                managed.remove(object);
                deleted.add(object);
            }
        }
    }

    synchronized void deleteAll() {
        deleted.addAll(managed);
        tables.clear();
        managed.clear();
    }

    // Fields

    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = FIELDS.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                            || field.isSynthetic() || field.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            FIELDS.put(clazz, fields);
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            // A null meant for a primitive field is skipped, so the target keeps its old value.
            if (value == null && field.getType().isPrimitive()) {
                return;
            }
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object findByKey(Class<?> clazz, Field key, Object keyValue) {
        List<Object> table = tables.get(clazz);
        if (table != null) {
            for (Object stored : table) {
                if (RealmQuery.same(read(key, stored), keyValue)) {
                    return stored;
                }
            }
        }
        return null;
    }

    private static Object copyValue(Object value) {
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        return value;
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("A Realm model class needs a constructor without arguments: "
                    + clazz.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> E cast(Object object) {
        return (E) object;
    }
}

/*
 * Stand-in for io.realm.RealmObject (Realm Java cannot run on the JVM): base class of the model
 * classes. A model object is managed once a Realm stores it (copyToRealm and what queries return);
 * it stays valid until it is deleted. An object no Realm manages is valid too.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {

    public final boolean isManaged() {
        return isManaged(this);
    }

    public final boolean isValid() {
        return isValid(this);
    }

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return RealmStore.storeOf(object) != null;
    }

    /** False only for an object that a Realm managed and that was deleted since. */
    public static <E extends RealmModel> boolean isValid(E object) {
        return object != null && (RealmStore.storeOf(object) != null || !RealmStore.wasManaged(object));
    }

    /** Deletes a managed object from its Realm; the call must be inside a write transaction. */
    public static <E extends RealmModel> void deleteFromRealm(E object) {
        RealmStore store = RealmStore.storeOf(object);
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (!store.lock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
        store.delete(object);
    }
}

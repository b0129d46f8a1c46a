package es.braratra.elvatec.data.dao;

import es.braratra.elvatec.data.KeyRealm;

import io.realm.Realm;

/**
 * Named values kept in the local database.
 */
public class KeyDAO {

    /** The value kept under this name, or null. */
    public static String getKey(String key) {
        if (key == null) {
            return null;
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            KeyRealm stored = realm.where(KeyRealm.class).equalTo("key", key).findFirst();
            return stored != null ? stored.getValue() : null;
        }
    }
}

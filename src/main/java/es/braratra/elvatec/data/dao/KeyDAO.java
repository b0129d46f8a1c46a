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

    /** Keeps the value under this name (a null value forgets it). */
    public static void setKey(String key, String value) {
        if (key == null) {
            return;
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                if (value == null) {
                    r.where(KeyRealm.class).equalTo("key", key).findAll().deleteAllFromRealm();
                } else {
                    KeyRealm stored = new KeyRealm();
                    stored.setKey(key);
                    stored.setValue(value);
                    r.copyToRealmOrUpdate(stored);
                }
            });
        }
    }
}

/*
 * Reads the kept store rows from Realm and turns each into a PhysicalStoreBO, and checks by id
 * whether a store is kept. Each call opens the default Realm in try-with-resources and closes it
 * before returning, so only plain objects leave these methods.
 */
package es.braratra.elvatec.data.dao;

import android.location.Location;

import es.braratra.elvatec.data.PhysicalStoreRealm;
import es.braratra.elvatec.data.bo.PhysicalStoreBO;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/**
 * The favourite physical stores kept in the local database (for users who have not signed in).
 */
public class PhysicalStoreDAO {

    /** The favourite stores kept, all marked as favourites. */
    public static List<PhysicalStoreBO> getFavoriteList() {
        List<PhysicalStoreBO> stores = new ArrayList<>();
        try (Realm realm = Realm.getDefaultInstance()) {
            for (PhysicalStoreRealm stored : realm.where(PhysicalStoreRealm.class).findAll()) {
                // Address lines and phones are copied into new ArrayLists so the returned store
                // holds no Realm-managed list, which would stop working once the Realm closes.
                PhysicalStoreBO store = new PhysicalStoreBO()
                        .setId(stored.getId())
                        .setName(stored.getName())
                        .setAddressLines(new ArrayList<>(stored.getAddressLines()))
                        .setCity(stored.getCity())
                        .setPhones(new ArrayList<>(stored.getPhones()));
                store.setState(stored.getState());
                store.setZipCode(stored.getZipCode());
                store.setCountryCode(stored.getCountryCode());
                // The Location gets an empty provider name; only the stored latitude and longitude
                // are set on it.
                Location location = new Location("");
                location.setLatitude(stored.getLatitude());
                location.setLongitude(stored.getLongitude());
                store.setLocation(location);
                // Every kept row is a favourite, so the flag is set to true rather than read from
                // the row.
                store.setFavourite(true);
                stores.add(store);
            }
        }
        return stores;
    }

    /** Whether this store is kept as a favourite (by id). */
    public static boolean exists(PhysicalStoreBO store) {
        // A store without an id cannot match a row, so it counts as not kept, and the Realm is
        // never opened.
        if (store == null || store.getId() == null) {
            return false;
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(PhysicalStoreRealm.class).equalTo("id", store.getId()).count() > 0;
        }
    }
}

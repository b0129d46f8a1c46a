/*
 * Toggles a physical store's favourite state along one of two paths, chosen by whether a user is
 * signed in. When signed in, the store's isFavourite flag picks a remove or an add request, run
 * synchronously inside executeUseCase. When signed out, the local database holds the favourites,
 * and whether the store is already there decides between remove and keep. Neither path changes the
 * PhysicalStoreBO itself.
 */
package es.braratra.elvatec.task.usecases;

import android.location.Location;

import es.braratra.elvatec.data.PhysicalStoreRealm;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.PhysicalStoreBO;
import es.braratra.elvatec.data.dao.PhysicalStoreDAO;
import es.braratra.elvatec.data.ws.AddressWs;
import es.braratra.elvatec.task.usecases.base.ServerErrors;
import es.braratra.elvatec.task.usecases.base.UseCase;

import java.io.IOException;

import javax.inject.Inject;

import io.realm.Realm;
import io.realm.RealmList;
import retrofit2.Response;

/**
 * Makes the physical store a favourite, or no longer one when it is: on the user's account when
 * signed in, else in the local database. The store's own flag is left to the caller.
 */
public class AddOrRemoveWsFavouritePhysicalStoreUC extends UseCase<AddOrRemoveWsFavouritePhysicalStoreUC.RequestValues, AddOrRemoveWsFavouritePhysicalStoreUC.ResponseValue> {

    @Inject
    AddressWs addressWs;

    @Inject
    SessionData sessionData;

    @Inject
    public AddOrRemoveWsFavouritePhysicalStoreUC() {
    }

    @Override
    protected void executeUseCase(RequestValues values, UseCaseCallback<ResponseValue> callback) throws IOException {
        PhysicalStoreBO store = values.physicalStore;
        if (sessionData.isUserLogged()) {
            Long storeId = sessionData.getStore().getId();
            // The flag is read as it stands before the call: a store already marked favourite gets
            // the remove request, and any other gets the add. The first id is the session store's
            // id, not the physical store's. execute() blocks, and an IOException is passed on
            // through the method's throws clause.
            Response<Void> response = store.isFavourite()
                    ? addressWs.removeFavouritePhysicalStore(storeId, store.getId()).execute()
                    : addressWs.addFavouritePhysicalStore(storeId, store.getId()).execute();
            // A non-successful answer is turned into an error by ServerErrors.fromResponse instead
            // of being reported as success.
            if (response.isSuccessful()) {
                callback.onSuccess(new ResponseValue());
            } else {
                callback.onError(ServerErrors.fromResponse(response));
            }
        } else {
            // When signed out, the store's own flag is not consulted. An entry in the local
            // database means the store is a favourite, so toggling deletes it; otherwise toggling
            // stores it.
            if (PhysicalStoreDAO.exists(store)) {
                remove(store);
            } else {
                keep(store);
            }
            // The local path reports success whichever branch ran.
            callback.onSuccess(new ResponseValue());
        }
    }

    /**
     * Copies the store into a new PhysicalStoreRealm within one transaction. copyToRealmOrUpdate
     * overwrites an entry with the same primary key. Try-with-resources closes the Realm instance
     * afterwards.
     */
    private static void keep(PhysicalStoreBO store) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                PhysicalStoreRealm stored = new PhysicalStoreRealm();
                stored.setId(store.getId());
                stored.setName(store.getName());
                // Null lists from the store are saved as empty lists.
                RealmList<String> addressLines = new RealmList<>();
                if (store.getAddressLines() != null) {
                    addressLines.addAll(store.getAddressLines());
                }
                stored.setAddressLines(addressLines);
                stored.setCity(store.getCity());
                stored.setState(store.getState());
                stored.setZipCode(store.getZipCode());
                stored.setCountryCode(store.getCountryCode());
                RealmList<String> phones = new RealmList<>();
                if (store.getPhones() != null) {
                    phones.addAll(store.getPhones());
                }
                stored.setPhones(phones);
                Location location = store.getLocation();
                // Without a location, latitude and longitude are left unset on the entry.
                if (location != null) {
                    stored.setLatitude(location.getLatitude());
                    stored.setLongitude(location.getLongitude());
                }
                r.copyToRealmOrUpdate(stored);
            });
        }
    }

    /**
     * Deletes, in one transaction, every entry whose "id" field equals the store's id; when
     * nothing matches, nothing is deleted.
     */
    private static void remove(PhysicalStoreBO store) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.where(PhysicalStoreRealm.class).equalTo("id", store.getId()).findAll().deleteAllFromRealm());
        }
    }

    public static final class RequestValues extends UseCase.RequestValues {
        private final PhysicalStoreBO physicalStore;

        public RequestValues(PhysicalStoreBO physicalStore) {
            this.physicalStore = physicalStore;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
    }
}

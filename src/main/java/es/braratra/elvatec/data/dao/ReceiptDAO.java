package es.braratra.elvatec.data.dao;

import es.braratra.elvatec.data.ReceiptRealm;
import es.braratra.elvatec.data.bo.ReceiptBO;
import es.braratra.elvatec.data.mapper.ReceiptMapper;
import es.braratra.elvatec.util.NumberUtils;

import java.util.List;

import io.realm.Realm;

/**
 * The user's store receipts kept in the local database, by receipt id.
 */
public class ReceiptDAO {

    /** Stores the receipts, replacing those kept with the same ids. Null is ignored. */
    public static void copyReceiptsToRealm(final List<ReceiptRealm> receipts) {
        if (receipts == null || receipts.isEmpty()) {
            return;
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(receipts));
        }
    }

    /** The receipt kept with this id (its uid, as text), or null. */
    public static ReceiptBO getReceipt(String receiptUID) {
        Long id = NumberUtils.asLongOrNull(receiptUID);
        if (id == null) {
            return null;
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            ReceiptRealm stored = realm.where(ReceiptRealm.class).equalTo("id", id).findFirst();
            return stored != null ? ReceiptMapper.realmToBO(realm.copyFromRealm(stored)) : null;
        }
    }
}

package es.braratra.elvatec.data.dao;

import es.braratra.elvatec.data.WalletOrderRealm;
import es.braratra.elvatec.data.bo.WalletOrderBO;
import es.braratra.elvatec.data.mapper.WalletOrderMapper;

import io.realm.Realm;

/**
 * The user's orders kept in the local database, by order id.
 */
public class WalletOrderDAO {

    /** The e-invoice status of an order whose invoice has been asked for. */
    public static final String E_INVOICE_STATUS_PROCESSING = "PROCESSING";

    /** Stores the order, replacing the one kept with its id. A null order is ignored. */
    public static void copyOrderToRealm(final WalletOrderRealm order) {
        if (order == null || order.getId() == null) {
            return;
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(order));
        }
    }

    /** The order kept with this id, or null. */
    public static WalletOrderBO getOrder(Long orderId) {
        if (orderId == null) {
            return null;
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            WalletOrderRealm order = realm.where(WalletOrderRealm.class).equalTo("id", orderId).findFirst();
            return order != null ? WalletOrderMapper.realmToBO(realm.copyFromRealm(order)) : null;
        }
    }

    /** Gives the kept order the status of this one. Nothing is kept for an unknown order. */
    public static void updateOrderStatus(final WalletOrderBO order) {
        if (order == null || order.getId() == null) {
            return;
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                WalletOrderRealm stored = r.where(WalletOrderRealm.class).equalTo("id", order.getId()).findFirst();
                if (stored != null) {
                    stored.setStatus(order.getStatus());
                }
            });
        }
    }

    /** Marks the kept order's invoice as being processed. Nothing changes for an unknown order. */
    public static void updateOrderStatusInvoiceProcessing(final Long orderId) {
        if (orderId == null) {
            return;
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                WalletOrderRealm stored = r.where(WalletOrderRealm.class).equalTo("id", orderId).findFirst();
                if (stored != null) {
                    stored.setEInvoiceStatus(E_INVOICE_STATUS_PROCESSING);
                }
            });
        }
    }
}

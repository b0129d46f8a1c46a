/*
 * Converts store receipts between the server's DTOs, the app's ReceiptBO and the ReceiptRealm rows
 * of the local database. The single-receipt dtoToBO does the field copying, and the two list
 * methods loop over it: one over receipts, one over wallet movements that may carry a receipt.
 * Store info travels as its own object in DTOs and BOs, through storeInfoDtoToBO, which
 * ReceiptDetailMapper also calls. In the Realm row it is flattened into five store columns and
 * rebuilt from them on the way back.
 */
package es.braratra.elvatec.data.mapper;

import es.braratra.elvatec.data.ReceiptRealm;
import es.braratra.elvatec.data.bo.ReceiptBO;
import es.braratra.elvatec.data.bo.ReceiptStoreInfoBO;
import es.braratra.elvatec.data.bo.contract.MyPurchaseItem;
import es.braratra.elvatec.data.dto.response.ReceiptDTO;
import es.braratra.elvatec.data.dto.response.ReceiptStoreInfoDTO;
import es.braratra.elvatec.data.dto.response.WalletMovementDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Store receipts as the server sends them, as the app uses them and as the local database keeps
 * them.
 */
public class ReceiptMapper {

    /** Null for a null DTO. */
    public static ReceiptBO dtoToBO(ReceiptDTO dto) {
        if (dto == null) {
            return null;
        }
        ReceiptBO receipt = new ReceiptBO();
        receipt.setId(dto.getId());
        receipt.setTicketNumber(dto.getTicketNumber());
        receipt.setDate(dto.getDate());
        receipt.setStatus(dto.getStatus());
        receipt.setTotalPrice(dto.getTotalPrice());
        receipt.setTotalQuantity(dto.getTotalQuantity());
        receipt.setStoreInfo(storeInfoDtoToBO(dto.getStoreInfo()));
        receipt.setTeen(dto.getTeen());
        return receipt;
    }

    /** The receipts as purchases, in order; an empty list for a null one. */
    public static List<MyPurchaseItem> receiptDtoToBO(List<ReceiptDTO> dtos) {
        // The result list is always new. Null entries of the input come through as null elements,
        // because dtoToBO gives null for them; the wallet variant drops such nulls instead.
        List<MyPurchaseItem> receipts = new ArrayList<>();
        if (dtos != null) {
            for (ReceiptDTO dto : dtos) {
                receipts.add(dtoToBO(dto));
            }
        }
        return receipts;
    }

    /**
     * The wallet's movements (purchases in stores) as receipts. Movements without one are left out.
     */
    public static List<MyPurchaseItem> dtoToBO(List<WalletMovementDTO> movements) {
        List<MyPurchaseItem> purchases = new ArrayList<>();
        if (movements != null) {
            for (WalletMovementDTO movement : movements) {
                // A movement with no receipt maps to null and is skipped, so the result can be
                // shorter than the input. For example, three movements where one has no receipt
                // give two purchases.
                MyPurchaseItem purchase = dtoToBO(movement.getReceipt());
                if (purchase != null) {
                    purchases.add(purchase);
                }
            }
        }
        return purchases;
    }

    /**
     * Package-private so other mappers in this package can share it. Null store info stays null,
     * and each of the five fields is copied as is.
     */
    static ReceiptStoreInfoBO storeInfoDtoToBO(ReceiptStoreInfoDTO dto) {
        if (dto == null) {
            return null;
        }
        ReceiptStoreInfoBO storeInfo = new ReceiptStoreInfoBO();
        storeInfo.setName(dto.getName());
        storeInfo.setAddress(dto.getAddress());
        storeInfo.setZipCode(dto.getZipCode());
        storeInfo.setCity(dto.getCity());
        storeInfo.setPhone(dto.getPhone());
        return storeInfo;
    }

    /** What the local database keeps of the receipts; null for a null list. */
    public static List<ReceiptRealm> boToRealm(List<ReceiptBO> receipts) {
        // Unlike the DTO list methods, a null list gives null here rather than an empty list.
        if (receipts == null) {
            return null;
        }
        List<ReceiptRealm> realms = new ArrayList<>();
        for (ReceiptBO receipt : receipts) {
            ReceiptRealm realm = new ReceiptRealm();
            realm.setId(receipt.getId());
            realm.setTicketNumber(receipt.getTicketNumber());
            realm.setDate(receipt.getDate());
            realm.setStatus(receipt.getStatus());
            realm.setTotalPrice(receipt.getTotalPrice());
            realm.setTotalQuantity(receipt.getTotalQuantity());
            realm.setTeen(receipt.getTeen());
            // The Realm row has no nested store object, so the five store fields are flattened
            // into columns. With no store info they stay unset.
            ReceiptStoreInfoBO storeInfo = receipt.getStoreInfo();
            if (storeInfo != null) {
                realm.setStoreName(storeInfo.getName());
                realm.setStoreAddress(storeInfo.getAddress());
                realm.setStoreZipCode(storeInfo.getZipCode());
                realm.setStoreCity(storeInfo.getCity());
                realm.setStorePhone(storeInfo.getPhone());
            }
            realms.add(realm);
        }
        return realms;
    }

    /** The receipt the local database keeps, as the app uses it; null for null. */
    public static ReceiptBO realmToBO(ReceiptRealm realm) {
        if (realm == null) {
            return null;
        }
        ReceiptBO receipt = new ReceiptBO();
        receipt.setId(realm.getId());
        receipt.setTicketNumber(realm.getTicketNumber());
        receipt.setDate(realm.getDate());
        receipt.setStatus(realm.getStatus());
        receipt.setTotalPrice(realm.getTotalPrice());
        receipt.setTotalQuantity(realm.getTotalQuantity());
        receipt.setTeen(realm.getTeen());
        // The store name alone decides whether store info is rebuilt. A stored receipt whose store
        // name is null comes back with no store info, even if its other store columns hold values.
        if (realm.getStoreName() != null) {
            ReceiptStoreInfoBO storeInfo = new ReceiptStoreInfoBO();
            storeInfo.setName(realm.getStoreName());
            storeInfo.setAddress(realm.getStoreAddress());
            storeInfo.setZipCode(realm.getStoreZipCode());
            storeInfo.setCity(realm.getStoreCity());
            storeInfo.setPhone(realm.getStorePhone());
            receipt.setStoreInfo(storeInfo);
        }
        return receipt;
    }
}

/*
 * Holds one store receipt as a Realm record keyed by the receipt id. It keeps the ticket number,
 * date and status as text, the price and quantity totals and a teen value. The issuing store is
 * flattened into plain name, address, zip code, city and phone fields. Getters and setters read
 * and write each field directly.
 */
package es.braratra.elvatec.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A store receipt of the user as the local database keeps it, with the store that issued it. The
 * id is the receipt's.
 */
public class ReceiptRealm extends RealmObject {

    /**
     * Realm primary key, so each receipt id is stored at most once.
     */
    @PrimaryKey
    private Long id;
    private String ticketNumber;
    /**
     * The date is kept as text, not a Date, so parsing or sorting by date is left to callers and
     * string order matches time order only if the stored format does.
     */
    private String date;
    private String status;
    /**
     * totalPrice and totalQuantity are boxed Integers: null means never set, and unboxing a null
     * throws NullPointerException.
     */
    private Integer totalPrice;
    private Integer totalQuantity;
    private Long teen;
    /** The store that issued it (ReceiptStoreInfoBO). */
    private String storeName;
    /**
     * The store's details are flat strings on the receipt rather than a linked object, so each
     * receipt carries its own copy of them.
     */
    private String storeAddress;
    private String storeZipCode;
    private String storeCity;
    private String storePhone;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Integer totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Integer getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(Integer totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public Long getTeen() {
        return teen;
    }

    public void setTeen(Long teen) {
        this.teen = teen;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getStoreZipCode() {
        return storeZipCode;
    }

    public void setStoreZipCode(String storeZipCode) {
        this.storeZipCode = storeZipCode;
    }

    public String getStoreCity() {
        return storeCity;
    }

    public void setStoreCity(String storeCity) {
        this.storeCity = storeCity;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public void setStorePhone(String storePhone) {
        this.storePhone = storePhone;
    }
}

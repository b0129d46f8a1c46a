/*
 * Keeps one order of the user in the local Realm database, keyed by the order id. It holds dates,
 * totals, status, barcode, gift options, shipping and payment details and the order's tracking
 * record, plus nested lists of cart items, payments, adjustments, customizations and suborders.
 * Every field has a realmGet$/realmSet$ pair from the Realm proxy interface the class implements.
 * The public getters and setters forward to that pair instead of touching fields, and some fields
 * are reached only through the pair. Lists start empty; primitive fields start at 0 or false.
 */
package es.braratra.elvatec.data;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.es_braratra_elvatec_data_WalletOrderRealmRealmProxyInterface;
import java.util.Date;

/**
 * An order of the user as the local database keeps it, so it can be shown and returned
 * without asking the server again. The id is the order's.
 */
public class WalletOrderRealm extends RealmObject implements es_braratra_elvatec_data_WalletOrderRealmRealmProxyInterface {

    /**
     * Realm primary key: each order id is stored at most once, so saving an order whose id is
     * already stored needs an insert-or-update call, while a plain insert of the same id is
     * rejected by Realm.
     */
    @PrimaryKey
    private Long id;
    /**
     * date and lastUpdate are java.util.Date values, whereas deliveryDate further down is kept as
     * text.
     */
    private Date date;
    private Date lastUpdate;
    /**
     * A single linked tracking record for the whole order; each SubOrderRealm has its own
     * orderTracking, so order-level and suborder-level tracking are stored separately.
     */
    private OrderTrackingRealm orderTracking;
    /**
     * totalOrder, totalProduct and totalAdjustment are boxed Longs and may be null, while
     * mShippingPrice and tax are primitive longs that read 0 when never set; code combining them
     * has to handle both cases.
     */
    private Long totalOrder;
    private Long totalProduct;
    private Long totalAdjustment;
    private String status;
    private String barcode;
    /**
     * A nullable Boolean, so null, false and true are three distinct states, and unboxing null
     * throws NullPointerException.
     */
    private Boolean giftPacking;
    private String giftMessage;
    /**
     * Every list field starts as an empty RealmList, so on a new order each list getter returns a
     * non-null list until a setter passes null.
     */
    private RealmList<CartItemRealm> items = new RealmList<>();
    /**
     * The public accessors drop the m prefix (getPayments, setPayments), but Realm names the
     * stored column after the field, so renaming the field changes the stored schema.
     */
    private RealmList<PaymentCartRealm> mPayments = new RealmList<>();
    private long mShippingPrice;
    private long tax;
    /**
     * mIsReplacement and mPhonePurchase are primitive booleans with no public getter or setter;
     * they default to false and are reached only through their realmGet$/realmSet$ pair.
     */
    private boolean mIsReplacement;
    private RealmList<AdjustmentCartRealm> adjustments = new RealmList<>();
    private RealmList<CustomizationRealm> customizations = new RealmList<>();
    private boolean mPhonePurchase;
    private Boolean isPaperless;
    private String shippingKind;
    /**
     * Primitive long with no public accessor: an order where it was never set reads 0, never null.
     */
    private long eventId;
    private Boolean sfiCartEnabled;
    private String shippingMethodId;
    private String shippingMethod;
    private String paymentName;
    /**
     * Primitive long, so an order where it was never set reads 0 through getTeenUserId rather than
     * null.
     */
    private long mTeenUserId;
    /**
     * Held as an int rather than a boolean, with no public getter or setter; only
     * realmGet$isNoNexus and realmSet$isNoNexus touch it.
     */
    private int isNoNexus;
    private String giftTicket;
    /**
     * Suborders of the order; each carries its own id, status, tracking and items.
     */
    private RealmList<SubOrderRealm> suborders = new RealmList<>();
    /**
     * isReturnableDate and isEnabledReturnableDateLimit are nullable Integers, not Booleans, and
     * are reached only through their interface pairs.
     */
    private Integer isReturnableDate;
    private Integer isEnabledReturnableDateLimit;
    /**
     * Kept as text, unlike date and lastUpdate, so its format is whatever the writer stored.
     */
    private String deliveryDate;
    private String eInvoiceStatus;
    private String shippingDescription;
    /**
     * repayable and repay are nullable Booleans with public accessors; null must be checked before
     * unboxing.
     */
    private Boolean repayable;
    private Boolean repay;
    /**
     * No public accessor; read and written only through realmGet$courier and realmSet$courier.
     */
    private String courier;

    /**
     * Interface accessor pair for id; getId and setId forward here, and the same pairing holds for
     * every field with a public accessor.
     */
    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(Long value) {
        this.id = value;
    }

    @Override
    public Date realmGet$date() {
        return date;
    }

    @Override
    public void realmSet$date(Date value) {
        this.date = value;
    }

    @Override
    public Date realmGet$lastUpdate() {
        return lastUpdate;
    }

    @Override
    public void realmSet$lastUpdate(Date value) {
        this.lastUpdate = value;
    }

    @Override
    public OrderTrackingRealm realmGet$orderTracking() {
        return orderTracking;
    }

    @Override
    public void realmSet$orderTracking(OrderTrackingRealm value) {
        this.orderTracking = value;
    }

    @Override
    public Long realmGet$totalOrder() {
        return totalOrder;
    }

    @Override
    public void realmSet$totalOrder(Long value) {
        this.totalOrder = value;
    }

    @Override
    public Long realmGet$totalProduct() {
        return totalProduct;
    }

    @Override
    public void realmSet$totalProduct(Long value) {
        this.totalProduct = value;
    }

    @Override
    public Long realmGet$totalAdjustment() {
        return totalAdjustment;
    }

    @Override
    public void realmSet$totalAdjustment(Long value) {
        this.totalAdjustment = value;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(String value) {
        this.status = value;
    }

    @Override
    public String realmGet$barcode() {
        return barcode;
    }

    @Override
    public void realmSet$barcode(String value) {
        this.barcode = value;
    }

    @Override
    public Boolean realmGet$giftPacking() {
        return giftPacking;
    }

    @Override
    public void realmSet$giftPacking(Boolean value) {
        this.giftPacking = value;
    }

    @Override
    public String realmGet$giftMessage() {
        return giftMessage;
    }

    @Override
    public void realmSet$giftMessage(String value) {
        this.giftMessage = value;
    }

    /**
     * Returns the list object the field holds, not a copy, so adding to it changes this order's
     * items directly.
     */
    @Override
    public RealmList<CartItemRealm> realmGet$items() {
        return items;
    }

    @Override
    public void realmSet$items(RealmList<CartItemRealm> value) {
        this.items = value;
    }

    @Override
    public RealmList<PaymentCartRealm> realmGet$mPayments() {
        return mPayments;
    }

    @Override
    public void realmSet$mPayments(RealmList<PaymentCartRealm> value) {
        this.mPayments = value;
    }

    /**
     * mShippingPrice and tax use primitive long in their accessors as well, so they never hand
     * back null.
     */
    @Override
    public long realmGet$mShippingPrice() {
        return mShippingPrice;
    }

    @Override
    public void realmSet$mShippingPrice(long value) {
        this.mShippingPrice = value;
    }

    @Override
    public long realmGet$tax() {
        return tax;
    }

    @Override
    public void realmSet$tax(long value) {
        this.tax = value;
    }

    @Override
    public boolean realmGet$mIsReplacement() {
        return mIsReplacement;
    }

    @Override
    public void realmSet$mIsReplacement(boolean value) {
        this.mIsReplacement = value;
    }

    @Override
    public RealmList<AdjustmentCartRealm> realmGet$adjustments() {
        return adjustments;
    }

    @Override
    public void realmSet$adjustments(RealmList<AdjustmentCartRealm> value) {
        this.adjustments = value;
    }

    @Override
    public RealmList<CustomizationRealm> realmGet$customizations() {
        return customizations;
    }

    @Override
    public void realmSet$customizations(RealmList<CustomizationRealm> value) {
        this.customizations = value;
    }

    @Override
    public boolean realmGet$mPhonePurchase() {
        return mPhonePurchase;
    }

    @Override
    public void realmSet$mPhonePurchase(boolean value) {
        this.mPhonePurchase = value;
    }

    @Override
    public Boolean realmGet$isPaperless() {
        return isPaperless;
    }

    @Override
    public void realmSet$isPaperless(Boolean value) {
        this.isPaperless = value;
    }

    @Override
    public String realmGet$shippingKind() {
        return shippingKind;
    }

    @Override
    public void realmSet$shippingKind(String value) {
        this.shippingKind = value;
    }

    @Override
    public long realmGet$eventId() {
        return eventId;
    }

    @Override
    public void realmSet$eventId(long value) {
        this.eventId = value;
    }

    @Override
    public Boolean realmGet$sfiCartEnabled() {
        return sfiCartEnabled;
    }

    @Override
    public void realmSet$sfiCartEnabled(Boolean value) {
        this.sfiCartEnabled = value;
    }

    @Override
    public String realmGet$shippingMethodId() {
        return shippingMethodId;
    }

    @Override
    public void realmSet$shippingMethodId(String value) {
        this.shippingMethodId = value;
    }

    @Override
    public String realmGet$shippingMethod() {
        return shippingMethod;
    }

    @Override
    public void realmSet$shippingMethod(String value) {
        this.shippingMethod = value;
    }

    @Override
    public String realmGet$paymentName() {
        return paymentName;
    }

    @Override
    public void realmSet$paymentName(String value) {
        this.paymentName = value;
    }

    @Override
    public long realmGet$mTeenUserId() {
        return mTeenUserId;
    }

    @Override
    public void realmSet$mTeenUserId(long value) {
        this.mTeenUserId = value;
    }

    @Override
    public int realmGet$isNoNexus() {
        return isNoNexus;
    }

    @Override
    public void realmSet$isNoNexus(int value) {
        this.isNoNexus = value;
    }

    @Override
    public String realmGet$giftTicket() {
        return giftTicket;
    }

    @Override
    public void realmSet$giftTicket(String value) {
        this.giftTicket = value;
    }

    @Override
    public RealmList<SubOrderRealm> realmGet$suborders() {
        return suborders;
    }

    @Override
    public void realmSet$suborders(RealmList<SubOrderRealm> value) {
        this.suborders = value;
    }

    @Override
    public Integer realmGet$isReturnableDate() {
        return isReturnableDate;
    }

    @Override
    public void realmSet$isReturnableDate(Integer value) {
        this.isReturnableDate = value;
    }

    @Override
    public Integer realmGet$isEnabledReturnableDateLimit() {
        return isEnabledReturnableDateLimit;
    }

    @Override
    public void realmSet$isEnabledReturnableDateLimit(Integer value) {
        this.isEnabledReturnableDateLimit = value;
    }

    @Override
    public String realmGet$deliveryDate() {
        return deliveryDate;
    }

    @Override
    public void realmSet$deliveryDate(String value) {
        this.deliveryDate = value;
    }

    @Override
    public String realmGet$eInvoiceStatus() {
        return eInvoiceStatus;
    }

    @Override
    public void realmSet$eInvoiceStatus(String value) {
        this.eInvoiceStatus = value;
    }

    @Override
    public String realmGet$shippingDescription() {
        return shippingDescription;
    }

    @Override
    public void realmSet$shippingDescription(String value) {
        this.shippingDescription = value;
    }

    @Override
    public Boolean realmGet$repayable() {
        return repayable;
    }

    @Override
    public void realmSet$repayable(Boolean value) {
        this.repayable = value;
    }

    @Override
    public Boolean realmGet$repay() {
        return repay;
    }

    @Override
    public void realmSet$repay(Boolean value) {
        this.repay = value;
    }

    @Override
    public String realmGet$courier() {
        return courier;
    }

    @Override
    public void realmSet$courier(String value) {
        this.courier = value;
    }

    /**
     * Forwards to realmGet$id instead of reading the field, so whatever the interface accessor
     * does also applies to callers of getId.
     */
    public Long getId() {
        return realmGet$id();
    }

    public void setId(Long id) {
        realmSet$id(id);
    }

    public Date getDate() {
        return realmGet$date();
    }

    public void setDate(Date date) {
        realmSet$date(date);
    }

    public Date getLastUpdate() {
        return realmGet$lastUpdate();
    }

    public void setLastUpdate(Date lastUpdate) {
        realmSet$lastUpdate(lastUpdate);
    }

    /**
     * Forwards to realmGet$orderTracking; the result is null when no tracking record was ever set.
     */
    public OrderTrackingRealm getOrderTracking() {
        return realmGet$orderTracking();
    }

    public void setOrderTracking(OrderTrackingRealm orderTracking) {
        realmSet$orderTracking(orderTracking);
    }

    public Long getTotalOrder() {
        return realmGet$totalOrder();
    }

    public void setTotalOrder(Long totalOrder) {
        realmSet$totalOrder(totalOrder);
    }

    public Long getTotalProduct() {
        return realmGet$totalProduct();
    }

    public void setTotalProduct(Long totalProduct) {
        realmSet$totalProduct(totalProduct);
    }

    public Long getTotalAdjustment() {
        return realmGet$totalAdjustment();
    }

    public void setTotalAdjustment(Long totalAdjustment) {
        realmSet$totalAdjustment(totalAdjustment);
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    public String getBarcode() {
        return realmGet$barcode();
    }

    public void setBarcode(String barcode) {
        realmSet$barcode(barcode);
    }

    public Boolean getGiftPacking() {
        return realmGet$giftPacking();
    }

    public void setGiftPacking(Boolean giftPacking) {
        realmSet$giftPacking(giftPacking);
    }

    public String getGiftMessage() {
        return realmGet$giftMessage();
    }

    public void setGiftMessage(String giftMessage) {
        realmSet$giftMessage(giftMessage);
    }

    /**
     * Returns the same list the field holds, so changes made through it show up on this order.
     */
    public RealmList<CartItemRealm> getItems() {
        return realmGet$items();
    }

    /**
     * Replaces the list reference through realmSet$items; passing null makes later getItems calls
     * return null.
     */
    public void setItems(RealmList<CartItemRealm> items) {
        realmSet$items(items);
    }

    /**
     * Public name drops the m prefix; it reads the mPayments field through realmGet$mPayments.
     */
    public RealmList<PaymentCartRealm> getPayments() {
        return realmGet$mPayments();
    }

    public void setPayments(RealmList<PaymentCartRealm> mPayments) {
        realmSet$mPayments(mPayments);
    }

    /**
     * Primitive return type: an order whose shipping price was never set reports 0.
     */
    public long getShippingPrice() {
        return realmGet$mShippingPrice();
    }

    public void setShippingPrice(long mShippingPrice) {
        realmSet$mShippingPrice(mShippingPrice);
    }

    public long getTax() {
        return realmGet$tax();
    }

    public void setTax(long tax) {
        realmSet$tax(tax);
    }

    public RealmList<AdjustmentCartRealm> getAdjustments() {
        return realmGet$adjustments();
    }

    public void setAdjustments(RealmList<AdjustmentCartRealm> adjustments) {
        realmSet$adjustments(adjustments);
    }

    public RealmList<CustomizationRealm> getCustomizations() {
        return realmGet$customizations();
    }

    public void setCustomizations(RealmList<CustomizationRealm> customizations) {
        realmSet$customizations(customizations);
    }

    /**
     * getPaperless and setPaperless map to the isPaperless field; the result is null when it was
     * never set.
     */
    public Boolean getPaperless() {
        return realmGet$isPaperless();
    }

    public void setPaperless(Boolean isPaperless) {
        realmSet$isPaperless(isPaperless);
    }

    public String getShippingKind() {
        return realmGet$shippingKind();
    }

    public void setShippingKind(String shippingKind) {
        realmSet$shippingKind(shippingKind);
    }

    /**
     * Returns the nullable Boolean as stored; callers unboxing it must check for null.
     */
    public Boolean getSfiCartEnabled() {
        return realmGet$sfiCartEnabled();
    }

    public void setSfiCartEnabled(Boolean sfiCartEnabled) {
        realmSet$sfiCartEnabled(sfiCartEnabled);
    }

    public String getShippingMethodId() {
        return realmGet$shippingMethodId();
    }

    public void setShippingMethodId(String shippingMethodId) {
        realmSet$shippingMethodId(shippingMethodId);
    }

    public String getShippingMethod() {
        return realmGet$shippingMethod();
    }

    public void setShippingMethod(String shippingMethod) {
        realmSet$shippingMethod(shippingMethod);
    }

    public String getPaymentName() {
        return realmGet$paymentName();
    }

    public void setPaymentName(String paymentName) {
        realmSet$paymentName(paymentName);
    }

    /**
     * Reads mTeenUserId through its interface accessor; 0 when never set.
     */
    public long getTeenUserId() {
        return realmGet$mTeenUserId();
    }

    public void setTeenUserId(long mTeenUserId) {
        realmSet$mTeenUserId(mTeenUserId);
    }

    public String getGiftTicket() {
        return realmGet$giftTicket();
    }

    public void setGiftTicket(String giftTicket) {
        realmSet$giftTicket(giftTicket);
    }

    /**
     * Returns the live suborder list held by the field, empty on a new order.
     */
    public RealmList<SubOrderRealm> getSuborders() {
        return realmGet$suborders();
    }

    public void setSuborders(RealmList<SubOrderRealm> suborders) {
        realmSet$suborders(suborders);
    }

    public String getDeliveryDate() {
        return realmGet$deliveryDate();
    }

    public void setDeliveryDate(String deliveryDate) {
        realmSet$deliveryDate(deliveryDate);
    }

    /**
     * Writes eInvoiceStatus through realmSet$eInvoiceStatus.
     */
    public void setEInvoiceStatus(String eInvoiceStatus) {
        realmSet$eInvoiceStatus(eInvoiceStatus);
    }

    public String getShippingDescription() {
        return realmGet$shippingDescription();
    }

    public void setShippingDescription(String shippingDescription) {
        realmSet$shippingDescription(shippingDescription);
    }

    public Boolean getRepayable() {
        return realmGet$repayable();
    }

    public void setRepayable(Boolean repayable) {
        realmSet$repayable(repayable);
    }

    /**
     * Returns the nullable repay flag as stored; distinct from repayable above.
     */
    public Boolean getRepay() {
        return realmGet$repay();
    }

    public void setRepay(Boolean repay) {
        realmSet$repay(repay);
    }
}

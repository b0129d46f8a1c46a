/*
 * Declares the realmGet$ and realmSet$ accessor pairs that Realm uses for every stored field of a
 * wallet order. The order links to one tracking object and holds to-many lists of cart items,
 * payments, adjustments, customizations and suborders. Boxed fields may hold null. The primitive
 * long, int and boolean fields cannot hold null, and they read as zero or false until they are
 * set. Each method name after the dollar sign must match its model field, so renaming one side
 * alone breaks the pairing.
 */
package io.realm;

import es.braratra.elvatec.data.AdjustmentCartRealm;
import es.braratra.elvatec.data.CartItemRealm;
import es.braratra.elvatec.data.CustomizationRealm;
import es.braratra.elvatec.data.OrderTrackingRealm;
import es.braratra.elvatec.data.PaymentCartRealm;
import es.braratra.elvatec.data.SubOrderRealm;

import java.util.Date;

public interface es_braratra_elvatec_data_WalletOrderRealmRealmProxyInterface {
    public Long realmGet$id();
    public void realmSet$id(Long value);
    /**
     * Both date and lastUpdate are stored as java.util.Date, while deliveryDate below is kept as a
     * String.
     */
    public Date realmGet$date();
    public void realmSet$date(Date value);
    public Date realmGet$lastUpdate();
    public void realmSet$lastUpdate(Date value);
    public void realmSet$orderTracking(OrderTrackingRealm value);
    public OrderTrackingRealm realmGet$orderTracking();
    /**
     * The three totals are boxed Long values, so a missing total reads as null rather than zero.
     * Code that does arithmetic on them must check for null first.
     */
    public void realmSet$totalOrder(Long value);
    public Long realmGet$totalOrder();
    public void realmSet$totalProduct(Long value);
    public Long realmGet$totalProduct();
    public void realmSet$totalAdjustment(Long value);
    public Long realmGet$totalAdjustment();
    public void realmSet$status(String value);
    public String realmGet$status();
    public void realmSet$barcode(String value);
    public String realmGet$barcode();
    public void realmSet$giftPacking(Boolean value);
    public Boolean realmGet$giftPacking();
    public void realmSet$giftMessage(String value);
    public String realmGet$giftMessage();
    /**
     * Items reuse the cart item model, so one CartItemRealm type serves both carts and orders.
     */
    public RealmList<CartItemRealm> realmGet$items();
    public void realmSet$items(RealmList<CartItemRealm> value);
    public void realmSet$mPayments(RealmList<PaymentCartRealm> value);
    public RealmList<PaymentCartRealm> realmGet$mPayments();
    /**
     * Shipping price and tax are primitive longs, unlike the boxed totals above, so they never
     * read as null.
     */
    public void realmSet$mShippingPrice(long value);
    public long realmGet$mShippingPrice();
    public long realmGet$tax();
    public void realmSet$tax(long value);
    public void realmSet$mIsReplacement(boolean value);
    public boolean realmGet$mIsReplacement();
    public RealmList<AdjustmentCartRealm> realmGet$adjustments();
    public void realmSet$adjustments(RealmList<AdjustmentCartRealm> value);
    public RealmList<CustomizationRealm> realmGet$customizations();
    public void realmSet$customizations(RealmList<CustomizationRealm> value);
    public boolean realmGet$mPhonePurchase();
    public void realmSet$mPhonePurchase(boolean value);
    public Boolean realmGet$isPaperless();
    public void realmSet$isPaperless(Boolean value);
    public void realmSet$shippingKind(String value);
    public String realmGet$shippingKind();
    public long realmGet$eventId();
    public void realmSet$eventId(long value);
    public Boolean realmGet$sfiCartEnabled();
    public void realmSet$sfiCartEnabled(Boolean value);
    public void realmSet$shippingMethodId(String value);
    public String realmGet$shippingMethodId();
    public void realmSet$shippingMethod(String value);
    public String realmGet$shippingMethod();
    public void realmSet$paymentName(String value);
    public String realmGet$paymentName();
    public long realmGet$mTeenUserId();
    public void realmSet$mTeenUserId(long value);
    /**
     * isNoNexus is stored as an int rather than a boolean, so callers compare it to a number.
     */
    public int realmGet$isNoNexus();
    public void realmSet$isNoNexus(int value);
    public void realmSet$giftTicket(String value);
    public String realmGet$giftTicket();
    public RealmList<SubOrderRealm> realmGet$suborders();
    public void realmSet$suborders(RealmList<SubOrderRealm> value);
    /**
     * These two returnable fields are nullable Integers, not Booleans, so null, zero and other
     * values stay distinct.
     */
    public Integer realmGet$isReturnableDate();
    public void realmSet$isReturnableDate(Integer value);
    public void realmSet$isEnabledReturnableDateLimit(Integer value);
    public Integer realmGet$isEnabledReturnableDateLimit();
    public String realmGet$deliveryDate();
    public void realmSet$deliveryDate(String value);
    public void realmSet$eInvoiceStatus(String value);
    public String realmGet$eInvoiceStatus();
    public String realmGet$shippingDescription();
    public void realmSet$shippingDescription(String value);
    /**
     * repayable and repay are separate nullable Booleans, and each one may be null apart from the
     * other.
     */
    public void realmSet$repayable(Boolean value);
    public Boolean realmGet$repayable();
    public void realmSet$repay(Boolean value);
    public Boolean realmGet$repay();
    public String realmGet$courier();
    public void realmSet$courier(String value);
}

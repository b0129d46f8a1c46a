/*
 * Converts orders three ways: the server's OrderDTO into a WalletOrderBO, that BO into a
 * WalletOrderRealm for the local database, and the Realm object back into a BO. Only dtoToBO
 * starts from ShopCartMapper.fill. The two Realm directions copy the lines, payments, adjustments,
 * tracking and sub-orders, and each one mirrors the other. Dates are text in the BO and Date in
 * the Realm object, and they are converted with DATE_PATTERN in Locale.US. A BO sub-order holds
 * only the ids of its lines. The Realm sub-order stores full copies of those lines, taken from the
 * parent order through getSuborderProduct.
 */
package es.braratra.elvatec.data.mapper;

import es.braratra.elvatec.data.AdjustmentCartRealm;
import es.braratra.elvatec.data.CartItemRealm;
import es.braratra.elvatec.data.ImageRealm;
import es.braratra.elvatec.data.OrderTrackingRealm;
import es.braratra.elvatec.data.StatusTrackingRealm;
import es.braratra.elvatec.data.PaymentCartRealm;
import es.braratra.elvatec.data.SubOrderRealm;
import es.braratra.elvatec.data.WalletOrderRealm;
import es.braratra.elvatec.data.bo.AdjustmentCartBO;
import es.braratra.elvatec.data.bo.CartItemBO;
import es.braratra.elvatec.data.bo.OrderTrackingBO;
import es.braratra.elvatec.data.bo.ShippingBundleBO;
import es.braratra.elvatec.data.bo.StatusTrackingBO;
import es.braratra.elvatec.data.dto.object.StatusTrackingDTO;
import es.braratra.elvatec.data.enumeration.OrderSubStatus;
import es.braratra.elvatec.dataobject.shippingunique.bo.DeliveryInfoBO;
import es.braratra.elvatec.dataobject.shippingunique.mapper.DeliveryInfoMapper;
import es.braratra.elvatec.data.dto.PaymentMethodDTO;
import es.braratra.elvatec.data.bo.SubOrderBO;
import es.braratra.elvatec.data.bo.WalletOrderBO;
import es.braratra.elvatec.data.bo.product.ImageBO;
import es.braratra.elvatec.data.dto.object.OrderDTO;
import es.braratra.elvatec.data.dto.object.OrderTrackingDTO;
import es.braratra.elvatec.data.dto.object.SubOrderDTO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.realm.RealmList;

/**
 * Orders as the server sends them, as the app uses them and as the local database keeps them.
 */
public class WalletOrderMapper {

    /** How the order dates are written ("2024-03-01T10:15:00"). */
    static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    /** Null for a null DTO. */
    public static WalletOrderBO dtoToBO(OrderDTO dto) {
        if (dto == null) {
            return null;
        }
        // ShopCartMapper.fill supplies the fields it handles from the DTO. The steps below add the
        // barcode, paperless and teen values, the shipping method id, the tracking and the
        // sub-orders.
        WalletOrderBO order = ShopCartMapper.fill(new WalletOrderBO(), dto);
        order.setBarcode(dto.getBarcode());
        order.setPaperless(dto.isPaperless());
        order.setTeen(dto.getTeen());
        // The shipping method id is kept as text, so 12 becomes "12". With no shipping block, or
        // no id in it, the field stays as the new order left it.
        if (dto.getShipping() != null && dto.getShipping().getShippingMethodId() != null) {
            order.setShippingMethodId(String.valueOf(dto.getShipping().getShippingMethodId()));
        }
        // A null tracking block gives a null tracking, because trackingDtoToBO returns early.
        order.setOrderTrackingBO(trackingDtoToBO(dto.getOrderTracking()));
        List<SubOrderBO> subOrders = new ArrayList<>();
        // A null sub-order list still leaves an empty list on the order, so orders built here
        // always carry a non-null sub-order list.
        if (dto.getSuborders() != null) {
            for (SubOrderDTO subOrderDTO : dto.getSuborders()) {
                SubOrderBO subOrder = new SubOrderBO();
                subOrder.setId(subOrderDTO.getId());
                subOrder.setStatus(subOrderDTO.getStatus());
                subOrder.setOrderTrackingBO(trackingDtoToBO(subOrderDTO.getOrderTracking()));
                // The DTO's lines are first mapped to full items and then reduced to their ids.
                // itemIds drops null lines and lines without an id.
                subOrder.setItems(itemIds(CartItemMapper.dtoToBO(subOrderDTO.getItems())));
                subOrders.add(subOrder);
            }
        }
        order.setSubOrders(subOrders);
        return order;
    }

    /** An empty list for a null one; the orders keep their order. */
    public static List<WalletOrderBO> dtoToBO(List<OrderDTO> dtos) {
        List<WalletOrderBO> orders = new ArrayList<>();
        if (dtos != null) {
            for (OrderDTO dto : dtos) {
                // A null entry in the input becomes a null entry at the same position, because the
                // single-order dtoToBO returns null for it.
                orders.add(dtoToBO(dto));
            }
        }
        return orders;
    }

    /**
     * Copies one tracking block with its status, number and url. The delivery info goes through
     * DeliveryInfoMapper, and the steps keep the order they arrive in. A null input gives null.
     */
    private static OrderTrackingBO trackingDtoToBO(OrderTrackingDTO dto) {
        if (dto == null) {
            return null;
        }
        OrderTrackingBO tracking = new OrderTrackingBO();
        tracking.setStatus(dto.getStatus());
        tracking.setTrackingNumber(dto.getTrackingNumber());
        tracking.setTrackingUrl(dto.getTrackingUrl());
        if (dto.getDeliveryInfo() != null) {
            tracking.setDeliveryInfo(new DeliveryInfoMapper().dtoToBo(dto.getDeliveryInfo()));
        }
        if (dto.getStatusTracking() != null) {
            for (StatusTrackingDTO stepDTO : dto.getStatusTracking()) {
                StatusTrackingBO step = new StatusTrackingBO();
                step.setStatus(stepDTO.getStatus());
                // The sub-status arrives as a code and becomes an OrderSubStatus through fromCode.
                // trackingBoToRealm turns it back with getCode, so the database keeps only the
                // code.
                step.setSubStatus(OrderSubStatus.fromCode(stepDTO.getSubStatus()));
                step.setDescripcion(stepDTO.getDescripcion());
                step.setFechaActualizacion(stepDTO.getFechaActualizacion());
                // Each step is appended to the list that getStatusTracking returns on the fresh
                // object. This needs a new OrderTrackingBO to hand out a list rather than null.
                tracking.getStatusTracking().add(step);
            }
        }
        return tracking;
    }

    /** What the local database keeps of an order. Null for a null order. */
    public static WalletOrderRealm boToRealm(WalletOrderBO order) {
        if (order == null) {
            return null;
        }
        WalletOrderRealm realm = new WalletOrderRealm();
        realm.setId(order.getId());
        // parseDate turns the text into a Date. Text that does not match DATE_PATTERN is stored as
        // null: "2024-03-01" has no time part, so it gives null. DateFormat.parse ignores text
        // after a match, so "2024-03-01T10:15:00.123" parses as if the ".123" were absent.
        realm.setDate(parseDate(order.getDate()));
        realm.setLastUpdate(parseDate(order.getLastUpdate()));
        // A null tracking on the BO is stored as a null tracking.
        realm.setOrderTracking(trackingBoToRealm(order.getOrderTrackingBO()));
        realm.setTotalOrder(order.getTotalOrder());
        realm.setTotalProduct(order.getTotalProduct());
        realm.setTotalAdjustment(order.getTotalAdjustment());
        realm.setStatus(order.getStatus());
        realm.setBarcode(order.getBarcode());
        realm.setGiftPacking(order.getGiftPacking());
        realm.setGiftMessage(order.getGiftMessage());
        realm.setGiftTicket(order.getGiftTicket());
        realm.setItems(itemsBoToRealm(order.getItems()));
        // Payments are stored by kind and name only. realmToBO rebuilds PaymentMethodDTO objects
        // that carry just those two fields.
        RealmList<PaymentCartRealm> payments = new RealmList<>();
        if (order.getPayment() != null) {
            for (PaymentMethodDTO payment : order.getPayment()) {
                PaymentCartRealm paymentRealm = new PaymentCartRealm();
                paymentRealm.setKind(payment.getKind());
                paymentRealm.setName(payment.getName());
                payments.add(paymentRealm);
            }
        }
        realm.setPayments(payments);
        // A missing shipping price or tax is stored as 0, so after realmToBO these BO fields read
        // 0, not null.
        realm.setShippingPrice(order.getShippingPrice() != null ? order.getShippingPrice() : 0L);
        realm.setTax(order.getTotalTax() != null ? order.getTotalTax() : 0L);
        // Each adjustment is copied field by field into a new Realm row, and realmToBO copies the
        // same seven fields back. A null adjustment list is stored as an empty one.
        RealmList<AdjustmentCartRealm> adjustments = new RealmList<>();
        if (order.getAdjustments() != null) {
            for (AdjustmentCartBO adjustment : order.getAdjustments()) {
                AdjustmentCartRealm adjustmentRealm = new AdjustmentCartRealm();
                adjustmentRealm.setId(adjustment.getId());
                adjustmentRealm.setCode(adjustment.getCode());
                adjustmentRealm.setType(adjustment.getType());
                adjustmentRealm.setDescription(adjustment.getDescription());
                adjustmentRealm.setAmount(adjustment.getAmount());
                adjustmentRealm.setCartNumber(adjustment.getCartNumber());
                adjustmentRealm.setShipping(adjustment.isShipping());
                adjustments.add(adjustmentRealm);
            }
        }
        realm.setAdjustments(adjustments);
        realm.setPaperless(order.isPaperless());
        realm.setShippingKind(order.getShippingKind());
        // Without a shipping block, the three shipping columns stay as the new Realm object left
        // them. With one, a null method id is stored as null and any other id as its text, so 7
        // becomes "7".
        if (order.getShipping() != null) {
            realm.setShippingMethodId(order.getShipping().getShippingMethodId() != null ? String.valueOf(order.getShipping().getShippingMethodId()) : null);
            realm.setShippingMethod(order.getShipping().getName());
            realm.setShippingDescription(order.getShipping().getDescription());
        }
        realm.setSfiCartEnabled(order.getSfiCartEnabled());
        realm.setPaymentName(order.getPaymentName());
        // A missing teen id is stored as 0, and realmToBO then puts 0, not null, on the BO.
        realm.setTeenUserId(order.getTeen() != null ? order.getTeen() : 0L);
        realm.setDeliveryDate(order.getDeliveryDate());
        realm.setRepay(order.getRepay());
        realm.setRepayable(order.getRepayable());
        // The sub-orders are always replaced by a new list, which is empty when the BO has none.
        RealmList<SubOrderRealm> subOrders = new RealmList<>();
        if (order.getSubOrders() != null) {
            for (SubOrderBO subOrder : order.getSubOrders()) {
                SubOrderRealm subOrderRealm = new SubOrderRealm();
                subOrderRealm.setId(subOrder.getId());
                subOrderRealm.setStatus(subOrder.getStatus());
                subOrderRealm.setOrderTracking(trackingBoToRealm(subOrder.getOrderTrackingBO()));
                // The BO sub-order carries only line ids. Its full lines are looked up on the
                // parent order by sub-order id through getSuborderProduct and stored as copies.
                subOrderRealm.setItems(itemsBoToRealm(order.getSuborderProduct(subOrder.getId())));
                subOrders.add(subOrderRealm);
            }
        }
        realm.setSuborders(subOrders);
        return realm;
    }

    /** The order the local database keeps, as the app uses it. Null for a null one. */
    public static WalletOrderBO realmToBO(WalletOrderRealm realm) {
        if (realm == null) {
            return null;
        }
        WalletOrderBO order = new WalletOrderBO();
        order.setId(realm.getId());
        // formatDate writes the stored Date back as DATE_PATTERN text, and null stays null. A date
        // parsed from "2024-03-01T10:15:00.123" comes back as "2024-03-01T10:15:00".
        order.setDate(formatDate(realm.getDate()));
        order.setLastUpdate(formatDate(realm.getLastUpdate()));
        order.setOrderTrackingBO(trackingRealmToBO(realm.getOrderTracking()));
        order.setTotalOrder(realm.getTotalOrder());
        order.setTotalProduct(realm.getTotalProduct());
        order.setTotalAdjustment(realm.getTotalAdjustment());
        // The stored tax is read with getTax and set as totalTax, the reverse of what boToRealm
        // does.
        order.setTotalTax(realm.getTax());
        order.setShippingPrice(realm.getShippingPrice());
        order.setStatus(realm.getStatus());
        order.setBarcode(realm.getBarcode());
        order.setGiftPacking(realm.getGiftPacking());
        order.setGiftMessage(realm.getGiftMessage());
        order.setGiftTicket(realm.getGiftTicket());
        // The stored lines are rebuilt as full CartItemBO objects. A null list gives an empty one.
        order.setItems(itemsRealmToBO(realm.getItems()));
        List<PaymentMethodDTO> payments = new ArrayList<>();
        if (realm.getPayments() != null) {
            for (PaymentCartRealm paymentRealm : realm.getPayments()) {
                PaymentMethodDTO payment = new PaymentMethodDTO();
                payment.setKind(paymentRealm.getKind());
                payment.setName(paymentRealm.getName());
                payments.add(payment);
            }
        }
        order.setPayment(payments);
        List<AdjustmentCartBO> adjustments = new ArrayList<>();
        if (realm.getAdjustments() != null) {
            for (AdjustmentCartRealm adjustmentRealm : realm.getAdjustments()) {
                AdjustmentCartBO adjustment = new AdjustmentCartBO();
                adjustment.setId(adjustmentRealm.getId());
                adjustment.setCode(adjustmentRealm.getCode());
                adjustment.setType(adjustmentRealm.getType());
                adjustment.setDescription(adjustmentRealm.getDescription());
                adjustment.setAmount(adjustmentRealm.getAmount());
                adjustment.setCartNumber(adjustmentRealm.getCartNumber());
                adjustment.setShipping(adjustmentRealm.isShipping());
                adjustments.add(adjustment);
            }
        }
        order.setAdjustments(adjustments);
        order.setPaperless(realm.getPaperless());
        order.setShippingKind(realm.getShippingKind());
        order.setShippingMethodId(realm.getShippingMethodId());
        // A ShippingBundleBO is rebuilt only when at least one of the three stored shipping
        // columns is set. If none is set, the BO keeps the shipping the new object started with.
        if (realm.getShippingMethodId() != null || realm.getShippingMethod() != null || realm.getShippingDescription() != null) {
            ShippingBundleBO shipping = new ShippingBundleBO();
            // The text id that boToRealm wrote from a Long turns back into the same Long, so "7"
            // becomes 7. Long.valueOf throws NumberFormatException on text that is not a number.
            shipping.setShippingMethodId(realm.getShippingMethodId() != null ? Long.valueOf(realm.getShippingMethodId()) : null);
            shipping.setName(realm.getShippingMethod());
            shipping.setDescription(realm.getShippingDescription());
            order.setShipping(shipping);
        }
        order.setSfiCartEnabled(realm.getSfiCartEnabled());
        order.setPaymentName(realm.getPaymentName());
        // A teen id stored as 0, because it was missing, comes back as 0.
        order.setTeen(realm.getTeenUserId());
        order.setDeliveryDate(realm.getDeliveryDate());
        order.setRepay(realm.getRepay());
        order.setRepayable(realm.getRepayable());
        List<SubOrderBO> subOrders = new ArrayList<>();
        if (realm.getSuborders() != null) {
            for (SubOrderRealm subOrderRealm : realm.getSuborders()) {
                SubOrderBO subOrder = new SubOrderBO();
                subOrder.setId(subOrderRealm.getId());
                subOrder.setStatus(subOrderRealm.getStatus());
                subOrder.setOrderTrackingBO(trackingRealmToBO(subOrderRealm.getOrderTracking()));
                // The stored full lines are mapped back and reduced to their ids. This gives
                // sub-orders the same form that dtoToBO gives them.
                subOrder.setItems(itemIds(itemsRealmToBO(subOrderRealm.getItems())));
                subOrders.add(subOrder);
            }
        }
        order.setSubOrders(subOrders);
        return order;
    }

    /**
     * Copies each line field by field into a new RealmList, and a null list gives an empty
     * RealmList. An image, when present, becomes a new ImageRealm with only its url and timestamp.
     */
    private static RealmList<CartItemRealm> itemsBoToRealm(List<CartItemBO> items) {
        RealmList<CartItemRealm> itemsRealm = new RealmList<>();
        if (items != null) {
            for (CartItemBO item : items) {
                CartItemRealm itemRealm = new CartItemRealm();
                itemRealm.setId(item.getId());
                itemRealm.setName(item.getName());
                itemRealm.setStyle(item.getStyle());
                itemRealm.setSku(item.getSku());
                itemRealm.setReturnableRequestQuantity(item.getReturnableRequestQuantity());
                itemRealm.setDisplayReference(item.getDisplayReference());
                itemRealm.setPrice(item.getPrice());
                itemRealm.setComparePrice(item.getComparePrice());
                itemRealm.setColorId(item.getColorId());
                itemRealm.setSize(item.getSize());
                itemRealm.setQuantity(item.getQuantity());
                itemRealm.setOldPrice(item.getOldPrice());
                itemRealm.setReference(item.getReference());
                itemRealm.setColor(item.getColor());
                itemRealm.setAutoAdd(item.isAutoAdd());
                itemRealm.setReturnable(item.isReturnable());
                if (item.getImage() != null) {
                    ImageRealm image = new ImageRealm();
                    image.setUrl(item.getImage().getUrl());
                    image.setTimestamp(item.getImage().getTimestamp());
                    itemRealm.setImage(image);
                }
                itemsRealm.add(itemRealm);
            }
        }
        return itemsRealm;
    }

    /**
     * A sub-order keeps the ids of the order lines it carries.
     */
    private static List<Long> itemIds(List<CartItemBO> items) {
        List<Long> ids = new ArrayList<>();
        if (items != null) {
            for (CartItemBO item : items) {
                // Null lines and lines without an id are skipped, so the result can be shorter
                // than the input. Three lines, one of them with a null id, give two ids.
                if (item != null && item.getId() != null) {
                    ids.add(item.getId());
                }
            }
        }
        return ids;
    }

    /**
     * Mirrors itemsBoToRealm field for field, and a null list gives an empty list. A stored image
     * becomes a new ImageBO with only its url and timestamp.
     */
    private static List<CartItemBO> itemsRealmToBO(List<CartItemRealm> itemsRealm) {
        List<CartItemBO> items = new ArrayList<>();
        if (itemsRealm != null) {
            for (CartItemRealm itemRealm : itemsRealm) {
                CartItemBO item = new CartItemBO();
                item.setId(itemRealm.getId());
                item.setName(itemRealm.getName());
                item.setStyle(itemRealm.getStyle());
                item.setSku(itemRealm.getSku());
                item.setReturnableRequestQuantity(itemRealm.getReturnableRequestQuantity());
                item.setDisplayReference(itemRealm.getDisplayReference());
                item.setPrice(itemRealm.getPrice());
                item.setComparePrice(itemRealm.getComparePrice());
                item.setColorId(itemRealm.getColorId());
                item.setSize(itemRealm.getSize());
                item.setQuantity(itemRealm.getQuantity());
                item.setOldPrice(itemRealm.getOldPrice());
                item.setReference(itemRealm.getReference());
                item.setColor(itemRealm.getColor());
                item.setAutoAdd(itemRealm.getAutoAdd());
                item.setReturnable(itemRealm.getReturnable());
                if (itemRealm.getImage() != null) {
                    ImageBO image = new ImageBO();
                    image.setUrl(itemRealm.getImage().getUrl());
                    image.setTimestamp(itemRealm.getImage().getTimestamp());
                    item.setImage(image);
                }
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Copies a tracking into a new Realm object, and a null tracking gives null. The steps keep
     * their order.
     */
    private static OrderTrackingRealm trackingBoToRealm(OrderTrackingBO tracking) {
        if (tracking == null) {
            return null;
        }
        OrderTrackingRealm realm = new OrderTrackingRealm();
        realm.setStatus(tracking.getStatus());
        realm.setTrackingNumber(tracking.getTrackingNumber());
        realm.setTrackingUrl(tracking.getTrackingUrl());
        // Only the delivery date of the delivery info is stored. trackingRealmToBO rebuilds the
        // delivery info from that date alone, so the rest of it is lost on a round trip through
        // the database.
        realm.setDeliveryInfo(tracking.getDeliveryInfo() != null ? tracking.getDeliveryInfo().getDeliveryDate() : null);
        // The step list is iterated without a null check, so the BO must hand out a list here, not
        // null.
        for (StatusTrackingBO step : tracking.getStatusTracking()) {
            StatusTrackingRealm stepRealm = new StatusTrackingRealm();
            stepRealm.setStatus(step.getStatus());
            // A null sub-status is stored as a null code.
            stepRealm.setSubStatus(step.getSubStatus() != null ? step.getSubStatus().getCode() : null);
            stepRealm.setDescripcion(step.getDescripcion());
            stepRealm.setFechaActualizacion(step.getFechaActualizacion());
            realm.getStatusTracking().add(stepRealm);
        }
        return realm;
    }

    private static OrderTrackingBO trackingRealmToBO(OrderTrackingRealm realm) {
        if (realm == null) {
            return null;
        }
        OrderTrackingBO tracking = new OrderTrackingBO();
        tracking.setStatus(realm.getStatus());
        tracking.setTrackingNumber(realm.getTrackingNumber());
        tracking.setTrackingUrl(realm.getTrackingUrl());
        if (realm.getDeliveryInfo() != null) {
            // The delivery info is rebuilt from the stored date, with the other three constructor
            // arguments left null.
            tracking.setDeliveryInfo(new DeliveryInfoBO(realm.getDeliveryInfo(), null, null, null));
        }
        if (realm.getStatusTracking() != null) {
            for (StatusTrackingRealm stepRealm : realm.getStatusTracking()) {
                StatusTrackingBO step = new StatusTrackingBO();
                step.setStatus(stepRealm.getStatus());
                // fromCode turns the stored code back into an OrderSubStatus, the reverse of
                // getCode in trackingBoToRealm.
                step.setSubStatus(OrderSubStatus.fromCode(stepRealm.getSubStatus()));
                step.setDescripcion(stepRealm.getDescripcion());
                step.setFechaActualizacion(stepRealm.getFechaActualizacion());
                tracking.getStatusTracking().add(step);
            }
        }
        return tracking;
    }

    /**
     * A new SimpleDateFormat is made on each call, so no instance is shared between threads, which
     * SimpleDateFormat does not support. It parses in the device's default time zone. A text that
     * cannot be parsed gives null instead of an exception.
     */
    private static Date parseDate(String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(DATE_PATTERN, Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Uses the same pattern, locale and default time zone as parseDate. A Date parsed there from
     * fully matching text therefore formats back to the same text.
     */
    private static String formatDate(Date date) {
        return date != null ? new SimpleDateFormat(DATE_PATTERN, Locale.US).format(date) : null;
    }
}

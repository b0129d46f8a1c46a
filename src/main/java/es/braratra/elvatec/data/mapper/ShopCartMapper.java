/*
 * Builds the app's ShopCartBO from the server's ShopCartDTO. dtoToBO handles null and hands a
 * fresh cart to fill, which is generic so that subclasses of ShopCartBO can be filled the same
 * way. fill copies the scalar fields and derives the item count and item ids from the DTO's lines.
 * It delegates the lines to CartItemMapper, and adjustments, payments, promotions and shipping to
 * private helpers. Adjustments, payments and promotions are always set to lists, possibly empty,
 * never to null.
 */
package es.braratra.elvatec.data.mapper;

import es.braratra.elvatec.data.bo.AdjustmentCartBO;
import es.braratra.elvatec.data.bo.PromoCodeBO;
import es.braratra.elvatec.data.bo.ShippingBundleBO;
import es.braratra.elvatec.data.bo.ShopCartBO;
import es.braratra.elvatec.data.dto.PaymentMethodDTO;
import es.braratra.elvatec.data.dto.object.AdjustmentCartDTO;
import es.braratra.elvatec.data.dto.object.CartItemDTO;
import es.braratra.elvatec.data.dto.object.PromoCodeDTO;
import es.braratra.elvatec.data.dto.object.ShippingBundleDTO;
import es.braratra.elvatec.data.dto.object.ShopCartDTO;

import java.util.ArrayList;
import java.util.List;

public class ShopCartMapper {

    /** Null for a null DTO. */
    public static ShopCartBO dtoToBO(ShopCartDTO dto) {
        if (dto == null) {
            return null;
        }
        return fill(new ShopCartBO(), dto);
    }

    /**
     * Copies the cart's fields into the given cart (an order's cart part too) and gives it back.
     * The line count is the sum of the lines' quantities.
     */
    static <T extends ShopCartBO> T fill(T cart, ShopCartDTO dto) {
        // fill assumes a non-null DTO; dtoToBO checks that before calling it.
        cart.setId(dto.getId());
        cart.setItems(CartItemMapper.dtoToBO(dto.getItems()));
        // The count sums quantities rather than lines. For example, quantities 2, null and 3 give
        // 5, with the null adding nothing.
        int count = 0;
        List<Long> itemIds = new ArrayList<>();
        if (dto.getItems() != null) {
            for (CartItemDTO item : dto.getItems()) {
                count += item.getQuantity() != null ? item.getQuantity().intValue() : 0;
                // Lines without an id still count toward the quantity but add no id, so the id
                // list can be shorter than the line list.
                if (item.getId() != null) {
                    itemIds.add(item.getId());
                }
            }
        }
        cart.setCartItemCount(count);
        cart.setOrderItemsId(itemIds);
        cart.setStatus(dto.getStatus());
        cart.setDate(dto.getDate());
        cart.setLastUpdate(dto.getLastUpdate());
        cart.setDeliveryDate(dto.getDeliveryDate());
        // The cart's own shipping kind wins. The shipping bundle's kind is used only when the
        // cart's kind is null and a bundle exists. For example, a null kind with a bundle of kind
        // X gives X, a kind Y gives Y whatever the bundle says, and both absent give null.
        cart.setShippingKind(dto.getShippingKind() != null || dto.getShipping() == null ? dto.getShippingKind() : dto.getShipping().getKind());
        cart.setPaymentName(dto.getPaymentName());
        cart.setGiftTicket(dto.getGiftTicket());
        cart.setGiftPacking(dto.getGiftPacking());
        cart.setGiftMessage(dto.getGiftMessage());
        cart.setIndomError(dto.getIndomError());
        cart.setTotalProduct(dto.getTotalProduct());
        cart.setTotalOrder(dto.getTotalOrder());
        cart.setTotalAdjustment(dto.getTotalAdjustment());
        cart.setTotalTax(dto.getTotalTax());
        cart.setShippingPrice(dto.getShippingPrice());
        cart.setAdjustments(adjustmentsDtoToBO(dto.getAdjustments()));
        cart.setPayment(paymentDtoToBO(dto.getPayment()));
        cart.setPromotions(promotionsDtoToBO(dto.getPromotions()));
        cart.setShipping(shippingDtoToBO(dto.getShipping()));
        cart.setSfiCartEnabled(dto.getSfiCartEnabled());
        cart.setRefundDataNeeded(dto.getRefundDataNeeded());
        cart.setRepay(dto.getRepay());
        cart.setRepayable(dto.getRepayable());
        return cart;
    }

    /**
     * Returns an empty list, never null, when there are no adjustments. A null shipping flag
     * becomes false.
     */
    private static List<AdjustmentCartBO> adjustmentsDtoToBO(List<AdjustmentCartDTO> dtos) {
        List<AdjustmentCartBO> adjustments = new ArrayList<>();
        if (dtos != null) {
            for (AdjustmentCartDTO dto : dtos) {
                AdjustmentCartBO adjustment = new AdjustmentCartBO();
                adjustment.setId(dto.getId());
                adjustment.setCode(dto.getCode());
                adjustment.setType(dto.getType());
                adjustment.setDescription(dto.getDescription());
                adjustment.setAmount(dto.getAmount());
                adjustment.setCartNumber(dto.getCartNumber());
                adjustment.setShipping(Boolean.TRUE.equals(dto.isShipping()));
                adjustments.add(adjustment);
            }
        }
        return adjustments;
    }

    /**
     * The order keeps the payments as the server gives them (kind and name); nulls are left out.
     */
    private static List<PaymentMethodDTO> paymentDtoToBO(List<PaymentMethodDTO> dtos) {
        // The list is new, but its elements are the server's PaymentMethodDTO objects themselves,
        // so changes to them show in both places.
        List<PaymentMethodDTO> payments = new ArrayList<>();
        if (dtos != null) {
            for (PaymentMethodDTO dto : dtos) {
                if (dto != null) {
                    payments.add(dto);
                }
            }
        }
        return payments;
    }

    /**
     * Only the code and description of each promotion are carried over; a null input gives an
     * empty list.
     */
    private static List<PromoCodeBO> promotionsDtoToBO(List<PromoCodeDTO> dtos) {
        List<PromoCodeBO> promotions = new ArrayList<>();
        if (dtos != null) {
            for (PromoCodeDTO dto : dtos) {
                PromoCodeBO promotion = new PromoCodeBO();
                promotion.setCode(dto.getCode());
                promotion.setDescription(dto.getDescription());
                promotions.add(promotion);
            }
        }
        return promotions;
    }

    /**
     * Unlike the list helpers, a missing shipping bundle gives null, so the cart's shipping can be
     * null.
     */
    private static ShippingBundleBO shippingDtoToBO(ShippingBundleDTO dto) {
        if (dto == null) {
            return null;
        }
        ShippingBundleBO shipping = new ShippingBundleBO();
        shipping.setShippingMethodId(dto.getShippingMethodId());
        shipping.setKind(dto.getKind());
        shipping.setDbcode(dto.getDbcode());
        shipping.setName(dto.getName());
        shipping.setDescription(dto.getDescription());
        shipping.setPrice(dto.getPrice());
        shipping.setPriceWithDiscount(dto.getPriceWithDiscount());
        shipping.setDeliveryDateInfo(dto.getDeliveryDateInfo());
        return shipping;
    }
}

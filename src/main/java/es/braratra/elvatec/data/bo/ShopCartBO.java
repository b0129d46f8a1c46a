/*
 * Holds a cart or order as mutable state filled from outside: lines, adjustments, payments,
 * promotions, the shipping bundle, Long totals and status strings. Most accessors only store or
 * return a field. The list fields start as empty ArrayLists, so their getters return a usable list
 * until a setter passes null. Three methods derive values. getCartItemCount falls back to summing
 * line quantities, and isSfiCreditEnabled and isRefundDataNeeded turn a boxed Boolean into a plain
 * boolean, with null read as false.
 */
package es.braratra.elvatec.data.bo;

import es.braratra.elvatec.data.dto.PaymentMethodDTO;
import java.util.ArrayList;
import java.util.List;

/**
 * The shopping cart, or a placed order: its lines, the adjustments (discounts, shipping, gift cards), the shipping and payments chosen, totals in cents and state.
 */
public class ShopCartBO {

	private Long id;
	/**
	 * items starts empty but may become null through setItems(null); getCartItemCount guards
	 * against that.
	 */
	private List<CartItemBO> items = new ArrayList<>();
	/**
	 * Boxed on purpose: null means no count was given, and that is what makes getCartItemCount sum
	 * the lines instead.
	 */
	private Integer cartItemCount;
	private String status;
	private String date;
	private String lastUpdate;
	private String deliveryDate;
	private String shippingKind;
	private String paymentName;
	private String giftTicket;
	private Boolean giftPacking;
	private String giftMessage;
	/**
	 * The totals are kept as given; no method here adds totalProduct, totalAdjustment, totalTax
	 * and shippingPrice, or checks them against totalOrder.
	 */
	private Long totalProduct;
	private Long totalOrder;
	private Long totalAdjustment;
	private Long totalTax;
	private Long shippingPrice;
	private List<AdjustmentCartBO> adjustments = new ArrayList<>();
	private List<PaymentMethodDTO> payment = new ArrayList<>();
	private List<PromoCodeBO> promotions = new ArrayList<>();
	private ShippingBundleBO shipping;
	/**
	 * Null, false and true are all possible here; isSfiCreditEnabled treats null the same as
	 * false.
	 */
	private Boolean sfiCartEnabled;
	/**
	 * A refund of the order needs the bank data of the user (it cannot go back to how it was paid).
	 */
	private Boolean refundDataNeeded;
	private Boolean repay;
	private Boolean repayable;
	/**
	 * Unlike the other lists, this one has no initial value, so it is null until setOrderItemsId
	 * is called.
	 */
	private List<Long> orderItemsId;
	private String indomError;
	private OrderRmaBO orderRmaBO;

	public ShopCartBO() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public List<CartItemBO> getItems() {
		return items;
	}

	public void setItems(List<CartItemBO> items) {
		this.items = items;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public String getDeliveryDate() {
		return deliveryDate;
	}

	public void setDeliveryDate(String deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public String getShippingKind() {
		return shippingKind;
	}

	public void setShippingKind(String shippingKind) {
		this.shippingKind = shippingKind;
	}

	public String getPaymentName() {
		return paymentName;
	}

	public void setPaymentName(String paymentName) {
		this.paymentName = paymentName;
	}

	public String getGiftTicket() {
		return giftTicket;
	}

	public void setGiftTicket(String giftTicket) {
		this.giftTicket = giftTicket;
	}

	public Boolean getGiftPacking() {
		return giftPacking;
	}

	public void setGiftPacking(Boolean giftPacking) {
		this.giftPacking = giftPacking;
	}

	public String getGiftMessage() {
		return giftMessage;
	}

	public void setGiftMessage(String giftMessage) {
		this.giftMessage = giftMessage;
	}

	public Long getTotalProduct() {
		return totalProduct;
	}

	public void setTotalProduct(Long totalProduct) {
		this.totalProduct = totalProduct;
	}

	public Long getTotalOrder() {
		return totalOrder;
	}

	public void setTotalOrder(Long totalOrder) {
		this.totalOrder = totalOrder;
	}

	public Long getTotalAdjustment() {
		return totalAdjustment;
	}

	public void setTotalAdjustment(Long totalAdjustment) {
		this.totalAdjustment = totalAdjustment;
	}

	public Long getTotalTax() {
		return totalTax;
	}

	public void setTotalTax(Long totalTax) {
		this.totalTax = totalTax;
	}

	public Long getShippingPrice() {
		return shippingPrice;
	}

	public void setShippingPrice(Long shippingPrice) {
		this.shippingPrice = shippingPrice;
	}

	public List<AdjustmentCartBO> getAdjustments() {
		return adjustments;
	}

	public void setAdjustments(List<AdjustmentCartBO> adjustments) {
		this.adjustments = adjustments;
	}

	public List<PaymentMethodDTO> getPayment() {
		return payment;
	}

	public void setPayment(List<PaymentMethodDTO> payment) {
		this.payment = payment;
	}

	public List<PromoCodeBO> getPromotions() {
		return promotions;
	}

	public void setPromotions(List<PromoCodeBO> promotions) {
		this.promotions = promotions;
	}

	public ShippingBundleBO getShipping() {
		return shipping;
	}

	public void setShipping(ShippingBundleBO shipping) {
		this.shipping = shipping;
	}

	public Boolean getSfiCartEnabled() {
		return sfiCartEnabled;
	}

	public void setSfiCartEnabled(Boolean sfiCartEnabled) {
		this.sfiCartEnabled = sfiCartEnabled;
	}

	public Boolean getRepay() {
		return repay;
	}

	public void setRepay(Boolean repay) {
		this.repay = repay;
	}

	public Boolean getRepayable() {
		return repayable;
	}

	public void setRepayable(Boolean repayable) {
		this.repayable = repayable;
	}

	public List<Long> getOrderItemsId() {
		return orderItemsId;
	}

	public void setOrderItemsId(List<Long> orderItemsId) {
		this.orderItemsId = orderItemsId;
	}

	public String getIndomError() {
		return indomError;
	}

	public void setIndomError(String indomError) {
		this.indomError = indomError;
	}

	public OrderRmaBO getOrderRmaBO() {
		return orderRmaBO;
	}

	public void setOrderRmaBO(OrderRmaBO orderRmaBO) {
		this.orderRmaBO = orderRmaBO;
	}

	/**
	 * The number of units in the cart: the count the backend gave, else the sum of the lines'
	 * quantities.
	 */
	public int getCartItemCount() {
		// A given count wins even when it is 0, so a cart with cartItemCount 0 reports 0 whatever
		// its lines hold.
		if (cartItemCount != null) {
			return cartItemCount;
		}
		int total = 0;
		// Without a given count, a null or empty items list gives 0.
		if (items != null) {
			for (CartItemBO item : items) {
				// Null lines and lines with a null quantity are skipped rather than failing. For
				// example, quantities 2, null and 3 give 2 + 3 = 5.
				if (item != null && item.getQuantity() != null) {
					total += item.getQuantity().intValue();
				}
			}
		}
		return total;
	}

	public void setCartItemCount(Integer cartItemCount) {
		this.cartItemCount = cartItemCount;
	}

	/**
	 * True when the order was paid with store credit (SFI) and can be refunded to it.
	 */
	public boolean isSfiCreditEnabled() {
		// Boolean.TRUE.equals never throws, so a null sfiCartEnabled returns false.
		return Boolean.TRUE.equals(sfiCartEnabled);
	}

	/**
	 * The boxed getter returns null when unset, while isRefundDataNeeded below reads the same
	 * field as false; callers choose which one they need.
	 */
	public Boolean getRefundDataNeeded() {
		return refundDataNeeded;
	}

	public void setRefundDataNeeded(Boolean refundDataNeeded) {
		this.refundDataNeeded = refundDataNeeded;
	}

	public boolean isRefundDataNeeded() {
		// Null-safe in the same way as isSfiCreditEnabled: only an explicit TRUE gives true.
		return Boolean.TRUE.equals(refundDataNeeded);
	}
}

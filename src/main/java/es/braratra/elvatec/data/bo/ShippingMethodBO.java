/*
 * Holds one shipping method as plain mutable state: identifiers, texts, two prices, delivery
 * information for the whole method and per order line, and whether the cart may use it now. Apart
 * from isDelivery, which reads kind, each accessor only stores or returns its field, and setters
 * keep the reference they are given.
 */
package es.braratra.elvatec.data.bo;

import es.braratra.elvatec.dataobject.shippingunique.bo.DeliveryInfoBO;
import es.braratra.elvatec.dataobject.shippingunique.bo.OrderItemShippingBO;
import java.util.List;
import java.util.Map;

/**
 * A shipping method the cart can be sent with: kind ("delivery", "pickup", "droppoint"), its code, texts and price in cents, before and after discounts.
 */
public class ShippingMethodBO {

	private Long id;
	private String kind;
	private String dbcode;
	private String name;
	private String description;
	/**
	 * Both prices are boxed, so either can be null when it was not sent; nothing here derives
	 * priceWithDiscounts from price or checks that one is lower.
	 */
	private Integer price;
	private Integer priceWithDiscounts;
	/**
	 * deliveryInfo describes the method as a whole, while deliveryInfoByOrderItem keys a
	 * DeliveryInfoBO by a Long per line, so the two can differ for the same method.
	 */
	private DeliveryInfoBO deliveryInfo;
	private List<OrderItemShippingBO> orderItems;
	private Map<Long, DeliveryInfoBO> deliveryInfoByOrderItem;
	/**
	 * The primitive field is named isDDDAllowed, but its accessors are isDDDAllowed and
	 * setDDDAllowed; it starts false.
	 */
	private boolean isDDDAllowed;
	private String reason;
	/**
	 * Starts true, so a newly built method counts as usable until setShipMethodEnabled(false) is
	 * called, usually together with a reason.
	 */
	private boolean shipMethodEnabled = true;

	public ShippingMethodBO() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getDbcode() {
		return dbcode;
	}

	public void setDbcode(String dbcode) {
		this.dbcode = dbcode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getPrice() {
		return price;
	}

	public void setPrice(Integer price) {
		this.price = price;
	}

	public Integer getPriceWithDiscounts() {
		return priceWithDiscounts;
	}

	public void setPriceWithDiscounts(Integer priceWithDiscounts) {
		this.priceWithDiscounts = priceWithDiscounts;
	}

	public DeliveryInfoBO getDeliveryInfo() {
		return deliveryInfo;
	}

	public void setDeliveryInfo(DeliveryInfoBO deliveryInfo) {
		this.deliveryInfo = deliveryInfo;
	}

	public List<OrderItemShippingBO> getOrderItems() {
		return orderItems;
	}

	public void setOrderItems(List<OrderItemShippingBO> orderItems) {
		this.orderItems = orderItems;
	}

	public Map<Long, DeliveryInfoBO> getDeliveryInfoByOrderItem() {
		return deliveryInfoByOrderItem;
	}

	public void setDeliveryInfoByOrderItem(Map<Long, DeliveryInfoBO> deliveryInfoByOrderItem) {
		this.deliveryInfoByOrderItem = deliveryInfoByOrderItem;
	}

	public boolean isDDDAllowed() {
		return isDDDAllowed;
	}

	public void setDDDAllowed(boolean dddAllowed) {
		this.isDDDAllowed = dddAllowed;
	}

	/** Why the cart can't be sent with this method, or null when it can. */
	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	/** Whether the cart can be sent with this method now. */
	public boolean isShipMethodEnabled() {
		return shipMethodEnabled;
	}

	public void setShipMethodEnabled(boolean shipMethodEnabled) {
		this.shipMethodEnabled = shipMethodEnabled;
	}

	/** A home delivery method (kind "delivery"). */
	public boolean isDelivery() {
		// The literal is the receiver, so a null kind gives false instead of throwing; the test
		// ignores case, so "DELIVERY" also matches, while "pickup" and "droppoint" do not.
		return "delivery".equalsIgnoreCase(kind);
	}
}

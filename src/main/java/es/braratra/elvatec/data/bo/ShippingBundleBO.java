/*
 * Collects the shipping chosen for the cart in one Serializable object: the chosen method's
 * fields, the methods on offer, delivery info, the requested date, the order items and two flags.
 * Each field is set separately, and nothing here checks that they agree, for example that
 * shippingMethodId belongs to one of shippingMethods. Since Java serialization writes every
 * non-transient field, each object placed in these fields must itself be serializable when this
 * object is written.
 */
package es.braratra.elvatec.data.bo;

import java.io.Serializable;

import es.braratra.elvatec.dataobject.shippingunique.bo.DeliveryInfoBO;
import es.braratra.elvatec.dataobject.shippingunique.bo.OrderItemShippingBO;
import java.util.List;

/**
 * The shipping chosen for the cart: the method (id, kind, code, texts, prices in cents), the delivery date asked for and where it goes (shippingData).
 */
public class ShippingBundleBO implements Serializable {

	private Long shippingMethodId;
	private String kind;
	private String dbcode;
	private String name;
	private String description;
	/**
	 * Boxed, so null means no price was set. price and priceWithDiscount are independent; nothing
	 * derives one from the other.
	 */
	private Integer price;
	private Integer priceWithDiscount;
	private String deliveryDateInfo;
	private ShippingDataBO shippingData;
	/**
	 * Not initialised, so it is null until setShippingMethods is called.
	 */
	private List<ShippingMethodBO> shippingMethods;
	private DeliveryInfoBO deliveryInfo;
	/** The delivery day and time range the user chose (defined delivery date). */
	private RequestDeliveryInfoBO requestDeliveryInfo;
	private List<OrderItemShippingBO> orderItems;
	/**
	 * Primitive, so it is false until setDDDAllowed is called.
	 */
	private boolean isDDDAllowed;
	/** The pickup is at a store that only serves its employees (their suborders are shown as one). */
	private boolean isOnlyEmployee;

	public ShippingBundleBO() {
	}

	public Long getShippingMethodId() {
		return shippingMethodId;
	}

	public void setShippingMethodId(Long shippingMethodId) {
		this.shippingMethodId = shippingMethodId;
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

	public Integer getPriceWithDiscount() {
		return priceWithDiscount;
	}

	public void setPriceWithDiscount(Integer priceWithDiscount) {
		this.priceWithDiscount = priceWithDiscount;
	}

	public String getDeliveryDateInfo() {
		return deliveryDateInfo;
	}

	public void setDeliveryDateInfo(String deliveryDateInfo) {
		this.deliveryDateInfo = deliveryDateInfo;
	}

	public ShippingDataBO getShippingData() {
		return shippingData;
	}

	public void setShippingData(ShippingDataBO shippingData) {
		this.shippingData = shippingData;
	}

	public List<ShippingMethodBO> getShippingMethods() {
		return shippingMethods;
	}

	public void setShippingMethods(List<ShippingMethodBO> shippingMethods) {
		this.shippingMethods = shippingMethods;
	}

	public DeliveryInfoBO getDeliveryInfo() {
		return deliveryInfo;
	}

	public void setDeliveryInfo(DeliveryInfoBO deliveryInfo) {
		this.deliveryInfo = deliveryInfo;
	}

	public RequestDeliveryInfoBO getRequestDeliveryInfo() {
		return requestDeliveryInfo;
	}

	public void setRequestDeliveryInfo(RequestDeliveryInfoBO requestDeliveryInfo) {
		this.requestDeliveryInfo = requestDeliveryInfo;
	}

	public List<OrderItemShippingBO> getOrderItems() {
		return orderItems;
	}

	public void setOrderItems(List<OrderItemShippingBO> orderItems) {
		this.orderItems = orderItems;
	}

	public boolean isDDDAllowed() {
		return isDDDAllowed;
	}

	/**
	 * Reads the same field as getPriceWithDiscount; both names return priceWithDiscount.
	 */
	public Integer getPriceWithDiscounts() {
		return priceWithDiscount;
	}

	public void setDDDAllowed(boolean dddAllowed) {
		this.isDDDAllowed = dddAllowed;
	}

	/**
	 * There is no setter here, so the flag stays false after construction. A deserialized copy
	 * carries whatever value was written.
	 */
	public boolean isOnlyEmployee() {
		return isOnlyEmployee;
	}
}

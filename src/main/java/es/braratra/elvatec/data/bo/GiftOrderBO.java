/*
 * Holds an order's id, barcode, date text and cart items. The items list starts empty rather than
 * null and getItems returns the held list, so changing it changes this object.
 */
package es.braratra.elvatec.data.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * An order found by the barcode of its gift ticket.
 */
public class GiftOrderBO {

	private Long orderId;
	private String barcode;
	private String date;
	private List<CartItemBO> items = new ArrayList<>();

	public GiftOrderBO() {
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<CartItemBO> getItems() {
		return items;
	}

	public void setItems(List<CartItemBO> items) {
		this.items = items;
	}

}

package es.braratra.elvatec.data.bo;

import es.braratra.elvatec.data.bo.contract.MyPurchaseItem;
import java.util.ArrayList;
import java.util.List;

/**
 * A placed order as the purchases list and its detail show it: the order (ShopCartBO) plus its tracking, the parts sent separately and whether it has been returned.
 */
public class WalletOrderBO extends ShopCartBO implements MyPurchaseItem {

	private String barcode;
	private String purchaseDate;
	private OrderTrackingBO orderTrackingBO;
	private List<SubOrderBO> subOrders = new ArrayList<>();
	private Boolean isPaperless;
	private Long teen;
	private String shippingMethodId;
	private PhysicalStoreBO physicalStoreBO;
	private boolean returned;
	private boolean hasReturnRequest;

	public WalletOrderBO() {
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public OrderTrackingBO getOrderTrackingBO() {
		return orderTrackingBO;
	}

	public void setOrderTrackingBO(OrderTrackingBO orderTrackingBO) {
		this.orderTrackingBO = orderTrackingBO;
	}

	public List<SubOrderBO> getSubOrders() {
		return subOrders;
	}

	public void setSubOrders(List<SubOrderBO> subOrders) {
		this.subOrders = subOrders;
	}

	public Boolean isPaperless() {
		return isPaperless;
	}

	public void setPaperless(Boolean isPaperless) {
		this.isPaperless = isPaperless;
	}

	public Long getTeen() {
		return teen;
	}

	public void setTeen(Long teen) {
		this.teen = teen;
	}

	public String getShippingMethodId() {
		return shippingMethodId;
	}

	public void setShippingMethodId(String shippingMethodId) {
		this.shippingMethodId = shippingMethodId;
	}

	public PhysicalStoreBO getPhysicalStoreBO() {
		return physicalStoreBO;
	}

	public void setPhysicalStoreBO(PhysicalStoreBO physicalStoreBO) {
		this.physicalStoreBO = physicalStoreBO;
	}

	public boolean isReturned() {
		return returned;
	}

	public boolean getReturned() {
		return returned;
	}

	public void setReturned(boolean returned) {
		this.returned = returned;
	}

	/** Whether a return request (SOD) has been made for the order. */
	public boolean getHasReturnRequest() {
		return hasReturnRequest;
	}

	public void setHasReturnRequest(boolean hasReturnRequest) {
		this.hasReturnRequest = hasReturnRequest;
	}

	/**
	 * The order number.
	 */
	@Override
	public String getPurchaseNumber() {
		return getId() != null ? String.valueOf(getId()) : null;
	}

	@Override
	public java.util.Date getPurchaseDate() {
		return MyPurchaseItem.parseDate(purchaseDate != null ? purchaseDate : getDate());
	}

	/**
	 * The part of the order with that id, null when there is none.
	 */
	public SubOrderBO getSuborder(Long subOrderId) {
		if (subOrders != null && subOrderId != null) {
			for (SubOrderBO subOrder : subOrders) {
				if (subOrder != null && subOrderId.equals(subOrder.getId())) {
					return subOrder;
				}
			}
		}
		return null;
	}

	/**
	 * The order lines that the part with that id carries, in the order's order; empty when there
	 * is no such part.
	 */
	public List<CartItemBO> getSuborderProduct(Long subOrderId) {
		SubOrderBO subOrder = getSuborder(subOrderId);
		List<CartItemBO> result = new ArrayList<>();
		if (subOrder != null && subOrder.getItems() != null && getItems() != null) {
			for (CartItemBO item : getItems()) {
				if (item != null && item.getId() != null && subOrder.getItems().contains(item.getId())) {
					result.add(item);
				}
			}
		}
		return result;
	}
}

package es.braratra.elvatec.data.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * A part of an order sent separately, with its own status and tracking; items holds the ids of the order lines it carries.
 */
public class SubOrderBO {

	private Long id;
	private String status;
	private OrderTrackingBO orderTrackingBO;
	private List<Long> items = new ArrayList<>();

	public SubOrderBO() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public OrderTrackingBO getOrderTrackingBO() {
		return orderTrackingBO;
	}

	public void setOrderTrackingBO(OrderTrackingBO orderTrackingBO) {
		this.orderTrackingBO = orderTrackingBO;
	}

	public List<Long> getItems() {
		return items;
	}

	public void setItems(List<Long> items) {
		this.items = items;
	}

}

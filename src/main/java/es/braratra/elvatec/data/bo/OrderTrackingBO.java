/*
 * Holds the tracking of an order: its status text, tracking number and link, delivery details and
 * the list of status steps. The steps list starts empty and has no setter, so getStatusTracking
 * hands out the one live list, and anything added to that list is kept in this object.
 */
package es.braratra.elvatec.data.bo;

import es.braratra.elvatec.dataobject.shippingunique.bo.DeliveryInfoBO;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracking of an order: its current status, its steps and the delivery information.
 */
public class OrderTrackingBO {

	private String status;
	private String trackingNumber;
	private String trackingUrl;
	private DeliveryInfoBO deliveryInfo;
	/**
	 * Never null from this class: it is created empty here and never replaced.
	 */
	private List<StatusTrackingBO> statusTracking = new ArrayList<>();

	public OrderTrackingBO() {
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTrackingNumber() {
		return trackingNumber;
	}

	public void setTrackingNumber(String trackingNumber) {
		this.trackingNumber = trackingNumber;
	}

	public String getTrackingUrl() {
		return trackingUrl;
	}

	public void setTrackingUrl(String trackingUrl) {
		this.trackingUrl = trackingUrl;
	}

	public DeliveryInfoBO getDeliveryInfo() {
		return deliveryInfo;
	}

	public void setDeliveryInfo(DeliveryInfoBO deliveryInfo) {
		this.deliveryInfo = deliveryInfo;
	}

	public List<StatusTrackingBO> getStatusTracking() {
		return statusTracking;
	}

}

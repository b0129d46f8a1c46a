/*
 * Keeps the tracking of a stored order or suborder as a Realm object: its status, tracking number
 * and url, delivery info and the ordered list of status steps.
 */
package es.braratra.elvatec.data;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The tracking of a stored order or suborder, with its steps.
 */
public class OrderTrackingRealm extends RealmObject {

    private String status;
    private String trackingNumber;
    private String trackingUrl;
    private String deliveryInfo;
    /**
     * Initialised empty so a new unmanaged object never hands back a null list of steps.
     */
    private RealmList<StatusTrackingRealm> statusTracking = new RealmList<>();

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

    public String getDeliveryInfo() {
        return deliveryInfo;
    }

    public void setDeliveryInfo(String deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    /**
     * There is no setter for the steps, so they are added to or removed from the list this
     * returns, which is the object's own list.
     */
    public RealmList<StatusTrackingRealm> getStatusTracking() {
        return statusTracking;
    }
}

/*
 * Holds one suborder of a stored order as a Realm record: its id, status, its own tracking record
 * and the cart items in it, each read and written directly.
 */
package es.braratra.elvatec.data;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A suborder (one shipment) of a stored order.
 */
public class SubOrderRealm extends RealmObject {

    private Long id;
    private String status;
    private OrderTrackingRealm orderTracking;
    /**
     * Starts empty, so getItems is non-null until setItems replaces it with null.
     */
    private RealmList<CartItemRealm> items = new RealmList<>();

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

    public OrderTrackingRealm getOrderTracking() {
        return orderTracking;
    }

    public void setOrderTracking(OrderTrackingRealm orderTracking) {
        this.orderTracking = orderTracking;
    }

    public RealmList<CartItemRealm> getItems() {
        return items;
    }

    public void setItems(RealmList<CartItemRealm> items) {
        this.items = items;
    }
}

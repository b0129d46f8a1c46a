package es.braratra.elvatec.data.bo;


/**
 * Shipping to an address of the user (the address is in addressBO).
 */
public class ShippingDeliveryBO extends ShippingDataBO {


	public ShippingDeliveryBO() {
	}

}

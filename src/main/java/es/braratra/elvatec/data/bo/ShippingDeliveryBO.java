package es.braratra.elvatec.data.bo;


/**
 * Shipping to an address of the user.
 */
public class ShippingDeliveryBO extends ShippingDataBO {

	private AddressBO addressBO;

	public ShippingDeliveryBO() {
	}

	public AddressBO getAddressBO() {
		return addressBO;
	}

	public void setAddressBO(AddressBO addressBO) {
		this.addressBO = addressBO;
	}

}

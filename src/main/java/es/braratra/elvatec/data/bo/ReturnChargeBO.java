package es.braratra.elvatec.data.bo;

import java.io.Serializable;

/**
 * What a store charges for a return, in cents.
 */
public class ReturnChargeBO implements Serializable {

	private Float charge;

	public ReturnChargeBO() {
	}

	public Float getCharge() {
		return charge;
	}

	public void setCharge(Float charge) {
		this.charge = charge;
	}

}

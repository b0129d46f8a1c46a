/*
 * Holds the list of payment modes a card offers; the list starts empty, and the setter replaces it
 * as a whole.
 */
package es.braratra.elvatec.data.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * The payment modes a card offers.
 */
public class PaymentModeResponseBO {

	private List<PaymentModeBO> paymentModes = new ArrayList<>();

	public PaymentModeResponseBO() {
	}

	public List<PaymentModeBO> getPaymentModes() {
		return paymentModes;
	}

	public void setPaymentModes(List<PaymentModeBO> paymentModes) {
		this.paymentModes = paymentModes;
	}

}

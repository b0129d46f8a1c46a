package es.braratra.elvatec.data.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * The payments an order is paid with.
 */
public class PaymentBundleBO {

	private List<PaymentDataBO> paymentData = new ArrayList<>();

	public PaymentBundleBO() {
	}

	public List<PaymentDataBO> getPaymentData() {
		return paymentData;
	}

	public void setPaymentData(List<PaymentDataBO> paymentData) {
		this.paymentData = paymentData;
	}

}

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

	/**
	 * Whether any of the payments is of that kind (case aside).
	 */
	public boolean hasPaymentKind(String kind) {
		for (PaymentDataBO data : paymentData) {
			if (kind.equalsIgnoreCase(data.getPaymentMethodKind())) {
				return true;
			}
		}
		return false;
	}

}

package es.braratra.elvatec.data.bo;


/**
 * A payment with the brand's affinity card, in one of the payment modes it offers.
 */
public class PaymentAffinityBO extends PaymentDataBO {

	private String cardGuid;
	private PaymentModeBO paymentMode;

	public PaymentAffinityBO() {
	}

	public String getCardGuid() {
		return cardGuid;
	}

	public void setCardGuid(String cardGuid) {
		this.cardGuid = cardGuid;
	}

	public PaymentModeBO getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(PaymentModeBO paymentMode) {
		this.paymentMode = paymentMode;
	}

}

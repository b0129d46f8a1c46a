package es.braratra.elvatec.data.bo;


/**
 * A promotion code applied to the order, shown among the payments with the amount it takes off (cents, as text).
 */
public class PaymentPromotionBO extends PaymentDataBO {

	private String amount;
	private String code;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public PaymentPromotionBO() {
	}

	public PaymentPromotionBO(String amount, String code) {
		this.amount = amount;
		this.code = code;
	}
}

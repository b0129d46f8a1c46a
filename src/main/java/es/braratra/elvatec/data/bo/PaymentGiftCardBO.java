package es.braratra.elvatec.data.bo;


/**
 * A gift card payment: the card, its pin, the amount taken from it (cents) and the adjustment it makes to the cart.
 */
public class PaymentGiftCardBO extends PaymentDataBO {

	private String number;
	private String cvv2;
	private Long cardAmount;
	private AdjustmentCartBO adjustment;

	public PaymentGiftCardBO() {
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getCvv2() {
		return cvv2;
	}

	public void setCvv2(String cvv2) {
		this.cvv2 = cvv2;
	}

	public Long getCardAmount() {
		return cardAmount;
	}

	public void setCardAmount(Long cardAmount) {
		this.cardAmount = cardAmount;
	}

	public AdjustmentCartBO getAdjustment() {
		return adjustment;
	}

	public void setAdjustment(AdjustmentCartBO adjustment) {
		this.adjustment = adjustment;
	}

}

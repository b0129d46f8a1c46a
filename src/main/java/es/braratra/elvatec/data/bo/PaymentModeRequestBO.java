package es.braratra.elvatec.data.bo;


/**
 * What the payment modes of a card are asked with: the card's first digits and the amount (cents).
 */
public class PaymentModeRequestBO {

	private String bin;
	private String cardGuid;
	private Long amount;

	public PaymentModeRequestBO() {
	}

	public String getBin() {
		return bin;
	}

	public String getCardGuid() {
		return cardGuid;
	}

	public void setCardGuid(String cardGuid) {
		this.cardGuid = cardGuid;
	}

	public Long getAmount() {
		return amount;
	}

	public void setAmount(Long amount) {
		this.amount = amount;
	}

}

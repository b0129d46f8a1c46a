package es.braratra.elvatec.data.bo;


/**
 * One movement of a gift card: date (yyyyMMdd), amount (a decimal number, as text) and the balance left, as the backend writes it.
 */
public class GiftCardMovementBO {

	private String date;
	private String amount;
	private String currentBalance;
	private String description;

	public GiftCardMovementBO() {
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCurrentBalance() {
		return currentBalance;
	}

	public void setCurrentBalance(String currentBalance) {
		this.currentBalance = currentBalance;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}

package es.braratra.elvatec.data.bo;


/**
 * A line of the cart totals that is not a product: a discount, a promotion, a gift card or the shipping. amount is in cents, as text.
 */
public class AdjustmentCartBO {

	private String id;
	private String code;
	private String type;
	private String description;
	private String amount;
	private String cartNumber;
	private boolean isShipping;

	public AdjustmentCartBO() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCartNumber() {
		return cartNumber;
	}

	public void setCartNumber(String cartNumber) {
		this.cartNumber = cartNumber;
	}

	public boolean isShipping() {
		return isShipping;
	}

	public void setShipping(boolean isShipping) {
		this.isShipping = isShipping;
	}

	/**
	 * The amount as a number; 0 when it is missing or not a whole number.
	 */
	public long getLongAmount() {
		if (amount == null) {
			return 0L;
		}
		try {
			return Long.parseLong(amount.trim());
		} catch (NumberFormatException e) {
			return 0L;
		}
	}
}

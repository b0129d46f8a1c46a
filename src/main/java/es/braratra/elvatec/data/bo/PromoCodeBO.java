/*
 * Holds a promotion code and its description as plain strings set through setters; both are null
 * until set.
 */
package es.braratra.elvatec.data.bo;


/**
 * A promotion code added to the cart.
 */
public class PromoCodeBO {

	private String code;
	private String description;

	public PromoCodeBO() {
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}

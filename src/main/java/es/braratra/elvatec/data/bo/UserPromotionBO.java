package es.braratra.elvatec.data.bo;


/**
 * A promotion the user has: its code, text and whether it is applied.
 */
public class UserPromotionBO {

	private String code;
	private String description;
	private boolean active;

	public UserPromotionBO() {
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

	public boolean isActive() {
		return active;
	}

	public boolean getActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

}

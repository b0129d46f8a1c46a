/*
 * Holds the phone number, the message text and the enabled flag as plain fields. enabled is a
 * primitive and starts false, while the two strings start null.
 */
package es.braratra.elvatec.data.bo;


/**
 * The WhatsApp customer service of a store.
 */
public class WhatsappConfigurationBO {

	private String phoneNumber;
	private String message;
	private boolean enabled;

	public WhatsappConfigurationBO() {
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}

/*
 * Holds the contact form fields as plain strings with getters and setters, plus the privacy policy
 * consent flag; no value is checked.
 */
package es.braratra.elvatec.data.bo;


/**
 * A message the user sends to customer service from the contact form.
 */
public class ContactBO {

	private String firstName;
	private String lastName;
	private String email;
	private String country;
	private String phone;
	private String topic;
	private String subject;
	private String message;
	/**
	 * False until set, so a form sent without a call to setPrivacyPolicy reads as not accepted.
	 */
	private boolean privacyPolicy;

	public ContactBO() {
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isPrivacyPolicy() {
		return privacyPolicy;
	}

	/**
	 * Returns the same field as isPrivacyPolicy, so both getters always agree.
	 */
	public boolean getPrivacyPolicy() {
		return privacyPolicy;
	}

	public void setPrivacyPolicy(boolean privacyPolicy) {
		this.privacyPolicy = privacyPolicy;
	}

}

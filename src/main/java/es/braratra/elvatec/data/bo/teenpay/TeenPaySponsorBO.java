/*
 * Plain bean of a sponsor's id, name, email and status. It is Serializable, so Java serialization
 * writes all four fields, and renaming or retyping one changes the serialized form.
 */
package es.braratra.elvatec.data.bo.teenpay;

import java.io.Serializable;

/**
 * The adult who pays a teenager's purchases (YouPay).
 */
public class TeenPaySponsorBO implements Serializable {

	private Long id;
	private String name;
	private String email;
	/**
	 * Free text; nothing here checks which values it holds.
	 */
	private String status;

	public TeenPaySponsorBO() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}

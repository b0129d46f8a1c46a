package es.braratra.elvatec.data.bo;


/**
 * A way of returning an order (to a store, by a carrier, at home).
 */
public class ReturnTypeBO {

	private String code;
	private String name;
	private String description;
	private boolean enabled;

	public ReturnTypeBO() {
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}

package es.braratra.elvatec.data.bo;


/**
 * One remote configuration value (key, value) of a store.
 */
public class XConfBO {

	private String key;
	private String value;

	public XConfBO() {
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}

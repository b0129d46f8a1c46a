package es.braratra.elvatec.data.bo;


/**
 * An account type a bank form offers (code sent, text shown).
 */
public class MSpotAccountTypeBO {

	private String code;
	private String name;

	public MSpotAccountTypeBO() {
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

}

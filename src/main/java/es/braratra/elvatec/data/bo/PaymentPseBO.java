package es.braratra.elvatec.data.bo;


/**
 * A PSE bank transfer payment (Colombia): bank, payer and document data.
 */
public class PaymentPseBO extends PaymentDataBO {

	private Long bankId;
	private String personType;
	private String name;
	private String documentISOCode;
	private String documentNumber;
	private String prefixPhoneNumber;
	private String phoneNumber;

	public PaymentPseBO() {
	}

	public Long getBankId() {
		return bankId;
	}

	public void setBankId(Long bankId) {
		this.bankId = bankId;
	}

	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String personType) {
		this.personType = personType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDocumentISOCode() {
		return documentISOCode;
	}

	public void setDocumentISOCode(String documentISOCode) {
		this.documentISOCode = documentISOCode;
	}

	public String getDocumentNumber() {
		return documentNumber;
	}

	public void setDocumentNumber(String documentNumber) {
		this.documentNumber = documentNumber;
	}

	public String getPrefixPhoneNumber() {
		return prefixPhoneNumber;
	}

	public void setPrefixPhoneNumber(String prefixPhoneNumber) {
		this.prefixPhoneNumber = prefixPhoneNumber;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

}

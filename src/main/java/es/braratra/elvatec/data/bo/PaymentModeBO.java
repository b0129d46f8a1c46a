package es.braratra.elvatec.data.bo;


/**
 * A way to split a payment (instalments...) that a card offers.
 */
public class PaymentModeBO {

	private String id;
	private String name;
	private Integer installments;

	public PaymentModeBO() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getInstallments() {
		return installments;
	}

	public void setInstallments(Integer installments) {
		this.installments = installments;
	}

}

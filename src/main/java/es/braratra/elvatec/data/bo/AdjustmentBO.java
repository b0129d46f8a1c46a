package es.braratra.elvatec.data.bo;


/**
 * An adjustment the backend applied to an order (discount, gift card), amount in cents.
 */
public class AdjustmentBO {

	private Long id;
	private String code;
	private String description;
	private Long amount;

	public AdjustmentBO() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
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

	public Long getAmount() {
		return amount;
	}

	public void setAmount(Long amount) {
		this.amount = amount;
	}

}

package es.braratra.elvatec.data.bo;


/**
 * The stock of one sku: availability ("in_stock", "out_of_stock", "unknown") and threshold type (low stock...).
 */
public class StockUnitBO {

	private Long id;
	private String availability;
	private String typeThreshold;

	public StockUnitBO() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getAvailability() {
		return availability;
	}

	public void setAvailability(String availability) {
		this.availability = availability;
	}

	public String getTypeThreshold() {
		return typeThreshold;
	}

	public void setTypeThreshold(String typeThreshold) {
		this.typeThreshold = typeThreshold;
	}

}

/*
 * Plain mutable bean pairing a size label with its sku and a unit quantity; all three are boxed
 * and null until set.
 */
package es.braratra.elvatec.data.bo;


/**
 * The units of one size a physical store has.
 */
public class SizeStocksBO {

	private String size;
	private Long sku;
	private Integer quantity;

	public SizeStocksBO() {
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public Long getSku() {
		return sku;
	}

	public void setSku(Long sku) {
		this.sku = sku;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

}

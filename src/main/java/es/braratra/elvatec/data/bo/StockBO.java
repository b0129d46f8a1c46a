package es.braratra.elvatec.data.bo;

import java.util.HashMap;
import java.util.Map;

/**
 * The stock of a product: one unit per sku, and the order the product takes in a list sorted by stock.
 */
public class StockBO {

	private Long productId;
	private Double sequence;
	private Map<Long, StockUnitBO> stocks = new HashMap<>();

	public StockBO() {
	}

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public Double getSequence() {
		return sequence;
	}

	public void setSequence(Double sequence) {
		this.sequence = sequence;
	}

	public Map<Long, StockUnitBO> getStocks() {
		return stocks;
	}

	public void setStocks(Map<Long, StockUnitBO> stocks) {
		this.stocks = stocks;
	}

}

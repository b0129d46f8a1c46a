package es.braratra.elvatec.data.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories opened early for the sales, and from when for club members and for everyone else.
 */
public class AdvancedSalesInfoBO {

	private List<Long> categoriesIds = new ArrayList<>();
	private String fromVip;
	private String fromNoVip;

	public AdvancedSalesInfoBO() {
	}

	public List<Long> getCategoriesIds() {
		return categoriesIds;
	}

	public void setCategoriesIds(List<Long> categoriesIds) {
		this.categoriesIds = categoriesIds;
	}

	public String getFromVip() {
		return fromVip;
	}

	public void setFromVip(String fromVip) {
		this.fromVip = fromVip;
	}

	public String getFromNoVip() {
		return fromNoVip;
	}

	public void setFromNoVip(String fromNoVip) {
		this.fromNoVip = fromNoVip;
	}

}

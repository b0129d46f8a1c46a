package es.braratra.elvatec.data.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of stores (geo-blocking) and the country groupings it is part of.
 */
public class StoreGroupBO {

	private Long id;
	private String name;
	private List<StoreAgrupationBO> xAgrupations = new ArrayList<>();

	public StoreGroupBO() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<StoreAgrupationBO> getxAgrupations() {
		return xAgrupations;
	}
}

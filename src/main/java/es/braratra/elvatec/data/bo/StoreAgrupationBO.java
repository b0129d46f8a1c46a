package es.braratra.elvatec.data.bo;


/**
 * A grouping of countries a store group belongs to.
 */
public class StoreAgrupationBO {

	private Long id;
	private String name;

	public StoreAgrupationBO() {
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

}

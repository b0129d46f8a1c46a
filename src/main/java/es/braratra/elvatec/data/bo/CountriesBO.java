package es.braratra.elvatec.data.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * The countries of a country group.
 */
public class CountriesBO {

	private List<CountryBO> stores = new ArrayList<>();

	public CountriesBO() {
	}

	public List<CountryBO> getStores() {
		return stores;
	}

	public void setStores(List<CountryBO> stores) {
		this.stores = stores;
	}

	/**
	 * No countries: what is used before any have been loaded.
	 */
	public static final CountriesBO EMPTY_COUNTRIES = new CountriesBO();

	public CountriesBO(List<CountryBO> stores) {
		this.stores = stores != null ? stores : new ArrayList<CountryBO>();
	}
}

/*
 * Named list of countries; the list starts empty rather than null, and getCountries hands back the
 * held list itself, so edits to it change the group.
 */
package es.braratra.elvatec.data.bo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of countries that share a store.
 */
public class CountryGroupBO implements Serializable {

	private String name;
	private List<CountryBO> countries = new ArrayList<>();

	public CountryGroupBO() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<CountryBO> getCountries() {
		return countries;
	}

	public void setCountries(List<CountryBO> countries) {
		this.countries = countries;
	}

}

package es.braratra.elvatec.data.bo;


/**
 * A facet of a search result (a suggestion or a category of results): its identifier, the text, how many products it finds and its place in the list.
 */
public class FacetBO implements Comparable<FacetBO> {

	private String identifier;
	private String value;
	private Integer count;
	private Float sequence;
	private String urlEbTagging;
	private String filter;

	public FacetBO() {
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public Float getSequence() {
		return sequence;
	}

	public void setSequence(Float sequence) {
		this.sequence = sequence;
	}

	public String getUrlEbTagging() {
		return urlEbTagging;
	}

	public void setUrlEbTagging(String urlEbTagging) {
		this.urlEbTagging = urlEbTagging;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	/**
	 * By sequence (facets without one last), then by value.
	 */
	@Override
	public int compareTo(FacetBO other) {
		float mine = sequence != null ? sequence : Float.MAX_VALUE;
		float theirs = other.sequence != null ? other.sequence : Float.MAX_VALUE;
		if (mine != theirs) {
			return mine < theirs ? -1 : 1;
		}
		String a = value != null ? value : "";
		String b = other.value != null ? other.value : "";
		return a.compareToIgnoreCase(b);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof FacetBO)) return false;
		FacetBO other = (FacetBO) o;
		return java.util.Objects.equals(identifier, other.identifier) && java.util.Objects.equals(value, other.value);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(identifier, value);
	}
}

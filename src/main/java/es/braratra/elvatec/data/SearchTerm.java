package es.braratra.elvatec.data;


/**
 * A term the user searched (or may search): the text and where it came from (0 for the user's recent searches).
 */
public class SearchTerm {

	private String termSearch;
	private int sourceData;
	private Integer count;

	public SearchTerm() {
	}

	public String getTermSearch() {
		return termSearch;
	}

	public void setTermSearch(String termSearch) {
		this.termSearch = termSearch;
	}

	public int getSourceData() {
		return sourceData;
	}

	public void setSourceData(int sourceData) {
		this.sourceData = sourceData;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public SearchTerm(String termSearch) {
		this.termSearch = termSearch;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof SearchTerm)) return false;
		return java.util.Objects.equals(termSearch, ((SearchTerm) o).termSearch);
	}

	@Override
	public int hashCode() {
		return termSearch != null ? termSearch.hashCode() : 0;
	}
}

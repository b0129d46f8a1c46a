package es.braratra.elvatec.data.bo;

import java.io.Serializable;

/**
 * One XMedia set of the store: where its files are served from.
 */
public class XMediaSetBO implements Serializable {

	private Integer set;
	private String baseUri;
	private String folder;

	public XMediaSetBO() {
	}

	public Integer getSet() {
		return set;
	}

	public void setSet(Integer set) {
		this.set = set;
	}

	public String getBaseUri() {
		return baseUri;
	}

	public void setBaseUri(String baseUri) {
		this.baseUri = baseUri;
	}

	public String getFolder() {
		return folder;
	}

	public void setFolder(String folder) {
		this.folder = folder;
	}

}

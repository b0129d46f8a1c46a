/*
 * Holds, for one XMedia set, the list of size items; each item gives the sizes served for one
 * clazz and format pair.
 */
package es.braratra.elvatec.data.bo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The picture sizes of one set, per clazz and format.
 */
public class XMediaSizeBO implements Serializable {

	private Integer set;
	/**
	 * Starts empty rather than null, until setSizeItems replaces it.
	 */
	private List<XSizeItemBO> sizeItems = new ArrayList<>();

	public XMediaSizeBO() {
	}

	public Integer getSet() {
		return set;
	}

	public void setSet(Integer set) {
		this.set = set;
	}

	public List<XSizeItemBO> getSizeItems() {
		return sizeItems;
	}

	public void setSizeItems(List<XSizeItemBO> sizeItems) {
		this.sizeItems = sizeItems;
	}

}

/*
 * Groups the XMedia settings as three lists plus a default set number. Java serialization of an
 * instance also writes every element of the three lists, so those element types must be
 * serializable as well.
 */
package es.braratra.elvatec.data.bo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The store's XMedia settings: the sets with their base uri and folder, the file formats and the picture sizes of each set.
 */
public class XMediaConfigBO implements Serializable {

	/**
	 * This is boxed, so it is null when the settings give no default set.
	 */
	private Integer defaultStoreSet;
	private List<XMediaSetBO> xmediaSets = new ArrayList<>();
	/**
	 * Its accessors are named differently from the other lists: setXMediaFormats and
	 * getxMediaFormats.
	 */
	private List<XMediaFormatBO> xMediaFormats = new ArrayList<>();
	private List<XMediaSizeBO> xmediaSizes = new ArrayList<>();

	public XMediaConfigBO() {
	}

	public Integer getDefaultStoreSet() {
		return defaultStoreSet;
	}

	public void setDefaultStoreSet(Integer defaultStoreSet) {
		this.defaultStoreSet = defaultStoreSet;
	}

	public List<XMediaSetBO> getXmediaSets() {
		return xmediaSets;
	}

	public void setXmediaSets(List<XMediaSetBO> xmediaSets) {
		this.xmediaSets = xmediaSets;
	}

	public void setXMediaFormats(List<XMediaFormatBO> xMediaFormats) {
		this.xMediaFormats = xMediaFormats;
	}

	public List<XMediaSizeBO> getXmediaSizes() {
		return xmediaSizes;
	}

	public void setXmediaSizes(List<XMediaSizeBO> xmediaSizes) {
		this.xmediaSizes = xmediaSizes;
	}

	public List<XMediaFormatBO> getxMediaFormats() {
		return xMediaFormats;
	}
}

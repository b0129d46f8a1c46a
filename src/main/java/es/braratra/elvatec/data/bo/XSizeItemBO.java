/*
 * Pairs one clazz and format with the list of XSizeBO entries, each a size code with its width and
 * height.
 */
package es.braratra.elvatec.data.bo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The sizes a medium of one clazz and format is served in.
 */
public class XSizeItemBO implements Serializable {

	private Integer clazz;
	private Integer format;
	/**
	 * Starts empty, not null; setSizes can replace it with any list, null included.
	 */
	private List<XSizeBO> sizes = new ArrayList<>();

	public XSizeItemBO() {
	}

	public Integer getClazz() {
		return clazz;
	}

	public void setClazz(Integer clazz) {
		this.clazz = clazz;
	}

	public Integer getFormat() {
		return format;
	}

	public void setFormat(Integer format) {
		this.format = format;
	}

	public List<XSizeBO> getSizes() {
		return sizes;
	}

	public void setSizes(List<XSizeBO> sizes) {
		this.sizes = sizes;
	}

}

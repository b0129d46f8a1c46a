package es.braratra.elvatec.data.bo;

import java.io.Serializable;

/**
 * A media format id and the file extension it is served with.
 */
public class XMediaFormatBO implements Serializable {

	private Integer format;
	private String extension;

	public XMediaFormatBO() {
	}

	public Integer getFormat() {
		return format;
	}

	public void setFormat(Integer format) {
		this.format = format;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

}

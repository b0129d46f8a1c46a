package es.braratra.elvatec.data.bo;

import java.io.Serializable;

/**
 * One served size of a picture: the code that goes into the file name, and its dimensions.
 */
public class XSizeBO implements Serializable {

	private String code;
	private int idSize;
	private int width;
	private int height;

	public XSizeBO() {
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getIdSize() {
		return idSize;
	}

	public void setIdSize(int idSize) {
		this.idSize = idSize;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

}

package es.braratra.elvatec.data.bo;


/**
 * A picture url and, when known, the size it is served in.
 */
public class ImageDataBO {

	private String url;
	private int width;
	private int height;

	public ImageDataBO() {
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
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

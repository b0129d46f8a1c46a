package es.braratra.elvatec.data.bo.product;

import es.braratra.elvatec.data.bo.XMediaItemBO;
import es.braratra.elvatec.data.bo.XMediaLocationBO;
import java.util.ArrayList;
import java.util.List;

/**
 * The XMedia of one colour of a product: the gallery path, the media of each set and the media ids listed for each location.
 */
public class XMediaInfoBO {

	private String colorCode;
	private String path;
	private List<XMediaItemBO> xmediaItems = new ArrayList<>();
	private List<XMediaLocationBO> xmediaLocations = new ArrayList<>();

	public XMediaInfoBO() {
	}

	public String getColorCode() {
		return colorCode;
	}

	public void setColorCode(String colorCode) {
		this.colorCode = colorCode;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public List<XMediaItemBO> getXmediaItems() {
		return xmediaItems;
	}

	public void setXmediaItems(List<XMediaItemBO> xmediaItems) {
		this.xmediaItems = xmediaItems;
	}

	public List<XMediaLocationBO> getXmediaLocations() {
		return xmediaLocations;
	}

	public void setXmediaLocations(List<XMediaLocationBO> xmediaLocations) {
		this.xmediaLocations = xmediaLocations;
	}

}

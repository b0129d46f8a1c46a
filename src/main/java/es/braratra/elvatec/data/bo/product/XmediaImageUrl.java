package es.braratra.elvatec.data.bo.product;

import es.braratra.elvatec.data.bo.XMediaChildBO;

/**
 * The second half of an XMedia picture url, the file: media id + size code + extension +
 * timestamp parameter. The whole url can be set once it has been completed.
 */
public class XmediaImageUrl {

	private final String location;
	private final XMediaChildBO xmediaChildBO;
	private final String code;
	private final String extension;
	private final String timestamp;
	private String imageUrl;

	public XmediaImageUrl(String location, XMediaChildBO xmediaChildBO, String code, String extension, String timestamp) {
		this.location = location;
		this.xmediaChildBO = xmediaChildBO;
		this.code = code;
		this.extension = extension;
		this.timestamp = timestamp;
	}

	public String getImageUrl() {
		if (imageUrl != null) {
			return imageUrl;
		}
		String idMedia = xmediaChildBO != null && xmediaChildBO.getIdMedia() != null ? xmediaChildBO.getIdMedia() : location;
		return (idMedia != null ? idMedia : "") + (code != null ? code : "") + (extension != null ? extension : "")
				+ (timestamp != null ? timestamp : "");
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public XMediaChildBO getXmediaChildBO() {
		return xmediaChildBO;
	}

	public String getLocation() {
		return location;
	}
}

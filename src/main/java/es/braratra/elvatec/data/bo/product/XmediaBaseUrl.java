package es.braratra.elvatec.data.bo.product;

/**
 * The first half of an XMedia picture url: the set's base uri, the colour's gallery path, an
 * optional style folder and the set's folder. It also keeps the XMedia and set it was built for.
 */
public class XmediaBaseUrl {

	private final String basePath;
	private final String gallery;
	private final String folder;
	private final XMediaInfoBO selectedXmediaInfo;
	private final Integer defaultSet;
	private final String extraParam;

	public XmediaBaseUrl(String basePath, String gallery, String folder, XMediaInfoBO selectedXmediaInfo, Integer defaultSet, String extraParam) {
		this.basePath = basePath;
		this.gallery = gallery;
		this.folder = folder;
		this.selectedXmediaInfo = selectedXmediaInfo;
		this.defaultSet = defaultSet;
		this.extraParam = extraParam;
	}

	/**
	 * basePath + gallery [+ "/" + extraParam] + folder; "" when there is no base path (no set
	 * matched).
	 */
	public String getBaseUrl() {
		if (basePath == null || basePath.isEmpty()) {
			return "";
		}
		StringBuilder url = new StringBuilder(basePath);
		if (gallery != null) {
			url.append(gallery);
		}
		if (extraParam != null && !extraParam.isEmpty()) {
			url.append('/').append(extraParam);
		}
		url.append(folder != null ? folder : "/");
		return url.toString();
	}

	public XMediaInfoBO getSelectedXmediaInfo() {
		return selectedXmediaInfo;
	}

	public Integer getDefaultSet() {
		return defaultSet;
	}
}

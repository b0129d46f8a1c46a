package es.braratra.elvatec.data.bo;


/**
 * One medium (picture or video) of an XMedia set: its id (the file name without size code and extension), clazz (kind), format and timestamp.
 */
public class XMediaChildBO {

	private String idMedia;
	private Integer clazz;
	private Integer format;
	private Integer set;
	private String timestamp;
	private XMediaExtraInfoBO extraInfo;

	public XMediaChildBO() {
	}

	public String getIdMedia() {
		return idMedia;
	}

	public void setIdMedia(String idMedia) {
		this.idMedia = idMedia;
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

	public Integer getSet() {
		return set;
	}

	public void setSet(Integer set) {
		this.set = set;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public XMediaExtraInfoBO getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(XMediaExtraInfoBO extraInfo) {
		this.extraInfo = extraInfo;
	}

}

package es.braratra.elvatec.data.bo;


/**
 * The answer of the backend while the user waits in the queue of a busy store.
 */
public class WaitingRoomErrorResponseBO {

	private String code;
	private String description;
	private WaitingRoomDetailBO detail;

	public WaitingRoomErrorResponseBO() {
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public WaitingRoomDetailBO getDetail() {
		return detail;
	}

	public void setDetail(WaitingRoomDetailBO detail) {
		this.detail = detail;
	}

}

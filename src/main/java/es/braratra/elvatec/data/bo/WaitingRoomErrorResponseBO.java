package es.braratra.elvatec.data.bo;


/**
 * The answer of the backend while the user waits in the queue of a busy store: an error of the
 * call (its code and description) with the place in the queue.
 */
public class WaitingRoomErrorResponseBO extends UseCaseErrorBO {

	private WaitingRoomDetailBO detail;

	public WaitingRoomErrorResponseBO() {
	}

	public WaitingRoomDetailBO getDetail() {
		return detail;
	}

	public void setDetail(WaitingRoomDetailBO detail) {
		this.detail = detail;
	}

}

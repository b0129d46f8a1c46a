package es.braratra.elvatec.data.bo;


/**
 * The user's place in the waiting queue.
 */
public class WaitingRoomDetailBO {

	private Integer queueUserPosition;
	private Integer queueSize;
	private Integer retryAfter;
	private Integer maxRetries;

	public WaitingRoomDetailBO() {
	}

	public Integer getQueueUserPosition() {
		return queueUserPosition;
	}

	public void setQueueUserPosition(Integer queueUserPosition) {
		this.queueUserPosition = queueUserPosition;
	}

	public Integer getQueueSize() {
		return queueSize;
	}

	public void setQueueSize(Integer queueSize) {
		this.queueSize = queueSize;
	}

	public Integer getRetryAfter() {
		return retryAfter;
	}

	public void setRetryAfter(Integer retryAfter) {
		this.retryAfter = retryAfter;
	}

	public Integer getMaxRetries() {
		return maxRetries;
	}

	public void setMaxRetries(Integer maxRetries) {
		this.maxRetries = maxRetries;
	}

}

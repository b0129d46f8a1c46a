/*
 * Holds four boxed Integer values about the queue and its retries. The class has getters but no
 * setters, and any of the values may be null.
 */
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

	public Integer getRetryAfter() {
		return retryAfter;
	}

	public Integer getMaxRetries() {
		return maxRetries;
	}

}

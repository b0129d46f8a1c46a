/*
 * Carries the outcome of paying an order back to its caller: the order id, a PaymentStatus value,
 * an error key and message, and a redirect URL. All of them are set one by one through setters
 * with no checks, so any of them may be null.
 */
package es.braratra.elvatec.data.bo;

import es.braratra.elvatec.constants.enums.PaymentStatus;

/**
 * The result of paying an order: its status and, on failure, the backend's error.
 */
public class PaymentStatusBO {

	private Long orderId;
	private PaymentStatus paymentStatus;
	private String errorKey;
	private String errorMessage;
	/**
	 * Null until setRedirectUrl is called; no other member reads it or derives it.
	 */
	private String redirectUrl;

	public PaymentStatusBO() {
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public PaymentStatus getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(PaymentStatus paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public String getErrorKey() {
		return errorKey;
	}

	public void setErrorKey(String errorKey) {
		this.errorKey = errorKey;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

}

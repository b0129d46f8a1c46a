package es.braratra.elvatec.data.bo.contract;

/**
 * A way of paying whose code names the picture and texts that show it.
 */
public interface PaymentMethod {

	String getPaymentMethodCode();
}

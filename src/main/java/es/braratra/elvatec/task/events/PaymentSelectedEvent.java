package es.braratra.elvatec.task.events;

import es.braratra.elvatec.data.bo.PaymentDataBO;

/**
 * Posted on the bus when the user has chosen (or added) the payment data to pay with.
 */
public class PaymentSelectedEvent {

    private final PaymentDataBO paymentData;

    public PaymentSelectedEvent(PaymentDataBO paymentData) {
        this.paymentData = paymentData;
    }

    public PaymentDataBO getPaymentData() {
        return paymentData;
    }
}

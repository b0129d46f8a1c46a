/*
 * Turns the server's payment-status answer into a PaymentStatusBO holding the order id, status,
 * error key and message, and a redirect url.
 */
package es.braratra.elvatec.data.mapper;

import es.braratra.elvatec.constants.enums.PaymentStatus;
import es.braratra.elvatec.data.bo.PaymentStatusBO;
import es.braratra.elvatec.data.dto.object.PaymentStatusDTO;

public class PaymentStatusMapper {

    /** A status the server gives no name for, or no answer at all, is UNKNOWN. */
    public static PaymentStatusBO dtoToBO(PaymentStatusDTO dto) {
        PaymentStatusBO status = new PaymentStatusBO();
        // A null answer still yields an object, so callers never get null back. Only the status is
        // set; the other fields stay as a new BO has them.
        if (dto == null) {
            status.setPaymentStatus(PaymentStatus.UNKNOWN);
            return status;
        }
        status.setOrderId(dto.getOrderId());
        status.setPaymentStatus(PaymentStatus.fromName(dto.getPaymentStatus()));
        status.setErrorKey(dto.getErrorKey());
        status.setErrorMessage(dto.getErrorMessage());
        status.setRedirectUrl(dto.getRedirectUrl());
        return status;
    }
}

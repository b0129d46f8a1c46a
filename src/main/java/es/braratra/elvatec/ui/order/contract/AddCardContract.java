package es.braratra.elvatec.ui.order.contract;

import es.braratra.elvatec.data.bo.PaymentDataBO;
import es.braratra.elvatec.inditexanalytics.enums.ErrorField;
import es.braratra.elvatec.ui.base.BaseContract;

/**
 * A card form (a new card, or the security code of a saved one).
 */
public interface AddCardContract {

    interface View extends BaseContract.View {
    }

    interface Presenter extends BaseContract.Presenter<View> {

        /** A field of the form is wrong. */
        void trackFormError(String errorName, ErrorField errorField);

        /** The card was taken as the payment (the action names how). */
        void trackPaymentMethod(String action, PaymentDataBO paymentData);
    }
}

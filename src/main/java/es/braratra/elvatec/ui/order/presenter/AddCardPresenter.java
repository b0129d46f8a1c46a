/*
 * Forwards card-form analytics. Field errors go to the analytics helper with whether the flow is a
 * repayment, and a chosen payment method goes to the injected analytics manager as a checkout step
 * event.
 */
package es.braratra.elvatec.ui.order.presenter;

import es.braratra.elvatec.data.bo.PaymentDataBO;
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper;
import es.braratra.elvatec.inditexanalytics.enums.ErrorField;
import es.braratra.elvatec.manager.AnalyticsManager;
import es.braratra.elvatec.ui.base.BasePresenter;
import es.braratra.elvatec.ui.order.contract.AddCardContract;
import es.braratra.elvatec.util.AnalyticsUtil;

import javax.inject.Inject;

/**
 * The analytics of a card form: its field errors and the card taken as the payment.
 */
public class AddCardPresenter extends BasePresenter<AddCardContract.View> implements AddCardContract.Presenter {

    /**
     * Set by injection, and it must be set before trackPaymentMethod runs or that call throws.
     */
    @Inject
    AnalyticsManager analyticsManager;

    @Override
    public void trackFormError(String errorName, ErrorField errorField) {
        AnalyticsHelper.INSTANCE.onSummaryErrorField(errorField, errorName, AnalyticsUtil.isRepay());
    }

    @Override
    public void trackPaymentMethod(String action, PaymentDataBO paymentData) {
        // A null payment sends a null kind instead of throwing.
        String kind = paymentData != null ? paymentData.getPaymentMethodKind() : null;
        analyticsManager.trackEventSteps("checkout", "pago", action, kind);
    }
}

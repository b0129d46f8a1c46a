/*
 * Reports a successful payment and summary form errors to AnalyticsHelper. The cart, checkout
 * request and wallet flag come from util-level values read at call time, so nothing is stored in
 * the view model.
 */
package es.braratra.elvatec.ui.order.viewmodel

import androidx.lifecycle.ViewModel

import es.braratra.elvatec.data.bo.PaymentBundleBO
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.ErrorField
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPayment
import es.braratra.elvatec.util.shopCart
import es.braratra.elvatec.util.checkoutRequest
import es.braratra.elvatec.util.isWalletSetUp

class OrderSummaryAnalyticsViewModel : ViewModel() {

    fun onPaymentProcessedSuccessfully(paymentBundle: PaymentBundleBO?) {
        // The qualified name reads the util value into a local snapshot, so the same cart both
        // picks the procedence and is sent to analytics.
        val shopCart = es.braratra.elvatec.util.shopCart
        // Only an explicit non-repay cart counts as coming from the summary
        val procedence = if (shopCart?.repay == false) {
            ProcedenceAnalyticsPayment.SUMMARY
        } else {
            ProcedenceAnalyticsPayment.REPAY
        }
        // Only the first payment data entry is reported. This is null when the bundle or its list
        // is null, or when the list is empty.
        val paymentData = paymentBundle?.paymentData?.getOrNull(0)

        AnalyticsHelper.onPaymentAccepted(
            procedence,
            paymentData,
            checkoutRequest,
            isWalletSetUp,
            shopCart
        )
    }

    fun onSummaryFormFieldError(errorField: ErrorField) {
        // The extra arguments are fixed at null and false for every summary field error.
        AnalyticsHelper.onSummaryErrorField(errorField, null, false)
    }
}

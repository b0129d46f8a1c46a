/*
 * Defers a payment selection success event: the constructor keeps the procedence and payment type
 * enums, the payment name and the saved flag, and invoke passes all four to a Trackeable.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.PaymentAnalyticsType
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPayment

/**
 * Params: procedenceAnalyticsPayment, paymentAnalyticsType, paymentName, isSaved
 */
class OnSelectPaymentSuccess (
        private val procedenceAnalyticsPayment: ProcedenceAnalyticsPayment?,
        private val paymentAnalyticsType: PaymentAnalyticsType?,
        private val paymentName: String?,
        private val isSaved: Boolean?) : (Trackeable) -> Unit {

    override fun invoke(trackableClient: Trackeable) {
        // Every argument is nullable and is forwarded without checks.
        trackableClient.onSelectPaymentSuccess(procedenceAnalyticsPayment, paymentAnalyticsType, paymentName, isSaved)
    }

}

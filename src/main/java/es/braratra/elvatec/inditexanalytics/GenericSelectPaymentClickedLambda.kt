/*
 * Captures a non-null card type plus a nullable saved flag and origin, then forwards them to
 * onGenericSelectPaymentClicked. Only cardType is required, so it must be supplied when the object
 * is built.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPayment

internal class GenericSelectPaymentClickedLambda(private val cardType: String, private val isSaved: Boolean?,
                                        private val procedence: ProcedenceAnalyticsPayment?) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onGenericSelectPaymentClicked(cardType, isSaved, procedence)
    }

}

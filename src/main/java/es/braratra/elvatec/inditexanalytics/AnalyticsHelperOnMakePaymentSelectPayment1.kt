/*
 * Holds the selected card type and passes it unchanged to a Trackeable client's payment-selection
 * callback each time it is invoked.
 */
package es.braratra.elvatec.inditexanalytics

import kotlin.jvm.internal.Lambda

@Suppress("ClassName")
internal class AnalyticsHelperOnMakePaymentSelectPayment1(
    private val cardType: String
) : Lambda<Unit>(1), Function1<Trackeable, Unit> {
    override fun invoke(client: Trackeable) {
        client.onMakePaymentSelectPayment(cardType)
    }
}

/*
 * Holds the gift card screen mode and passes it to the client's activation balance callback
 * whenever this is invoked.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.GiftCardScreenMode

internal class AnalyticsHelperOnScreenGiftCardActivationBalanceShown(
    private val screenMode: GiftCardScreenMode
) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onScreenGiftCardActivationBalanceShown(screenMode)
    }
}

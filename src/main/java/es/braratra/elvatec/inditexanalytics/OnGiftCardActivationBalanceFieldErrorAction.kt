/*
 * Holds a screen mode and field error, and when invoked with a Trackeable passes both unchanged to
 * its activation-balance field error callback.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.ErrorField
import es.braratra.elvatec.inditexanalytics.enums.GiftCardScreenMode

internal class OnGiftCardActivationBalanceFieldErrorAction(
    private val screenMode: GiftCardScreenMode,
    private val error: ErrorField
): (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onGiftCardActivationBalanceFieldError(screenMode, error)
    }
}

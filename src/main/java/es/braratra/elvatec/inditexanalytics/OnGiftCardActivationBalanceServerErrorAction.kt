/*
 * Holds a screen mode and server error, and when invoked with a Trackeable passes both unchanged
 * to its activation-balance server error callback.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.dto.ServerError
import es.braratra.elvatec.inditexanalytics.enums.GiftCardScreenMode

internal class OnGiftCardActivationBalanceServerErrorAction(
    private val screenMode: GiftCardScreenMode,
    private val error: ServerError
): (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onGiftCardActivationBalanceServerError(screenMode, error)
    }
}

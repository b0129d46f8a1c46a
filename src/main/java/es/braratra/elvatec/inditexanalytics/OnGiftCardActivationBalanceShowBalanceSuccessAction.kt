/*
 * Holds a balance string and, when invoked, passes it unchanged to the Trackeable's
 * balance-success callback.
 */
package es.braratra.elvatec.inditexanalytics

internal class OnGiftCardActivationBalanceShowBalanceSuccessAction(
    private val balance: String
): (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onGiftCardActivationBalanceShowBalanceSuccess(balance)
    }
}

/*
 * Carries a nullable balance string to onGiftCardActivationBalanceActivateCardSuccess on the
 * Trackeable it is invoked with.
 */
package es.braratra.elvatec.inditexanalytics

internal class GiftCardActivationBalanceActivateCardSuccessLambda(private val balance: String?) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onGiftCardActivationBalanceActivateCardSuccess(balance)
    }
}

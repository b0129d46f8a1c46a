/*
 * Stateless singleton whose invoke calls onScreenWalletPurchaseDetailShown on the given
 * Trackeable, with no arguments.
 */
package es.braratra.elvatec.inditexanalytics

object OnScreenWalletPurchaseDetailShown : (Trackeable) -> Unit {

    override fun invoke(trackableClient: Trackeable) {
        trackableClient.onScreenWalletPurchaseDetailShown()
    }

}

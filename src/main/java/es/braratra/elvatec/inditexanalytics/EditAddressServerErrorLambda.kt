/*
 * Keeps a server error's code and description together with the new-address and checkout flags,
 * all nullable. When invoked, it forwards them in that same order to onEditAddressServerError.
 */
package es.braratra.elvatec.inditexanalytics

internal class EditAddressServerErrorLambda(private val code: String?,
                                   private val desc: String?,
                                   private val isNewAddress: Boolean?,
                                   private val isFromCheckout: Boolean?) :  (Trackeable) ->Unit {
    override fun invoke(client: Trackeable) {
        client.onEditAddressServerError(code, desc, isNewAddress, isFromCheckout)
    }

}

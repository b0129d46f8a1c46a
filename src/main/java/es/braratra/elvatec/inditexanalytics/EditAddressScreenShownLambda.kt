/*
 * Captures an address, a gender and two nullable flags when built. It forwards all four unchanged
 * to onEditAddressScreenShown on the Trackeable it receives, so a null value stays null.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.AddressBO

internal class EditAddressScreenShownLambda(private val address: AddressBO?, private val gender: Gender?, private val isFromCheckout: Boolean?, private val isFullAddressMask: Boolean?) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onEditAddressScreenShown(address, gender, isFromCheckout, isFullAddressMask)
    }
}

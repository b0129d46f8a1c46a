/*
 * Captures the address, the gender and the new-address and checkout flags, all nullable and all
 * held in read-only fields. It forwards them unchanged to onEditAddressSuccess, so one instance
 * sends the same values to every Trackeable it is invoked with.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.AddressBO

internal class EditAddressSuccessLambda(private val address: AddressBO?,
                               private val gender: Gender?,
                               private val isNewAddress: Boolean?,
                               private val isFromCheckout: Boolean?) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable){
        client.onEditAddressSuccess(address, gender, isNewAddress, isFromCheckout)
    }

}

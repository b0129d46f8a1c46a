/*
 * Holds a gender, a store and an optional address; invoking it forwards them, with a null address
 * passed unchanged, to the Trackeable's home-screen-shown callback.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.StoreBO

internal class OnHomeScreenShownAction(
    private val gender: Gender,
    private val store: StoreBO,
    private val address: AddressBO?
): (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onHomeScreenShown(gender, store, address)
    }
}

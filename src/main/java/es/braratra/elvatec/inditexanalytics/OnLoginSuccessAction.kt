/*
 * Bundles what is reported on a successful login (user, gender, address, the nullable checkout and
 * worldwide flags, and the LoginType) and passes them to onLoginSuccess on the Trackeable it is
 * invoked with.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.inditexanalytics.enums.LoginType

internal class OnLoginSuccessAction(
        private val user: UserBO,
        private val gender: Gender,
        private val address: AddressBO,
        private val isInCheckout: Boolean?,
        private val isWorldWide: Boolean?,
        private val loginType: LoginType
) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        // The two Boolean? flags sit side by side, so swapping them here would still compile.
        client.onLoginSuccess(user, gender, address, isInCheckout, isWorldWide, loginType)
    }

}

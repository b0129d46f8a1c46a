/*
 * Captures the registered user, gender and address together with checkout, newsletter, wallet and
 * worldwide flags, and reports a registration success with all seven values to the given
 * Trackeable.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.UserBO

internal class AnalyticsHelperRegisterSuccess(
    private val user: UserBO?,
    private val gender: Gender?,
    private val address: AddressBO?,
    private val isInCheckout: Boolean?,
    private val isNewsLetterChecked: Boolean?,
    private val isWalletSetUp: Boolean?,
    private val isWorldWide: Boolean?) : (Trackeable) -> Unit {
    /**
     * Arguments go out in constructor order. Every one is nullable, so a null user still produces
     * the call.
     */
    override fun invoke(client: Trackeable) = client.onRegisterSuccess(
        user, gender, address, isInCheckout, isNewsLetterChecked, isWalletSetUp,
        isWorldWide
    )
}

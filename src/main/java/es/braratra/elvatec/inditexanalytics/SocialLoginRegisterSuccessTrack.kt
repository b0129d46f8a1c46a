/*
 * Bundles the data of a completed social-login registration, namely user, gender, address, login
 * type and three nullable flags, so one instance can report the same event to several Trackeable
 * clients.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.inditexanalytics.enums.LoginType

internal class SocialLoginRegisterSuccessTrack(
    private val user: UserBO,
    private val gender: Gender,
    private val address: AddressBO,
    private val isInCheckout: Boolean?,
    private val isWorldWide: Boolean?,
    private val loginType: LoginType,
    private val isSubscribedNewsletter: Boolean?
) : (Trackeable) -> Unit {
    /**
     * Arguments follow constructor order, and the nullable flags pass through as they are, null
     * included.
     */
    override fun invoke(client: Trackeable) = client.onSocialLoginRegisterSuccess(user, gender, address, isInCheckout, isWorldWide, loginType, isSubscribedNewsletter)
}

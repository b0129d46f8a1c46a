/*
 * Reports a successful social login with no newsletter flag: invoke calls the six-argument form of
 * onSocialLoginSuccess, so the subscription state is never passed, unlike in
 * SocialLoginSuccessTrack.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.inditexanalytics.enums.LoginType

internal class SocialLoginSuccessWithoutNewsletterTrack(
        private val userBO: UserBO,
        private val gender: Gender,
        private val address: AddressBO,
        private val inCheckout: Boolean?,
        private val worldWide: Boolean?,
        private val loginType: LoginType) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) = client.onSocialLoginSuccess(userBO, gender, address, inCheckout, worldWide, loginType)
}

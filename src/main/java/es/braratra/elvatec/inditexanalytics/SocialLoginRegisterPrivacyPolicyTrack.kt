/*
 * Records a privacy-policy click on the social-login register flow; invoke passes the checkout
 * flag and login type to the client's privacy-policy callback.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.LoginType

internal class SocialLoginRegisterPrivacyPolicyTrack(private val isInCheckout: Boolean?, private val loginType: LoginType) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) = client.onSocialLoginPrivacyPolicyClicked(isInCheckout, loginType)
}

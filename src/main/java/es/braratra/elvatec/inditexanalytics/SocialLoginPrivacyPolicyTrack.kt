/*
 * Captures a privacy-policy click during social login and replays it, with its nullable checkout
 * flag, onto each given Trackeable.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.LoginType

internal class SocialLoginPrivacyPolicyTrack(private val isInCheckout: Boolean?, private val loginType: LoginType) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) = client.onSocialLoginPrivacyPolicyClicked(isInCheckout, loginType)
}

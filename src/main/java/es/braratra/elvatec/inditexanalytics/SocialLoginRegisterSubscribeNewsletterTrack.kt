/*
 * Defers a newsletter subscription made while registering through social login; each invoke
 * forwards the nullable checkout flag and login type to the client.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.LoginType

internal class SocialLoginRegisterSubscribeNewsletterTrack(private val isInCheckout: Boolean?, private val loginType: LoginType) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) = client.onSocialLoginRegisterSubscribeNewsletter(isInCheckout, loginType)
}

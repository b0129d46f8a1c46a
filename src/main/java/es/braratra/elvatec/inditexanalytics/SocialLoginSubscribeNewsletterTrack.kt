/*
 * Stores a newsletter subscription made during social login and reports it, with the nullable
 * checkout flag and login type, to whichever Trackeable invokes it.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.LoginType

internal class SocialLoginSubscribeNewsletterTrack(private val isInCheckout: Boolean?, private val loginType: LoginType) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) = client.onSocialLoginSubscribeNewsletter(isInCheckout, loginType)
}

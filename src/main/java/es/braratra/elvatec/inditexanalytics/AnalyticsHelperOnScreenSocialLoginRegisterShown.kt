/*
 * Carries a nullable in-checkout flag and the login type for the social login or register screen,
 * forwarding both unchanged on invoke.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.LoginType

internal class AnalyticsHelperOnScreenSocialLoginRegisterShown
    (private val isInCheckout: Boolean?, private val loginType: LoginType) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onScreenSocialLoginRegisterShown(isInCheckout, loginType)
    }
}

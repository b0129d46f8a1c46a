/*
 * Packages a social-login field error as a deferred call that hands the stored checkout flag,
 * error field and login type to each Trackeable it receives.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.ErrorField
import es.braratra.elvatec.inditexanalytics.enums.LoginType

internal class SocialLoginFieldErrorTrack(
    private val isInCheckout: Boolean?,
    private val errorField: ErrorField,
    private val loginType: LoginType
) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) = client.onSocialLoginFieldError(isInCheckout, errorField, loginType)
}

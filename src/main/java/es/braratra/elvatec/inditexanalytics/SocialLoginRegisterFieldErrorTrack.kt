/*
 * Holds a field error from the social-login register form; invoking it with a Trackeable reports
 * the stored checkout flag, error field and login type.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.ErrorField
import es.braratra.elvatec.inditexanalytics.enums.LoginType

internal class SocialLoginRegisterFieldErrorTrack(
    private val isInCheckout: Boolean?,
    private val errorField: ErrorField,
    private val loginType: LoginType
) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) = client.onSocialLoginRegisterFieldError(isInCheckout, errorField, loginType)
}

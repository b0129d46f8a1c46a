/*
 * Wraps a server error from social-login registration so it can later be sent unchanged to any
 * Trackeable, together with the checkout flag and login type.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.dto.ServerError
import es.braratra.elvatec.inditexanalytics.enums.LoginType

internal class SocialLoginRegisterServerErrorTrack(
    private val isInCheckout: Boolean?,
    private val serverError: ServerError,
    private val loginType: LoginType
) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) = client.onSocialLoginRegisterServerError(isInCheckout, serverError, loginType)
}

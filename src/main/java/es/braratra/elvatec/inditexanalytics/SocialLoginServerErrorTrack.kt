/*
 * Carries a server error from social login rather than registration, and forwards it with the
 * checkout flag and login type when invoked on a Trackeable.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.dto.ServerError
import es.braratra.elvatec.inditexanalytics.enums.LoginType

internal class SocialLoginServerErrorTrack(
    private val isInCheckout: Boolean?,
    private val serverError: ServerError,
    private val loginType: LoginType
) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) = client.onSocialLoginServerError(isInCheckout, serverError, loginType)
}

/*
 * Captures a failed login: the nullable checkout flag, the ServerError and the LoginType used,
 * passed in that order to onLoginServerError of the Trackeable it is invoked on.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.dto.ServerError
import es.braratra.elvatec.inditexanalytics.enums.LoginType

internal class OnLoginServerErrorAction(
        private val isInCheckout: Boolean?,
        private val serverError: ServerError,
        private val loginType: LoginType
): (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onLoginServerError(isInCheckout, serverError, loginType)
    }

}

/*
 * Reports a password-recovery field error to the given Trackeable, with a nullable checkout flag
 * and ErrorField.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.ErrorField

internal class AnalyticsHelperRecoverPasswordFieldError(
    private val isInCheckout: Boolean?,
    private val errorField: ErrorField?) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) = client.onRecoverPasswordFieldError(isInCheckout, errorField)
}

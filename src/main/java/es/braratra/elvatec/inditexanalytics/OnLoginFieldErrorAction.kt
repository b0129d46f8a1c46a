/*
 * Holds the nullable checkout flag and the failing ErrorField, and passes both in that order to
 * onLoginFieldError when invoked.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.ErrorField

internal class OnLoginFieldErrorAction(
        private val isInCheckout: Boolean?,
        private val errorField: ErrorField
) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onLoginFieldError(isInCheckout, errorField)
    }

}

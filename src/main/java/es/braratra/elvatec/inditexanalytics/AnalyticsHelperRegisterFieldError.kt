/*
 * Reports a registration field error to the given Trackeable together with an AddressOpenedFrom
 * value.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.AddressOpenedFrom
import es.braratra.elvatec.inditexanalytics.enums.ErrorField

internal class AnalyticsHelperRegisterFieldError(
    private val addressProcedence: AddressOpenedFrom?,
    private val errorField: ErrorField?) : (Trackeable) -> Unit {
    /**
     * The AddressOpenedFrom value goes first and the ErrorField second. Both may be null and are
     * passed on unchanged.
     */
    override fun invoke(client: Trackeable) =
        client.onRegisterFieldError(addressProcedence, errorField)
}

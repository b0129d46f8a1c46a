/*
 * Stores the nullable screen origin and the failing field, then passes both to
 * onEditAddressFieldError on each Trackeable it is invoked with. A null value is passed on without
 * any check.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.AddressOpenedFrom
import es.braratra.elvatec.inditexanalytics.enums.ErrorField

internal class EditAddressFieldErrorLambda(private val addressProcedence: AddressOpenedFrom?,
                                  private val errorField: ErrorField?) : (Trackeable) ->Unit {
    override fun invoke(client: Trackeable) {
        client.onEditAddressFieldError(addressProcedence, errorField)
    }
}

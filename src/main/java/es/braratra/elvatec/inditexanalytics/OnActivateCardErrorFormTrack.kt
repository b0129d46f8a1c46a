/*
 * Carries a non-null ErrorField and passes it to onActivateCardErrorForm each time it is invoked.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.ErrorField

class OnActivateCardErrorFormTrack(
    private val error: ErrorField
) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onActivateCardErrorForm(error)
    }
}

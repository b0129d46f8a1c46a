/*
 * Passes the captured isManSelected flag to onGenderSelectorEvent of the invoked Trackeable.
 */
package es.braratra.elvatec.inditexanalytics

internal class GenderSelectorEventLambda(private val isManSelected: Boolean) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onGenderSelectorEvent(isManSelected)
    }
}

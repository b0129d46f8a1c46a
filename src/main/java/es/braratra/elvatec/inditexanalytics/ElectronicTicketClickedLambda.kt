/*
 * A stateless singleton that calls onElectronicTicketClicked on whichever Trackeable it receives.
 */
package es.braratra.elvatec.inditexanalytics

internal object ElectronicTicketClickedLambda : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onElectronicTicketClicked()
    }
}

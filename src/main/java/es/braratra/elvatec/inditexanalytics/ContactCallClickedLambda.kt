/*
 * Captures a phone number and passes it to onContactCallClicked on each Trackeable it is invoked
 * with.
 */
package es.braratra.elvatec.inditexanalytics

internal class ContactCallClickedLambda(private val phone: String) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onContactCallClicked(phone)
    }
}

/*
 * Passes a nullable gender string to onDropOutNewsletterOK on the invoked Trackeable.
 */
package es.braratra.elvatec.inditexanalytics

internal class DropOutNewsletterOkLambda(private val genderType: String?) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onDropOutNewsletterOK(genderType)
    }
}

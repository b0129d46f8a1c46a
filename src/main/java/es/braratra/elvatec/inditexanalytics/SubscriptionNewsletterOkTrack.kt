/*
 * Reports a successful newsletter subscription, passing the gender as a plain string.
 */
package es.braratra.elvatec.inditexanalytics

internal class SubscriptionNewsletterOkTrack(private val genderType: String) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) = client.onSubscriptionNewsletterOK(genderType)
}

/*
 * Keeps a gender type string and passes it to the client's drop-newsletter event when applied as a
 * function.
 */
package es.braratra.elvatec.inditexanalytics

/**
 * Analytics Helper for `onMyAccountDropNewsletterClicked` event
 */
internal class AnalyticsHelperOnMyAccountDropNewsletterClicked(private val genderType: String) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) = client.onMyAccountDropNewsletterClicked(genderType)
}

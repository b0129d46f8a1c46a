/*
 * Captures a gender type string and forwards it unchanged to the client's newsletter subscription
 * event on invoke.
 */
package es.braratra.elvatec.inditexanalytics

/**
 * Analytics Helper for `onMyAccountSubNewsletterClicked` event
 */
internal class AnalyticsHelperOnMyAccountSubNewsletterClicked(private val genderType: String) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) = client.onMyAccountSubNewsletterClicked(genderType)
}

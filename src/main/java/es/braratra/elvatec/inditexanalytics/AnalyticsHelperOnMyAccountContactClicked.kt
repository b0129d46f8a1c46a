/*
 * Stateless singleton function that sends the contact click event to whichever Trackeable it is
 * applied to.
 */
package es.braratra.elvatec.inditexanalytics

/**
 * Analytics Helper for `onMyAccountContactClicked()` event
 */
internal object AnalyticsHelperOnMyAccountContactClicked : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) = client.onMyAccountContactClicked()
}

/*
 * Stateless object; applying it to a Trackeable calls that client's share-app click event.
 */
package es.braratra.elvatec.inditexanalytics

/**
 * Analytics Helper for `onMyAccountShareAppClicked()` event
 */
internal object AnalyticsHelperOnMyAccountShareAppClicked : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) = client.onMyAccountShareAppClicked()
}

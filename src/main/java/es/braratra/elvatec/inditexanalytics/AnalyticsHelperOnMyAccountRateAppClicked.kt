/*
 * Stateless object whose invoke calls the rate-app click event on the given client.
 */
package es.braratra.elvatec.inditexanalytics

/**
 * Analytics Helper for `onMyAccountRateAppClicked()` event
 */
internal object AnalyticsHelperOnMyAccountRateAppClicked : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) = client.onMyAccountRateAppClicked()
}

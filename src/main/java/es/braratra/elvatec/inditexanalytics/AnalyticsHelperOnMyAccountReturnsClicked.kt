/*
 * Singleton function with no captured data; invoking it on a client reports a returns click.
 */
package es.braratra.elvatec.inditexanalytics

/**
 * Analytics Helper for `onMyAccountReturnsClicked()` event
 */
internal object AnalyticsHelperOnMyAccountReturnsClicked : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) = client.onMyAccountReturnsClicked()
}

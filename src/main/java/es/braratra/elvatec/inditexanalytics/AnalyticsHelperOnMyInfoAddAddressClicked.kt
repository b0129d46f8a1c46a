/*
 * Stateless singleton; invoking it on a Trackeable reports the add-address click with no
 * arguments.
 */
package es.braratra.elvatec.inditexanalytics

/**
 * Analytics Helper for `onMyInfoAddAddressClicked()` event
 */
internal object AnalyticsHelperOnMyInfoAddAddressClicked : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) = client.onMyInfoAddAddressClicked()
}

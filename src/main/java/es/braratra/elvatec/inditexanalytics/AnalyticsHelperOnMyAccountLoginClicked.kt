/*
 * Function object carrying a nullable checkout flag, forwarded as is, null included, to the
 * client's login event.
 */
package es.braratra.elvatec.inditexanalytics

/**
 * Analytics Helper for `onMyAccountLoginClicked` event
 */
internal class AnalyticsHelperOnMyAccountLoginClicked(private val isInCheckout: Boolean?) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) = client.onMyAccountLoginClicked(isInCheckout)
}

/*
 * Stores a nullable checkout flag and hands it unchanged to the client's register click event when
 * invoked.
 */
package es.braratra.elvatec.inditexanalytics

/**
 * Analytics Helper for `onMyAccountRegisterClicked` event
 */
internal class AnalyticsHelperOnMyAccountRegisterClicked(private val isInCheckout: Boolean?) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) = client.onMyAccountRegisterClicked(isInCheckout)
}

/*
 * Carries a nullable checkout flag and forwards it, null included, to the client's Facebook login
 * event when invoked.
 */
package es.braratra.elvatec.inditexanalytics

/**
 * Analytics Helper for `onMyAccountLoginFacebookClicked` event
 */
internal class AnalyticsHelperOnMyAccountLoginFacebookClicked(private val isInCheckout: Boolean?) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) = client.onMyAccountLoginFacebookClicked(isInCheckout)
}

/*
 * Holds no state, so one shared instance triggers the purchases click on any client.
 */
package es.braratra.elvatec.inditexanalytics

/**
 * Analytics Helper for `onMyAccountPurchasesClicked()` event
 */
internal object AnalyticsHelperOnMyAccountPurchasesClicked : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) = client.onMyAccountPurchasesClicked()
}

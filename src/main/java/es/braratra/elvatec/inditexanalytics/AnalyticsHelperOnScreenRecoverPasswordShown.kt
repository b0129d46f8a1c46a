/*
 * Carries the login-section procedence value for the recover-password screen and forwards it to
 * the Trackeable when invoked.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsOnLoginSection

internal class AnalyticsHelperOnScreenRecoverPasswordShown
    (private val procedence: ProcedenceAnalyticsOnLoginSection) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onScreenRecoverPasswordShown(procedence)
    }
}

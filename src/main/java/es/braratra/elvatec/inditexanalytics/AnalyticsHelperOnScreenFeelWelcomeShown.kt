/*
 * Captures the procedence at construction, and every invocation forwards that same value to the
 * client's welcome-screen callback.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsClubFeel

internal class AnalyticsHelperOnScreenFeelWelcomeShown(
    private val procedence: ProcedenceAnalyticsClubFeel
) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onScreenFeelWelcomeShown(procedence)
    }
}

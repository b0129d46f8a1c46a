/*
 * Wraps a club procedence value so the event can be sent later to any Trackeable by invoking this
 * function.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsClubFeel

internal class AnalyticsHelperOnScreenFeelHomeShown(
    private val procedence: ProcedenceAnalyticsClubFeel
) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onScreenFeelHomeShown(procedence)
    }
}

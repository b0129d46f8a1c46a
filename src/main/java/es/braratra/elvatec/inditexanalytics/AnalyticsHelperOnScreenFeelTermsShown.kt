/*
 * Carries one procedence value and, once invoked with a client, reports the terms screen through
 * that client's matching method.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsClubFeel

internal class AnalyticsHelperOnScreenFeelTermsShown(
        private val procedence: ProcedenceAnalyticsClubFeel) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onScreenFeelTermsShown(procedence)
    }
}

/*
 * Holds the login-section origin and an optional store id that may be null, and passes both to
 * onLoginScreenShown when invoked.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsOnLoginSection

internal class OnLoginScreenShownAction(
        private val procedence: ProcedenceAnalyticsOnLoginSection,
        private val storeId: Long?
) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onLoginScreenShown(procedence, storeId)
    }

}

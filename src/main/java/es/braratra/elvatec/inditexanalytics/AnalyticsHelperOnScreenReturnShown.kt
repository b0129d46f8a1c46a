/*
 * Singleton with no state; each invoke reports the return screen to the given client.
 */
package es.braratra.elvatec.inditexanalytics

internal object AnalyticsHelperOnScreenReturnShown : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onScreenReturnShown()
    }
}

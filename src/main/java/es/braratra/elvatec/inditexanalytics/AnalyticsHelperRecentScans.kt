/*
 * Reports a recent-scans event to the given Trackeable with a nullable automatic flag.
 */
package es.braratra.elvatec.inditexanalytics

internal class AnalyticsHelperRecentScans(private val isAutomatic: Boolean?) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) = client.onRecentScans(isAutomatic)
}

/*
 * Stateless object whose invocation calls onScreenContactShown on the supplied Trackeable.
 */
package es.braratra.elvatec.inditexanalytics

internal object AnalyticsHelperOnScreenContactShown : (Trackeable) -> Unit {
  override fun invoke(client: Trackeable) {
    client.onScreenContactShown()
  }
}

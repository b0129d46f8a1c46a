/*
 * Stateless object; invoking it calls onScreenCountryAndLanguageShown on the supplied client.
 */
package es.braratra.elvatec.inditexanalytics

internal object AnalyticsHelperOnScreenCountryAndLanguageShown : (Trackeable) -> Unit {
  override fun invoke(client: Trackeable) {
    client.onScreenCountryAndLanguageShown()
  }
}

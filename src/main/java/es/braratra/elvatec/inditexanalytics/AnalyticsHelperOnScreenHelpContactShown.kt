/*
 * A stateless singleton, so each invocation reports the help contact screen to the client.
 */
package es.braratra.elvatec.inditexanalytics

internal object AnalyticsHelperOnScreenHelpContactShown : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onScreenHelpContactShown()
    }
}

/*
 * A stateless singleton that reports the recover-password mail option being clicked.
 */
package es.braratra.elvatec.inditexanalytics

internal object AnalyticsHelperRecoverPasswordMailClicked : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) = client.onRecoverPasswordMailClicked()
}

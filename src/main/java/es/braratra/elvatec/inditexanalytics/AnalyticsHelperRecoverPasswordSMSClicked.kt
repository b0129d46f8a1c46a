/*
 * A stateless singleton that reports the recover-password SMS option being clicked.
 */
package es.braratra.elvatec.inditexanalytics

internal object AnalyticsHelperRecoverPasswordSMSClicked : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) = client.onRecoverPasswordSMSClicked()
}

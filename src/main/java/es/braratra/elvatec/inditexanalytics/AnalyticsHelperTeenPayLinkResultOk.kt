package es.braratra.elvatec.inditexanalytics

/**
 * enabledNotificationTypes is a single String, passed through without parsing.
 */
internal class AnalyticsHelperTeenPayLinkResultOk(
    private val profileType: String,
    private val enabledNotificationTypes: String
) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) =
        client.onTeenPayLinkResultOk(profileType, enabledNotificationTypes)
}

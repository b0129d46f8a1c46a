/*
 * Passes a social id string to onLoginSocialId of the invoked Trackeable.
 */
package es.braratra.elvatec.inditexanalytics

internal class OnLoginSocialIdAction(
        private val socialId: String
): (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onLoginSocialId(socialId)
    }

}

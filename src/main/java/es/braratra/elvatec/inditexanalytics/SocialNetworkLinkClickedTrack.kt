/*
 * Captures a click on a social network link, with a gender and the chosen network, for later
 * delivery to any Trackeable client.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.inditexanalytics.enums.SocialNetworkField

internal class SocialNetworkLinkClickedTrack(
    private val gender: Gender,
    private val socialNetwork: SocialNetworkField
) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) = client.onSocialNetworkLinkClicked(gender, socialNetwork)
}

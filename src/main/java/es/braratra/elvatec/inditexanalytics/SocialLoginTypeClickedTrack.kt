/*
 * Stores which social login option was picked and whether checkout was in progress, then reports
 * both to a Trackeable on invoke.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.LoginType

internal class SocialLoginTypeClickedTrack(
    private val isInCheckout: Boolean?,
    private val loginType: LoginType
) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) = client.onSocialLoginTypeClicked(isInCheckout, loginType)
}

/*
 * Captures the user plus a nullable saved flag and cart item count for the repay screen, forwarded
 * unchanged on invoke.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.UserBO

internal class AnalyticsHelperOnScreenRepayShown
    (private val user: UserBO, private val isSaved: Boolean?, private val cartItemCount: Int?) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onScreenRepayShown(user, isSaved, cartItemCount)
    }
}

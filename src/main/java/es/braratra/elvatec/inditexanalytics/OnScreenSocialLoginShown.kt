/*
 * Stores the checkout flag and login type, then hands both to a Trackeable when the instance is
 * called as a (Trackeable) -> Unit.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.LoginType

/**
 * Params: isInCheckout, loginType
 */
class OnScreenSocialLoginShown (
        private val isInCheckout: Boolean?,
        private val loginType: LoginType) : (Trackeable) -> Unit {

    override fun invoke(trackableClient: Trackeable) {
        // isInCheckout may be null and is passed on as is.
        trackableClient.onScreenSocialLoginShown(isInCheckout, loginType)
    }

}

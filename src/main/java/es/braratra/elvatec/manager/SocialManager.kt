package es.braratra.elvatec.manager

import com.facebook.FacebookSdk
import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.data.repository.config.AppConfiguration

/**
 * The social networks' SDKs set up for the current store.
 */
open class SocialManager {

    /**
     * Points the Facebook SDK at the store's Facebook app. A store without one (no store chosen
     * yet, or no id in its configuration) leaves the SDK as it is.
     */
    open fun setupFacebook() {
        val facebookAppId = AppConfiguration.getFacebookAppIdValue()
        if (facebookAppId.isNotEmpty()) {
            FacebookSdk.setApplicationId(facebookAppId)
            FacebookSdk.sdkInitialize(QuaravoApplication.get())
        }
    }
}

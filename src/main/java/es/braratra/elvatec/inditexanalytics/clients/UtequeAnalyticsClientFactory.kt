/*
 * This brand factory inherits every client from AnalyticsClientFactory except Firebase and
 * Facebook. It swaps those two for Uterque variants, each built from the whole ClientConfig.
 */
package es.braratra.elvatec.inditexanalytics.clients

import es.braratra.elvatec.inditexanalytics.ClientConfig
import es.braratra.elvatec.inditexanalytics.clients.facebook.FacebookClient
import es.braratra.elvatec.inditexanalytics.clients.facebook.UterqueFacebookClient
import es.braratra.elvatec.inditexanalytics.clients.firebase.UterqueFirebaseClient

class UtequeAnalyticsClientFactory : AnalyticsClientFactory() {

    override fun getFirebaseClient(options: ClientConfig): UterqueFirebaseClient {
        return UterqueFirebaseClient(options)
    }

    /**
     * Keeps the base rule that no Facebook client is built without a Facebook app id.
     */
    override fun getFacebookClient(options: ClientConfig): FacebookClient? {
        return if (options.facebookAppId != null) {
            UterqueFacebookClient(options)
        } else null
    }
}

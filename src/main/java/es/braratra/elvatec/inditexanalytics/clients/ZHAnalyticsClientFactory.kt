/*
 * This brand factory inherits every client from AnalyticsClientFactory and replaces only the
 * Firebase client, with a ZHFirebaseClient built from the config.
 */
package es.braratra.elvatec.inditexanalytics.clients

import es.braratra.elvatec.inditexanalytics.ClientConfig
import es.braratra.elvatec.inditexanalytics.clients.firebase.ZHFirebaseClient

class ZHAnalyticsClientFactory : AnalyticsClientFactory() {

    override fun getFirebaseClient(options: ClientConfig): ZHFirebaseClient {
        return ZHFirebaseClient(options)
    }
}

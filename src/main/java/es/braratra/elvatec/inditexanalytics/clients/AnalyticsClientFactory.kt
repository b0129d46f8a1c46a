/*
 * Builds the analytics clients from one ClientConfig. Each getter reads only the config fields its
 * client needs and returns a new instance on every call, and the factory keeps no state. The Tag
 * Manager, AppsFlyer and Facebook getters return null when their ids are missing, so callers must
 * treat those clients as optional, while the other six always construct. The class and every
 * getter are open, so a brand factory can subclass it, replace single clients and inherit the
 * rest.
 */
package es.braratra.elvatec.inditexanalytics.clients

import es.braratra.elvatec.inditexanalytics.ClientConfig
import es.braratra.elvatec.inditexanalytics.clients.appsflyer.AppsFlyerClient
import es.braratra.elvatec.inditexanalytics.clients.colbenson.ColbensonClient
import es.braratra.elvatec.inditexanalytics.clients.criteo.CriteoClient
import es.braratra.elvatec.inditexanalytics.clients.facebook.FacebookClient
import es.braratra.elvatec.inditexanalytics.clients.firebase.FirebaseClient
import es.braratra.elvatec.inditexanalytics.clients.meccano.MeccanoClient
import es.braratra.elvatec.inditexanalytics.clients.nostromo.NostromoClient
import es.braratra.elvatec.inditexanalytics.clients.sociomantic.SociomanticClient
import es.braratra.elvatec.inditexanalytics.clients.tagmanager.GoogleTagManagerClient

open class AnalyticsClientFactory {

    open fun getTagManagerClient(options: ClientConfig): GoogleTagManagerClient? {
        // Both the container id and the Tag Manager id must be present, and if either is null no
        // client is built. The Tag Manager id is passed on as an Int through toInt().
        return if (options.gtmContainerId != null && options.gtmId != null) {
            GoogleTagManagerClient(
                    options.brandId,
                    options.gtmContainerId,
                    options.gtmId.toInt(),
                    options.flavor,
                    options.debug,
                    options.language,
                    options.store)
        } else {
            null
        }
    }

    open fun getAppFlyerClient(options: ClientConfig): AppsFlyerClient? {
        return if (options.appFlyerId != null) {
            AppsFlyerClient(
                    options.application,
                    options.appFlyerId)
        } else {
            null
        }
    }

    open fun getFacebookClient(options: ClientConfig): FacebookClient? {
        return if (options.facebookAppId != null) {
            FacebookClient(
                    options.application,
                    options.store,
                    options.facebookAppId)
        } else {
            null
        }
    }

    /**
     * The Sociomantic and Criteo clients ignore the config and are always built with no arguments.
     */
    open fun getSociomanticClient(options: ClientConfig): SociomanticClient {
        return SociomanticClient()
    }

    open fun getCriteoClient(options: ClientConfig): CriteoClient {
        return CriteoClient()
    }


    /**
     * The Meccano, Colbenson and Nostromo clients all receive the same options.retrofit instance
     * from the config.
     */
    open fun getMeccanoClient(options: ClientConfig): MeccanoClient {
        return MeccanoClient(
                options.retrofit,
                options.sessionData,
                options.debug)
    }

    open fun getFirebaseClient(options: ClientConfig): FirebaseClient {
        return FirebaseClient(
                options.application,
                options.brandId,
                options.store,
                options.flavor,
                options.debug)
    }

    open fun getColbensonClient(options: ClientConfig): ColbensonClient {
        return ColbensonClient(options.retrofit)
    }

    open fun getNostromoClient(options: ClientConfig): NostromoClient {
        return NostromoClient(options.retrofit, options.isProEnvironment)
    }
}

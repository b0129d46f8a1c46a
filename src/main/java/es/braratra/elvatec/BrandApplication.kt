/*
 * Returns the analytics client IDs that this application enables. The four AnalyticsHelper
 * constants are turned into an IntArray in the order they are listed.
 */
package es.braratra.elvatec

import es.braratra.elvatec.inditexanalytics.AnalyticsHelper

class BrandApplication : QuaravoApplication() {

    override fun getAnalyticsClientsIds(): IntArray {
        return listOf(
            AnalyticsHelper.CLIENT_FACEBOOK,
            AnalyticsHelper.CLIENT_GOOGLE_TAG_MANAGER,
            AnalyticsHelper.CLIENT_CRITEO,
            AnalyticsHelper.CLIENT_FIREBASE
        ).toIntArray()
    }
}

/*
 * Works out the country agrupation id used for geoblocking, either from the store's first group or
 * from the session data, and leaves the geoblocking decision itself to subclasses. Every path that
 * finds no id returns -1, including a missing app component or session.
 */
package es.braratra.elvatec.data.logic

import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.hasAtLeast
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.util.StoreUtils

private const val DEFAULT_AGRUPATION_ID = -1L

abstract class GeoBlockingChecker {

    fun getCurrentAgrupation(store: StoreBO?): Long {
        return if (StoreUtils.shouldCheckGeoblockingFromCountryGroups()) {
            getCurrentAgrupationIdFromStore(store)
        } else {
            // Taken from the session, not from the store data
            DIManager.getAppComponent()?.sessionData?.countryAgrupationId ?: DEFAULT_AGRUPATION_ID
        }
    }

    fun getCurrentAgrupationIdFromStore(store: StoreBO?): Long {
        return store?.let {
            val groups = store.groups
            if (groups.isNotEmpty()) {
                val group = groups[0]
                // Prefers the second agrupation of the first group when there are two or more,
                // else the first one; e.g. agrupation ids [10, 20] give 20, [10] gives 10, and a
                // null group or no agrupations give -1.
                if (group != null && group.getxAgrupations().hasAtLeast(2)) {
                    group.getxAgrupations()[1].id
                } else if (group != null && group.getxAgrupations().hasAtLeast(1)) {
                    group.getxAgrupations()[0].id
                } else DEFAULT_AGRUPATION_ID
            } else DEFAULT_AGRUPATION_ID
        } ?: DEFAULT_AGRUPATION_ID
    }

    abstract fun isGeoBlockingActive(store: StoreBO?): Boolean

}

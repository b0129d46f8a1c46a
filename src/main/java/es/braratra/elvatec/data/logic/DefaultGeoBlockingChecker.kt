/*
 * Reports geo-blocking when the current grouping equals the id of any of the store's groups; a
 * null store or null groups gives false.
 */
package es.braratra.elvatec.data.logic

import es.braratra.elvatec.data.bo.StoreBO

class DefaultGeoBlockingChecker: GeoBlockingChecker() {

    override fun isGeoBlockingActive(store: StoreBO?): Boolean {
        if (store == null) return false
        // The current grouping is fetched again for each group, and the first match returns
        // immediately.
        store.groups?.forEach { storeGrupo ->
            getCurrentAgrupation(store)?.let { currentAgrupation ->
                if (currentAgrupation == storeGrupo.id) {
                    return true
                }
            }
        }
        return false
    }
}

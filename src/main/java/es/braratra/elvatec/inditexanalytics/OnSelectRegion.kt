/*
 * Stores the chosen store and the change-country flag, both nullable, and forwards them to a
 * Trackeable's onSelectRegion when invoked.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.StoreBO

/**
 * Params: storeSelected, isFromChangeCountry
 */
class OnSelectRegion (
        private val storeSelected: StoreBO?,
        private val isFromChangeCountry: Boolean?) : (Trackeable) -> Unit {

    override fun invoke(trackableClient: Trackeable) {
        trackableClient.onSelectRegion(storeSelected, isFromChangeCountry)
    }

}

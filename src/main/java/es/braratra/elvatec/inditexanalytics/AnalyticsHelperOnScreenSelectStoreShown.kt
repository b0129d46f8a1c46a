/*
 * Same capture as the language-screen helper, a store plus a nullable change-country flag, but
 * routed to onScreenSelectStoreShown.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.StoreBO

internal class AnalyticsHelperOnScreenSelectStoreShown
    (private val store: StoreBO, private val isFromChangeCountry: Boolean?) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onScreenSelectStoreShown(store, isFromChangeCountry)
    }
}

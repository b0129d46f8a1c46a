/*
 * Holds the store and a nullable change-country flag, then passes both to
 * onScreenSelectLanguageShown on invoke.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.StoreBO

internal class AnalyticsHelperOnScreenSelectLanguageShown
    (private val store: StoreBO, private val isFromChangeCountry: Boolean?) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onScreenSelectLanguageShown(store, isFromChangeCountry)
    }
}

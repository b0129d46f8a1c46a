/*
 * Captures a language choice with its store and two flags, and forwards them to a Trackeable when
 * invoked.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.StoreBO

/**
 * Params: language, store, isWorldWide, isFromChangeCountry
 */
class OnSelectLanguage (
        private val language: String,
        private val store: StoreBO?,
        private val isWorldWide: Boolean,
        private val isFromChangeCountry: Boolean?) : (Trackeable) -> Unit {

    override fun invoke(trackableClient: Trackeable) {
        // language and isWorldWide are non-null; store and isFromChangeCountry may be null.
        trackableClient.onSelectLanguage(language, store, isWorldWide, isFromChangeCountry)
    }
}

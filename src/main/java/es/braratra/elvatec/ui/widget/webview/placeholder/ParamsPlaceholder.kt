/*
 * Supplies the values of param placeholders from the current store in Session and from
 * BuildConfig.
 */
package es.braratra.elvatec.ui.widget.webview.placeholder

import es.braratra.elvatec.BuildConfig
import es.braratra.elvatec.data.Session

/**
 * "{{param:name}}": the store's parameters (storeId, catalogId, langId, languageCode,
 * countryCode) and the app's version (appVersion).
 */
class ParamsPlaceholder : HtmlPlaceholder("param") {

    override fun valueOf(name: String): String? {
        // The store is read on every lookup, so the values follow the current store; with no
        // store, each store key yields null and its placeholder stays as written.
        val store = Session.store()
        return when (name) {
            "storeId" -> store?.id?.toString()
            "catalogId" -> store?.androidCatalog?.toString()
            "langId" -> store?.selectedLanguage?.id?.toString()
            "languageCode" -> store?.selectedLanguageCode
            "countryCode" -> store?.countryCode
            "appVersion" -> BuildConfig.VERSION_NAME
            else -> null
        }
    }
}

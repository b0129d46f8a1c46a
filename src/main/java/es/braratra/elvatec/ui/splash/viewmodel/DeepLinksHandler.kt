package es.braratra.elvatec.ui.splash.viewmodel

import android.net.Uri
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The link the app was opened with (a deep link, or the CMS path of a notification), kept from the
 * splash until the screen that acts on it takes it.
 */
@Singleton
class DeepLinksHandler @Inject constructor() {

    /**
     * The deep link not yet acted on. It is the process's, not the DI graph's: the graph that the
     * store's choice builds still finds it.
     */
    var deepLink: Uri?
        get() = keptDeepLink
        set(value) {
            keptDeepLink = value
        }

    /**
     * The CMS path of the notification the app was opened from (the page of a home tab), not yet
     * acted on. It is the process's too, as the deep link.
     */
    var cmsNamePath: String?
        get() = keptCmsNamePath
        set(value) {
            keptCmsNamePath = value
        }

    /**
     * The link asks to preview a CMS page (its query names the CMS url to show): the home then
     * shows every tab of that page.
     */
    val isUrlPreviewMode: Boolean
        get() = deepLink?.let { it.isHierarchical && !it.getQueryParameter(CMS_PREVIEW_PARAM).isNullOrEmpty() } ?: false

    /** Hands over the deep link once: later calls get null until another one arrives. */
    fun consumeDeepLink(): Uri? = deepLink.also { deepLink = null }

    companion object {
        const val CMS_PREVIEW_PARAM = "cmsUrl"

        private var keptDeepLink: Uri? = null

        private var keptCmsNamePath: String? = null
    }
}

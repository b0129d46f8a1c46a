package es.braratra.android.project.features.deeplink.domain

import android.net.Uri
import android.text.TextUtils

/**
 * Class that encapsulate a Uri
 */
class RedirectDirectionBO(direction: String) {

    companion object {
        private const val GENERIC_HOST = "http://w.o.c/"

        // constants used for parse uri
        private const val HTTP = "http"
        private const val HTTPS = "https"
        private const val REDIRECT = "redirect"
    }

    /**
     * Returns the [Uri] object of the link.
     */
    private val uri: Uri = when {
        // Links without a scheme or "redirect" prefix get the placeholder host. So a bare
        // "product?productId=1" parses with path "/product" and keeps its query.
        direction.startsWith(HTTP) || direction.startsWith(HTTPS) || direction.startsWith(REDIRECT) -> Uri.parse(direction)
        else -> Uri.parse(GENERIC_HOST + direction)
    }

    /**
     * Returns the [RedirectSection] of the direction.
     */
    val type: RedirectSection
        get() = uri.path?.let {
            // The whole path is compared, so a multi-segment path yields UNKNOWN.
            RedirectSection.fromString(it)
        } ?: RedirectSection.UNKNOWN

    /**
     * Returns parameter according to param received, null if does not exist
     */
    fun getParam(vararg params: String): String? {
        // Names are tried in order, and the first non-empty value wins.
        for (p in params) {
            val value = uri.getQueryParameter(p)
            if (!TextUtils.isEmpty(value)) {
                return value
            }
        }
        return null
    }

    /**
     * Returns parameter according to param received, 0 if does not exist
     */
    fun getLongParam(vararg param: String): Long {
        val value = getParam(*param)
        // Also 0 when the value is not a number or exceeds Long range.
        return value?.toLongOrNull() ?: 0
    }
}

/*
 * Stores one cookie in a CookieManager's store, named by the caller and keyed by the URI parsed
 * from an Android Uri. It then makes that manager the process-wide default cookie handler, and
 * falls back to the value "1" when no value is given.
 */
package es.braratra.elvatec.util.cookie

import android.net.Uri
import es.braratra.elvatec.util.AppUtils
import java.net.CookieHandler
import java.net.CookieManager
import java.net.HttpCookie
import java.net.URI
import java.net.URISyntaxException
import java.util.ArrayList
import java.util.HashMap

open class CookieUtils {
    companion object {
        @JvmStatic
        fun addCookie(cookieManager: CookieManager, data: Uri, cookieNameFromUri: String, cookieValueFromUri: String?) {
            val cookieNullVal: MutableMap<String, List<String>> = HashMap()
            try {
                // If the string does not parse, the URISyntaxException goes to the catch, which
                // only logs it, so no cookie is stored and the default handler stays as it was.
                val uri = URI(data.toString())

                val cookieList: MutableList<String> = ArrayList()

                var cookieValueBuilder = StringBuilder()
                // A missing value defaults to "1"
                cookieValueBuilder.append(cookieValueFromUri ?: "1")
                cookieList.add(cookieValueBuilder.toString())
                cookieNullVal[cookieNameFromUri] = cookieList
                cookieManager.cookieStore.add(uri, HttpCookie(cookieNameFromUri, cookieValueBuilder.toString()))
                // From here on, java.net connections that consult the default CookieHandler use
                // this manager's store.
                CookieHandler.setDefault(cookieManager)

            } catch (e: URISyntaxException) {
                AppUtils.log(e)
            }
        }
    }
}

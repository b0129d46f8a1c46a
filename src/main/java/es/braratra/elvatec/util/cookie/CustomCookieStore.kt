package es.braratra.elvatec.util.cookie

import es.braratra.elvatec.di.modules.ApiModule
import java.net.CookieStore
import java.net.HttpCookie
import java.net.URI

/**
 * Cookies are kept twice: per URI, and in one flat list where each name appears once across all
 * URIs.
 */
class CustomCookieStore : CookieStore{
    private val uriToCookieListMap = HashMap<URI, MutableList<HttpCookie>>()
    private var allCookieList : MutableList<HttpCookie> = mutableListOf()

    @Synchronized
    override fun removeAll(): Boolean {
        uriToCookieListMap.clear()
        allCookieList = mutableListOf()
        return true
    }

    @Synchronized
    override fun add(uri: URI, httpCookie: HttpCookie) {
        // Only cookies whose host is part of the API endpoint are stored
        if(ApiModule.ENDPOINT.contains(uri.host)){
            val cookiesListWithSameURI = uriToCookieListMap[uri] ?: mutableListOf()
            // A cookie with the same name replaces the earlier one for that URI; an expired one only removes it.
            cookiesListWithSameURI.removeAll { it.name == httpCookie.name }
            if (!httpCookie.hasExpired()) cookiesListWithSameURI.add(httpCookie)

            // The flat list matches by name alone, so a same-named cookie from another URI is
            // dropped too.
            allCookieList.removeAll { it.name == httpCookie.name }
            if (!httpCookie.hasExpired()) allCookieList.add(httpCookie)
            uriToCookieListMap[uri] = cookiesListWithSameURI.toMutableList()
        }
    }

    @Synchronized
    override fun getCookies(): MutableList<HttpCookie> {
        return if(uriToCookieListMap.isNotEmpty()) {
                mutableListOf<HttpCookie>().apply {
                    uriToCookieListMap.entries.forEach { this.addAll(it.value) }
                }
            } else {
                mutableListOf()
            }
    }

    @Synchronized
    override fun getURIs(): MutableList<URI> {
        return uriToCookieListMap.keys.toMutableList()
    }

    @Synchronized
    override fun remove(uri: URI, httpCookie: HttpCookie): Boolean {
        // Drops only this cookie, both under the URI and from the flat list.
        val removedFromUri = uriToCookieListMap[uri]?.remove(httpCookie) == true
        val removedFromAll = allCookieList.remove(httpCookie)

        return removedFromUri || removedFromAll
    }

    @Synchronized
    override fun get(uri: URI?): MutableList<HttpCookie> {
       // Nothing is returned for a uri whose host is not part of the API endpoint; otherwise every
       // cookie in the flat list is returned except those whose value is exactly "deleted".
       if (uri != null && uri.host?.let { ApiModule.ENDPOINT.contains(it) } != true) {
           return mutableListOf()
       }
       return if(allCookieList.isNotEmpty()){
            allCookieList.toMutableList().filter { it.value != "deleted" }.toMutableList()
        }else{
            mutableListOf()
        }
    }
}

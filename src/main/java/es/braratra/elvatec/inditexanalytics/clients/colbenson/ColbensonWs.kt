/*
 * A Retrofit interface that reports a product click from search results; the caller passes the
 * full endpoint URL and the click details as query parameters, and the Void body means the
 * response content is ignored.
 */
package es.braratra.elvatec.inditexanalytics.clients.colbenson

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Colbenson (search engine) click tracking.
 */
interface ColbensonWs {
    /**
     * Retrofit leaves out null query values, so title, url and store are not sent when they are
     * null.
     */
    @GET
    fun trackingClickProductSearchedProductList(
        @Url url: String,
        @Query("q") searchTerm: String,
        @Query("title") title: String?,
        @Query("url") productUrl: String?,
        @Query("scope") scope: String,
        @Query("user") user: String,
        @Query("session") session: String,
        @Query("page") page: String,
        @Query("lang") lang: String,
        @Query("store") storeId: Long?
    ): Call<Void>
}

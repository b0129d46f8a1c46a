/*
 * Sends search-result click tracking events through an API interface that Retrofit builds. The
 * response is discarded. The store is saved at initialization and again on every store change. A
 * click is only sent when a store is set, the search term is non-null, and both the product and
 * the endpoint are present.
 */
package es.braratra.elvatec.inditexanalytics.clients.colbenson

import android.app.Application
import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.dto.response.ColbensonUserSessionDTO
import es.braratra.elvatec.inditexanalytics.Trackeable
import es.braratra.elvatec.inditexextensions.view.removeUrlParams
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class ColbensonClient(private val retrofit: Retrofit):Trackeable {

    /**
     * Built lazily, so Retrofit creates the service only on the first click that is actually sent.
     */
    private val colbensonApi by lazy { retrofit.create(ColbensonWs::class.java) }
    // Tracking calls ignore the response
    private val voidCallback by lazy {
        object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
            }
        }
    }
    /**
     * Null until onInitializeClient or onStoreChanged runs, and clicks are silently dropped while
     * it is null.
     */
    private var store:StoreBO? = null


    override fun onInitializeClient(application: Application, store: StoreBO?, user: UserBO?, gender: Gender?, flavorName: String?) {
        this.store = store
    }

    override fun onStoreChanged(application: Application, store: StoreBO?, user: UserBO?, gender: Gender?, flavorName: String?, isPro: Boolean) {
        this.store = store
    }

    override fun onSearchProductClicked(product: ProductBundleBO?, searchTerm: String?, userSession: ColbensonUserSessionDTO?, colbensonEndpoint: String?, lang: String?) {
        store?.let { store ->
            searchTerm?.let {
                if(product != null && colbensonEndpoint != null) {
                    // The product's non-blank click URL is used after removeDuplicateParams.
                    // Otherwise the URL falls back to endpoint E plus "/services/track/click",
                    // giving E/services/track/click. Blank user or session ids are sent as empty
                    // strings.
                    colbensonApi.trackingClickProductSearchedProductList(
                        product.ebTaggingDTO?.click?.takeIf { it.isNotBlank() }?.removeDuplicateParams() ?: "$colbensonEndpoint/services/track/click",
                        searchTerm,
                        product.name,
                        product.getProductShareUrl(store),
                        "mobileappandroid",
                        userSession?.userId?.takeIf { it.isNotBlank() } ?: "",
                        userSession?.sessionId?.takeIf { it.isNotBlank() } ?: "",
                        "0",
                        lang ?: "",
                        store.id
                    ).enqueue(voidCallback)
                }
            }
        }
    }

    /**
     * Passes nine fixed parameter names to removeUrlParams and is applied only to the product's
     * own click URL, never to the fallback.
     */
    private fun String.removeDuplicateParams():String
        = this.removeUrlParams("q", "title", "url", "scope", "user", "session", "page", "lang", "store")
}

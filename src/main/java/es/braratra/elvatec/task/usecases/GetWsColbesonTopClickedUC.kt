/*
 * Fetches the top-clicked products from the search service and narrows them to stocked items with
 * full details. createCall builds the request from the current store. onSuccess maps the returned
 * docs to bundles and passes them to removeItemsWithOutStock, which synchronously runs the
 * stock-list and product-detail use cases and then trims the list to a configured size. Results go
 * out only when a callback is supplied.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.R
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.dto.`object`.TopClikedResponseDTO
import es.braratra.elvatec.data.mapper.DocMapper
import es.braratra.elvatec.data.ws.ColbensonWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.ui.product.controller.ProductStockFilter
import es.braratra.elvatec.util.ColbensonUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.StoreUtils

import javax.inject.Inject

import kotlin.ranges.coerceAtMost

import retrofit2.Call
import retrofit2.Response

class GetWsColbesonTopClickedUC @Inject
constructor() : UltimateUseCaseWS<GetWsColbesonTopClickedUC.RequestValues, GetWsColbesonTopClickedUC.ResponseValue, TopClikedResponseDTO>() {
    @Inject
    lateinit var colbensonWs: ColbensonWs
    @Inject
    lateinit var getWsProductListWithDetailUC: GetWsProductListWithDetailUC
    @Inject
    lateinit var getWsProductStockListUC: GetWsProductStockListUC
    @Inject
    lateinit var sessionData: SessionData

    class RequestValues : UseCase.RequestValues()

    class ResponseValue(var response: List<ProductBundleBO>) : UseCase.ResponseValue

    // When no store is set, the store fields and the catalog argument are sent as null.
    // REQUEST_ELEMENT_NUMBER items are requested.
    override fun createCall(requestValues: GetWsColbesonTopClickedUC.RequestValues): Call<*> {
        val store = StoreUtils.getStore()
        val baseColbensonUrl = StoreUtils.getBaseColbensonUrl()
        val catalogId: Long? = null
        val lang = ColbensonUtils.getLanguageForColbenson(store?.selectedLanguageCode)
        return colbensonWs.topClicked(baseColbensonUrl + "/search/v1/query/uterque/topclicked", lang, store?.center, "mobileappandroid", store?.id, if (store != null) store.androidCatalog else catalogId, REQUEST_ELEMENT_NUMBER)
    }

    override fun onSuccess(requestValues: GetWsColbesonTopClickedUC.RequestValues?, response: Response<TopClikedResponseDTO>?, callback: UseCase.UseCaseCallback<GetWsColbesonTopClickedUC.ResponseValue>?) {
        if (callback != null) {
            val topClikedResponseDTO = response?.body() ?: TopClikedResponseDTO()
            // Each doc is mapped into a bundle tagged with DEFAULT_SEARCH_RESULT_CATEGORY_ID.
            val top = DocMapper.dtoToBO(topClikedResponseDTO.topClikedDTO!!.docs, DEFAULT_SEARCH_RESULT_CATEGORY_ID)
            val filtered = removeItemsWithOutStock(top)
            callback.onSuccess(GetWsColbesonTopClickedUC.ResponseValue(filtered))
        }
    }

    // Drops duplicated ids, filters by stock, restores the default colour and limits the result size
    private fun removeItemsWithOutStock(items: List<ProductBundleBO>): List<ProductBundleBO> {

        val seen = HashSet<Any?>()
        val list = ArrayList<ProductBundleBO>()
        // HashSet.add returns false for an id already seen, so only the first bundle per id
        // survives, in its original order; for example, ids [5, 7, 5] become [5, 7].
        items.filterTo(list) { seen.add(it.id) }
        val productStockRequestValues = GetWsProductStockListUC.RequestValues(list.map{ item -> item.id})
        // Both lookups block the calling thread and use the same deduplicated id list, stock first
        // and then details.
        val responseStock = getWsProductStockListUC.executeSynchronous(productStockRequestValues)
        val detailRequestValues = GetWsProductListWithDetailUC.RequestValues(list.map{ item -> item.id}, false, false, null, null)
        val responseDetailProducts = getWsProductListWithDetailUC.executeSynchronous(detailRequestValues)
        val limitedList: List<ProductBundleBO>

        val numElementsToShow = ResourceUtil.getInteger(R.integer.num_top_clicked_elements)
        // The detail path runs only when the detail call returned at least one product. Otherwise
        // the deduplicated search bundles are filtered and returned instead.
        if (responseDetailProducts != null && responseDetailProducts.response != null && !responseDetailProducts.response.products.isEmpty()) {
            ProductStockFilter.filterByStock(responseStock.response.stocks, responseDetailProducts.response.products, true)
            for (detailProduct in responseDetailProducts.response.products) {
                // Each detail product takes the defaultColorId of the first search bundle with the
                // same id, or null when none matches.
                val item = items.firstOrNull { it.id == detailProduct.id }
                detailProduct.defaultColorId = item?.defaultColorId
            }
            // The end index is capped at the configured count: 12 products with a limit of 8 yield
            // the first 8, and 5 products yield all 5.
            limitedList = responseDetailProducts.response.products.subList(0, responseDetailProducts.response.products.size.coerceAtMost(numElementsToShow))
        } else {
            // The stock filter is skipped when the stock response or its list is null.
            responseStock?.response?.stocks?.let { ProductStockFilter.filterByStock(it, list, true) }
            limitedList = list.subList(0, list.size.coerceAtMost(numElementsToShow))
        }
        return limitedList
    }

    companion object {
        private val DEFAULT_SEARCH_RESULT_CATEGORY_ID: Long = 0
        private val REQUEST_ELEMENT_NUMBER = 30
    }
}

/*
 * Fetches detailed products for a list of numeric ids from the product web service, then can
 * assign default colors and merge stock data. createCall joins the ids into one request. onSuccess
 * maps the body to products, sets default colors by position from colorIds, and, when checkStock
 * is set, runs GetWsProductStockListUC synchronously to attach stock and optionally filter by it.
 * Any exception in the stock step is logged, and the products are still reported.
 */
package es.braratra.elvatec.task.usecases

import android.text.TextUtils
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.dto.response.ProductListResponseDTO
import es.braratra.elvatec.data.mapper.ProductBundleMapper
import es.braratra.elvatec.data.ws.ProductWs
import es.braratra.elvatec.inditexextensions.view.checkIndex
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.ui.product.controller.ProductStockFilter
import es.braratra.elvatec.util.AppUtils
import es.braratra.elvatec.util.StoreUtils
import es.braratra.elvatec.util.kotlin.addStockInfo
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Response

class GetWsProductListWithDetailUC @Inject constructor() : UltimateUseCaseWS<GetWsProductListWithDetailUC.RequestValues, GetWsProductListWithDetailUC.ResponseValue, ProductListResponseDTO>() {

    class RequestValues @JvmOverloads constructor(var bunchOfIds: List<Long>,
                        var checkStock: Boolean = false,
                        var forceAdd: Boolean = false,
                        var colorIds: List<String>? = null,
                        var filterOutOfStockProducts: Boolean? = true) : UseCase.RequestValues()

    class ResponseValue(response: List<ProductBundleBO>) : UseCase.ResponseValue {
        var products: List<ProductBundleBO> = response
            internal set
    }

    @Inject
    lateinit var productWs: ProductWs

    @Inject
    lateinit var getWsProductStockListUC: GetWsProductStockListUC

    override fun createCall(requestValues: RequestValues): Call<ProductListResponseDTO> {
        // For example, ids 12, 34 and 56 become "12,34,56".
        val commaSeparatedIds = TextUtils.join(",", requestValues.bunchOfIds)
        return productWs.getProductListWithDetail(requestValues.storeId, requestValues.catalogId, commaSeparatedIds)

    }

    override fun onSuccess(requestValues: RequestValues, response: Response<ProductListResponseDTO>, callback: UseCase.UseCaseCallback<ResponseValue>) {

        // forceAdd is passed straight to the mapper, so its effect is decided there.
        val productList = ProductBundleMapper.dtoToBO(response.body()?.products, requestValues.forceAdd)

        // Colors pair with products by position, and a product's defaultColorId is set only when
        // checkIndex accepts its index. For example, with colorIds [a, b] and three products, the
        // third keeps its default color.
        requestValues.colorIds?.let{ colorIdsList ->
            productList.forEachIndexed{index, product -> if (colorIdsList.checkIndex(index)){ product.defaultColorId = colorIdsList[index] }}
        }
        if (requestValues.checkStock) {
            try {
                // Stock is requested for the ids that were sent, not for the products that came
                // back, which may differ in number.
                val responseUC = getWsProductStockListUC.executeSynchronous(GetWsProductStockListUC.RequestValues(requestValues.bunchOfIds)).response
                productList.addStockInfo(responseUC.stocks)

                // Filters out of stock products
                if (requestValues.filterOutOfStockProducts?.takeIf{it} != null) {
                    // This runs only when filterOutOfStockProducts is true; null or false skip it.
                    // Its default value in RequestValues is true.
                    ProductStockFilter.filterByStock(responseUC.stocks, productList, StoreUtils.removeOutOfStockColors())
                }
            } catch (e: Exception) {
                // If the exception comes after addStockInfo, the products keep the stock info
                // already added. The unfiltered list is reported if filtering never ran.
                AppUtils.log(e)
            }

        }
        callback.onSuccess(ResponseValue(productList))
    }
}

/*
 * Fetches stock for several products in one call. RequestValues cleans the id list, createCall
 * joins it into a single comma-separated parameter, and onSuccess hands the callback the map
 * StockMapper builds, keyed by product id.
 */
package es.braratra.elvatec.task.usecases

import android.text.TextUtils
import es.braratra.elvatec.data.bo.StockBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.dto.response.ProductStockListResponseDTO
import es.braratra.elvatec.data.mapper.StockMapper
import es.braratra.elvatec.data.ws.ProductWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * The stock of each size of some products, by product id. For one product, its bundles' stock
 * comes with it.
 */
class GetWsProductStockListUC @Inject constructor() :
    UltimateUseCaseWS<GetWsProductStockListUC.RequestValues, GetWsProductStockListUC.ResponseValue, ProductStockListResponseDTO>() {

    @Inject
    lateinit var productWs: ProductWs

    /**
     * Example: ids [12, 34] are sent as "12,34", and an empty list is sent as an empty string.
     */
    override fun createCall(requestValues: RequestValues): Call<*> =
        productWs.getProductsStock(requestValues.storeId, requestValues.catalogId,
            TextUtils.join(",", requestValues.productIds))

    override fun onSuccess(requestValues: RequestValues, response: Response<ProductStockListResponseDTO>, callback: UseCaseCallback<ResponseValue>) {
        // A null body passes null stocks to StockMapper.dtoToBO, which decides what the map holds
        // then.
        callback.onSuccess(ResponseValue(StockMapper.dtoToBO(response.body()?.stocks)))
    }

    class RequestValues(productIds: List<Long?>) : UseCase.RequestValues() {

        /**
         * Drops nulls and duplicates while keeping first-seen order, so [5, null, 7, 5] becomes
         * [5, 7].
         */
        val productIds: List<Long> = productIds.filterNotNull().distinct()

        /**
         * Puts the product's own id first, then each bundle's id. A null bundle list becomes
         * empty, and null ids are removed by the primary constructor.
         */
        constructor(product: ProductBundleBO) : this(listOf(product.id) + product.productBundles.orEmpty().map { it.id })
    }

    class ResponseValue(val stocks: Map<Long, StockBO>) : UseCase.ResponseValue
}

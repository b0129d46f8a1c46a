/*
 * Requests the stock of one category of a catalog in the request's store from ProductWs.
 * StockMapper turns the returned stock list into the map the callback receives.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.StockBO
import es.braratra.elvatec.data.dto.response.ProductStockListResponseDTO
import es.braratra.elvatec.data.mapper.StockMapper
import es.braratra.elvatec.data.ws.ProductWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * The stock of each size of every product of a category, by product id.
 */
class GetWsCategoryStockListUC @Inject constructor() :
    UltimateUseCaseWS<GetWsCategoryStockListUC.RequestValues, GetWsCategoryStockListUC.ResponseValue, ProductStockListResponseDTO>() {

    @Inject
    lateinit var productWs: ProductWs

    override fun createCall(requestValues: RequestValues): Call<*> =
        productWs.getCategoryStock(requestValues.storeId, requestValues.catalogId, requestValues.categoryId)

    override fun onSuccess(requestValues: RequestValues, response: Response<ProductStockListResponseDTO>, callback: UseCaseCallback<ResponseValue>) {
        // With no body the mapper receives null, so the content of the map in that case depends on
        // StockMapper.
        callback.onSuccess(ResponseValue(StockMapper.dtoToBO(response.body()?.stocks)))
    }

    class RequestValues(val categoryId: Long?) : UseCase.RequestValues()

    class ResponseValue(val stocks: Map<Long, StockBO>) : UseCase.ResponseValue
}

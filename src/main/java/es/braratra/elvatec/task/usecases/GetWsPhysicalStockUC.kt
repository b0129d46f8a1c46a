/*
 * Gets a product's stock in some physical stores. RequestValues pulls the store ids out of a
 * query-like string, createCall sends them with the part number to the store service, and
 * onSuccess maps each returned stock entry with BookingMapper.stockDtoToBo.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.PhysicalStockBO
import es.braratra.elvatec.data.dto.response.PhysicalStockResponseDTO
import es.braratra.elvatec.data.mapper.BookingMapper
import es.braratra.elvatec.data.ws.StoreWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * The stock of a product, by size, in the physical stores of the query
 * ("?&physicalStoreId=12&physicalStoreId=34").
 */
class GetWsPhysicalStockUC @Inject constructor() :
    UltimateUseCaseWS<GetWsPhysicalStockUC.RequestValues, GetWsPhysicalStockUC.ResponseValue, PhysicalStockResponseDTO>() {

    @Inject
    lateinit var storeWs: StoreWs

    override fun createCall(requestValues: RequestValues): Call<*> =
        storeWs.getPhysicalStock(requestValues.storeId, requestValues.partNumber, requestValues.physicalStoreIds)

    override fun onSuccess(requestValues: RequestValues, response: Response<PhysicalStockResponseDTO>, callback: UseCaseCallback<ResponseValue>) {
        // A null body or a null stocks list yields an empty list rather than an error.
        callback.onSuccess(ResponseValue(response.body()?.stocks.orEmpty().map(BookingMapper::stockDtoToBo)))
    }

    /**
     * The physicalStoreIds getter runs again on each read. For example,
     * "?&physicalStoreId=12&physicalStoreId=34" gives [12, 34]. Digit runs too long for a Long are
     * dropped by toLongOrNull, and a string with no match gives an empty list.
     */
    class RequestValues(val partNumber: String, val storeIds: String) : UseCase.RequestValues() {
        /** The stores of the query. */
        val physicalStoreIds: List<Long>
            get() = STORE_ID.findAll(storeIds).mapNotNull { it.groupValues[1].toLongOrNull() }.toList()
    }

    class ResponseValue(val stocks: List<PhysicalStockBO>) : UseCase.ResponseValue

    companion object {
        /**
         * Captures only the digits after each physicalStoreId=, so other parameters in the string
         * are ignored.
         */
        private val STORE_ID = Regex("physicalStoreId=(\\d+)")
    }
}

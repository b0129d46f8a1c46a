/*
 * Loads one page of orders, keeps only pickup orders and attaches store details to the
 * click-and-collect ones. onSuccess maps the DTO list to WalletOrderBO, filters it, and looks up
 * each qualifying order's store synchronously through GetPhysicalStoreDetailUC. Results are cached
 * in storeMap, which lives as long as this instance, so later pages reuse stores already fetched.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.PhysicalStoreBO
import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.data.dto.`object`.OrderPaginationRequestDTO
import es.braratra.elvatec.data.mapper.WalletOrderMapper
import es.braratra.elvatec.data.ws.OrderWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.util.purchase.PurchaseUtils

import java.util.ArrayList
import java.util.HashMap

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

class GetClickAndCollectOrdersUC @Inject constructor() : UltimateUseCaseWS<GetClickAndCollectOrdersUC.RequestValues, GetClickAndCollectOrdersUC.ResponseValue, OrderPaginationRequestDTO>() {

    @Inject
    lateinit var getStoreDetail: GetPhysicalStoreDetailUC
    @Inject
    lateinit var orderWs: OrderWs
    /**
     * Maps store id to store details. Only successful lookups are stored, so an id that failed is
     * requested again each time it appears.
     */
    private val storeMap = HashMap<Long, PhysicalStoreBO>()


    override fun createCall(requestValues: RequestValues): Call<OrderPaginationRequestDTO> {
        return orderWs.getOrderList(requestValues.storeId, requestValues.languageId, requestValues.indexFrom, requestValues.itemsPerRequest, requestValues.appId)
    }


    override fun onSuccess(requestValues: RequestValues, response: Response<OrderPaginationRequestDTO>, callback: UseCase.UseCaseCallback<ResponseValue>) {
        val orderPaginationRequestDTO = response.body()
        // Siempre devolvemos un ResponseValue (jamas un error).
        if (orderPaginationRequestDTO != null && !orderPaginationRequestDTO.mOrders.isEmpty()) {
            val orderList = WalletOrderMapper.dtoToBO(orderPaginationRequestDTO.mOrders)
            // The match is exact and case-sensitive, and orders with any other shippingKind are
            // dropped from the result.
            val clickAndCollectOrderList = orderList.filter { it.shippingKind == "pickup" }
            clickAndCollectOrderList.forEach {
                if (PurchaseUtils.isClickAndCollectOrder(it) && it.shippingMethodId != null) {
                    // The shipping method id doubles as the physical store id. Orders whose lookup
                    // fails keep physicalStoreBO null.
                    it.physicalStoreBO = getStoreDetail(it.shippingMethodId!!.toLong())
                }
            }

            callback.onSuccess(ResponseValue(clickAndCollectOrderList))
        } else {
            // A null body and an empty order list both give an empty list.
            callback.onSuccess(ResponseValue(ArrayList()))
        }
    }

    private fun getStoreDetail(storeId: Long): PhysicalStoreBO? {
        var psPhysicalStore: PhysicalStoreBO? = null
        if (storeMap.containsKey(storeId)) {
            psPhysicalStore = storeMap[storeId]
        } else {
            // Blocks until the detail use case returns, once per uncached store. For example,
            // three orders from the same store cost one call.
            val responseValue = getStoreDetail.executeSynchronous(GetPhysicalStoreDetailUC.RequestValues(storeId))
            val response = responseValue.response
            if (response?.physicalStore != null) {
                val physicalStore = response.physicalStore
                storeMap[storeId] = physicalStore
                psPhysicalStore = physicalStore
            }
        }
        return psPhysicalStore
    }


    class RequestValues(val indexFrom: Long, val itemsPerRequest: Long) : UseCase.RequestValues()

    class ResponseValue(val serverOrders: List<WalletOrderBO>) : UseCase.ResponseValue
}

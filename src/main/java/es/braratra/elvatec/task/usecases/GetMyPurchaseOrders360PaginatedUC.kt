/*
 * Fetches the full 360 order list for a store from OrderWs in a single request with no paging
 * values. It maps the body through Order360Mapper and returns the orders sorted with
 * MyPurchaseItemDateComparator. Unlike an empty list, a missing body is reported through onError.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.Order360BO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.comparator.MyPurchaseItemDateComparator
import es.braratra.elvatec.data.dto.`object`.Orders360DTO
import es.braratra.elvatec.data.mapper.Order360Mapper
import es.braratra.elvatec.data.ws.OrderWs
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase

import java.util.ArrayList
import java.util.Collections

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

@Suppress("NAME_SHADOWING")
class GetMyPurchaseOrders360PaginatedUC @Inject constructor() : UltimateUseCaseWS<GetMyPurchaseOrders360PaginatedUC.RequestValues, GetMyPurchaseOrders360PaginatedUC.ResponseValue, Orders360DTO>() {

    @Inject
    lateinit var orderWs: OrderWs

    override fun createCall(requestValues: RequestValues): Call<Orders360DTO> {
        return this.orderWs.getOrderList360(requestValues.storeId)
    }

    override fun onSuccess(requestValues: RequestValues, response: Response<Orders360DTO>, callback: UseCase.UseCaseCallback<ResponseValue>) {
        val orderList360DTO = response.body()
        if (orderList360DTO != null) {
            val orderList: List<Order360BO>
            // Only a non-empty orders list is mapped, and the mapper receives the whole DTO, not
            // just the list. The mapped orders are then sorted in place.
            if (isNotEmpty(orderList360DTO.orders)) {
                val orders = Order360Mapper.dtoToBo(orderList360DTO)
                orderList = orders.orders
                Collections.sort(orderList, PURCHASE_COMPARATOR)
            } else {
                orderList = ArrayList()
            }
            callback.onSuccess(ResponseValue(orderList))
        } else {
            // A null body is an error with a default UseCaseErrorBO, while a present body with no
            // orders is a success with an empty list.
            callback.onError(UseCaseErrorBO())
        }
    }

    /**
     * This class adds no fields, so createCall only uses the storeId it inherits.
     */
    class RequestValues : UseCase.RequestValues()

    /**
     * The type is nullable, but onSuccess always passes a non-null list.
     */
    class ResponseValue(val serverOrders: List<Order360BO>?) : UseCase.ResponseValue

    companion object {
        private val PURCHASE_COMPARATOR = MyPurchaseItemDateComparator()
    }
}

/*
 * Requests one page of orders from OrderWs, maps the orders to WalletOrderBO and sorts them by
 * date. When a boolean resource is set, it marks which delivered or in-transit orders have a
 * return request before returning the page. That marking makes one synchronous call to
 * GetWsUserRmaReqByOrderUC per qualifying order, inside onSuccess. As a result, the callback fires
 * only after all of those calls finish and the orders have been updated.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.data.bo.contract.MyPurchaseItem
import es.braratra.elvatec.data.comparator.MyPurchaseItemDateComparator
import es.braratra.elvatec.data.dto.`object`.OrderPaginationRequestDTO
import es.braratra.elvatec.data.mapper.WalletOrderMapper
import es.braratra.elvatec.data.ws.OrderWs
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.task.usecases.base.UseCaseSynchronousCallback
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.purchase.PurchaseUtils

import java.util.ArrayList
import java.util.Collections

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

/**
 * UseCase Class that get the orders paginated
 */
@Suppress("NAME_SHADOWING")
class GetMyPurchaseOrdersPaginatingUC @Inject constructor() : UltimateUseCaseWS<GetMyPurchaseOrdersPaginatingUC.RequestValues, GetMyPurchaseOrdersPaginatingUC.ResponseValue, OrderPaginationRequestDTO>() {

    @Inject
    lateinit var getPhysicalStoreDetailUC: GetPhysicalStoreDetailUC
    @Inject
    lateinit var getWsUserRmaReqByOrderUC: GetWsUserRmaReqByOrderUC

    private var mIndex: Long = 0
    @Inject
    lateinit var mOrderWs: OrderWs
    private var mRequestCount: Long = 0

    override
    fun createCall(requestValues: RequestValues): Call<OrderPaginationRequestDTO> {
        // These fields are overwritten by every createCall, so they only reflect the most recent
        // request made on this instance.
        mIndex = requestValues.indexFrom
        mRequestCount = requestValues.itemsPerRequest
        return mOrderWs.getOrderList(requestValues.storeId, requestValues.languageId, mIndex, mRequestCount, requestValues.appId)
    }

    override
    fun onSuccess(requestValues: RequestValues, response: Response<OrderPaginationRequestDTO>, callback: UseCase.UseCaseCallback<ResponseValue>) {
        val orderPaginationRequestDTO = response.body()
        if (orderPaginationRequestDTO != null && isNotEmpty(orderPaginationRequestDTO.mOrders)) {
            val mPurchaseOrderListBO = WalletOrderMapper.dtoToBO(orderPaginationRequestDTO.mOrders)
            Collections.sort(mPurchaseOrderListBO, PURCHASE_COMPARATOR)

            // The flag is read on each success, and enrichment finishes before the callback. For
            // example, a page of 10 orders with 4 delivered and not returned makes 4 extra calls
            // first.
            if (ResourceUtil.getBoolean(es.braratra.elvatec.R.bool.show_return_status_in_list_order)) {
                getRmaReq(mPurchaseOrderListBO)
            }

            // The total comes straight from mTotalResults, with no fallback to the page size.
            callback.onSuccess(ResponseValue(mPurchaseOrderListBO, orderPaginationRequestDTO.mTotalResults))
            return
        }
        // A null body or an empty orders list gives an empty success with a total of 0.
        callback.onSuccess(ResponseValue(ArrayList(), 0))
    }

    private fun getRmaReq(serverOrders: List<WalletOrderBO>) {
        serverOrders.forEach {
            // Returned orders, and orders in any other status, keep their current hasReturnRequest
            // value.
            if (!it.isReturned && (PurchaseUtils.isDelivered(it.status) || PurchaseUtils.isInTransit(it.status))) {
                // A null result or a null response sets hasReturnRequest to false. The value is
                // true only when sods is non-empty.
                val rmaResponseValue = getWsUserRmaReqByOrderUC.executeSynchronous(GetWsUserRmaReqByOrderUC.RequestValues(it.id)) as UseCaseSynchronousCallback<GetWsUserRmaReqByOrderUC.ResponseValue>?
                it.hasReturnRequest = rmaResponseValue != null && rmaResponseValue.response != null && isNotEmpty(rmaResponseValue.response!!.sods)
            }
        }
    }


    class RequestValues(val indexFrom: Long, val itemsPerRequest: Long) : UseCase.RequestValues()

    class ResponseValue(val serverOrders: List<MyPurchaseItem>, val totalNumberOfOrders: Int) : UseCase.ResponseValue

    companion object {
        val PURCHASE_COMPARATOR = MyPurchaseItemDateComparator()
    }
}

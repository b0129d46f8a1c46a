/*
 * Fetches the returns of one order and builds RmaBO objects inline, each with its items, for the
 * callback.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.ws.OrderWs
import es.braratra.elvatec.dataobject.rma.bo.RmaBO
import es.braratra.elvatec.dataobject.rma.bo.RmaItemBO
import es.braratra.elvatec.dataobject.rma.dto.RmaResponseDTO
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * The returns (RMAs) of one order.
 */
class GetWsUserRmasUC @Inject constructor() :
    UltimateUseCaseWS<GetWsUserRmasUC.RequestValues, GetWsUserRmasUC.ResponseValue, RmaResponseDTO>() {

    @Inject
    lateinit var orderWs: OrderWs

    override fun createCall(requestValues: RequestValues): Call<*> = orderWs.getOrderRmas(requestValues.storeId, requestValues.orderId)

    override fun onSuccess(requestValues: RequestValues, response: Response<RmaResponseDTO>, callback: UseCaseCallback<ResponseValue>) {
        // A null body, null lists and null entries at both levels are skipped, giving empty lists
        // rather than errors. Fields are copied one to one: id, status and date for each return;
        // id, catentryId, quantity, reason id and comments for each item.
        val rmas = response.body()?.rmas.orEmpty().filterNotNull().map { rma ->
            RmaBO(rma.id, rma.status, rma.rmaDate, rma.rmaItems.orEmpty().filterNotNull().map { item ->
                RmaItemBO(item.id, item.catentryId, item.quantity, item.rtnReasonId, item.comments)
            })
        }
        // Replies with the list even when it is empty.
        callback.onSuccess(ResponseValue(rmas))
    }

    class RequestValues(val orderId: Long?) : UseCase.RequestValues()

    class ResponseValue(val rmas: List<RmaBO>) : UseCase.ResponseValue
}

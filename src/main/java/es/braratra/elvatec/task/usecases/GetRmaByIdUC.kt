/*
 * Looks up one RMA by its order id and return id. It asks GetWsUserRmasUC for the user's RMAs on
 * that order, picks the first one whose id equals returnId, and passes it to the callback. A
 * missing parameter, a failed call or a missing match each end in onError instead, each with its
 * own error code, apart from a failure that carries no error, which is reported as not found.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.ws.OrderWs
import es.braratra.elvatec.dataobject.rma.bo.RmaBO
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.task.usecases.base.execute

import javax.inject.Inject

class GetRmaByIdUC @Inject constructor() : UseCase<GetRmaByIdUC.RequestValues, GetRmaByIdUC.ResponseValue>() {

    @Inject
    lateinit var getWsUserRmasUC: GetWsUserRmasUC

    @Inject
    lateinit var orderWs: OrderWs

    override fun executeUseCase(requestValues: GetRmaByIdUC.RequestValues?, callback: UseCaseCallback<ResponseValue>?) {
        requestRmas(requestValues, callback)
    }

    private fun requestRmas(requestValues: GetRmaByIdUC.RequestValues?, callback: UseCaseCallback<ResponseValue>?) {

        val orderId = requestValues?.orderId
        val returnId = requestValues?.returnId

        // Since RequestValues takes non-null Longs, only a null requestValues leaves these null,
        // and that case is reported as insufficient parameters.
        if (orderId != null && returnId != null) {
            requestRmasByOrderId(orderId, returnId, callback)
        } else {
            callback?.onError(UseCaseErrorBO(UseCaseErrorBO.InsufficientParametersRmaRequest, "Cannot retrieve the user'srmas with parameters orderId = \"$orderId\", and returnId = \"${returnId}\""))
        }
    }

    private fun requestRmasByOrderId(orderId: Long, returnId: Long, callback: UseCaseCallback<ResponseValue>?) {
        // A failed web-service call passes on the error from GetWsUserRmasUC; without one it is
        // reported with the same not-found error as a missing returnId.
        getWsUserRmasUC.execute(GetWsUserRmasUC.RequestValues(orderId), onSuccess = { response: GetWsUserRmasUC.ResponseValue? -> processSuccess(response, returnId, callback) }, onFailed = { error: UseCaseErrorBO? -> if (error != null) callback?.onError(error) else sendBack(null, returnId, callback) })
    }

    private fun processSuccess(response: GetWsUserRmasUC.ResponseValue?, returnId: Long, callback: UseCaseCallback<ResponseValue>?) {
        // A null response or a null rmas list counts as no match. When ids repeat, the first RMA
        // in list order is used.
        val rmaBo = response?.rmas?.firstOrNull { it.id == returnId }
        sendBack(rmaBo, returnId, callback)
    }

    private fun sendBack(rmaBo: RmaBO?, returnId: Long, callback: UseCaseCallback<ResponseValue>?) {
        // With a null callback the result, success or error, is silently dropped.
        callback?.apply {
            if (rmaBo != null) {
                onSuccess(ResponseValue(rmaBo))
            } else {
                onError(UseCaseErrorBO(UseCaseErrorBO.NoRmaFoundForGivenReturnId, "No rma has been retrieved with returnId = \"$returnId\""))
            }
        }
    }

    class RequestValues(val orderId: Long, val returnId: Long) : UseCase.RequestValues()

    class ResponseValue(val rma: RmaBO) : UseCase.ResponseValue


}

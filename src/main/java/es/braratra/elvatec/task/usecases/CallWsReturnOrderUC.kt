/*
 * Posts the return request for an order and turns the reply into its rmaId. A reply without a
 * body, or without an rmaId, becomes the default use-case error rather than a success. A
 * ResponseValue therefore holds a non-null id.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.dto.UseCaseErrorDTO
import es.braratra.elvatec.data.mapper.UseCaseErrorMapper
import es.braratra.elvatec.data.dto.request.ReturnRequestDTO
import es.braratra.elvatec.data.dto.response.ReturnResponseDTO
import es.braratra.elvatec.data.ws.OrderWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * Asks to return items of an order; the response is the id of the return (RMA) made.
 */
class CallWsReturnOrderUC @Inject constructor() :
    UltimateUseCaseWS<CallWsReturnOrderUC.RequestValues, CallWsReturnOrderUC.ResponseValue, ReturnResponseDTO>() {

    @Inject
    lateinit var orderWs: OrderWs

    override fun createCall(requestValues: RequestValues): Call<*> =
        orderWs.returnOrder(requestValues.storeId, requestValues.orderId, requestValues.request)

    override fun onSuccess(requestValues: RequestValues, response: Response<ReturnResponseDTO>, callback: UseCaseCallback<ResponseValue>) {
        // A null body and a null rmaId both give null here, and both take the error branch.
        val rmaId = response.body()?.rmaId
        if (rmaId != null) {
            callback.onSuccess(ResponseValue(rmaId))
        } else {
            callback.onError(UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError()))
        }
    }

    /**
     * orderId may be null and goes to the service as it is; request is the prepared
     * ReturnRequestDTO.
     */
    class RequestValues(val orderId: Long?, val request: ReturnRequestDTO) : UseCase.RequestValues()

    /**
     * The id is private with an explicit getRmaId(), so Kotlin and Java callers both read it
     * through that method.
     */
    class ResponseValue(private val rmaId: Long) : UseCase.ResponseValue {
        fun getRmaId(): Long = rmaId
    }
}

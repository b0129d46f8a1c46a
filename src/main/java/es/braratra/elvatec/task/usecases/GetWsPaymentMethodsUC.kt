/*
 * Fetches the payment methods for the request's store. createCall builds the cart service call
 * from storeId, and onSuccess maps the body's payment method list with PaymentMethodMapper and
 * hands it to the callback.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.PaymentMethodBO
import es.braratra.elvatec.data.dto.response.PaymentMethodsResponseDTO
import es.braratra.elvatec.data.mapper.PaymentMethodMapper
import es.braratra.elvatec.data.ws.CartWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * The payment methods the cart can be paid with.
 */
class GetWsPaymentMethodsUC @Inject constructor() :
    UltimateUseCaseWS<GetWsPaymentMethodsUC.RequestValues, GetWsPaymentMethodsUC.ResponseValue, PaymentMethodsResponseDTO>() {

    /**
     * Field injection, so this must be filled before createCall runs or reading it throws.
     */
    @Inject
    lateinit var cartWs: CartWs

    override fun createCall(requestValues: RequestValues): Call<*> = cartWs.getPaymentMethods(requestValues.storeId)

    override fun onSuccess(requestValues: RequestValues, response: Response<PaymentMethodsResponseDTO>, callback: UseCaseCallback<ResponseValue>) {
        // A null body passes null to the mapper, and what the resulting list holds in that case is
        // up to PaymentMethodMapper.dtoToBO.
        callback.onSuccess(ResponseValue(PaymentMethodMapper.dtoToBO(response.body()?.paymentMethods)))
    }

    /**
     * Declares no fields of its own, because storeId is inherited from UseCase.RequestValues.
     */
    class RequestValues : UseCase.RequestValues()

    class ResponseValue(val paymentMethods: List<PaymentMethodBO>) : UseCase.ResponseValue
}

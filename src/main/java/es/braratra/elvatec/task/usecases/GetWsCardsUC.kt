/*
 * Fetches the saved cards for the request's store from UserWs and maps the payment methods in the
 * body to PaymentMethodBO objects with PaymentMethodMapper.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.PaymentMethodBO
import es.braratra.elvatec.data.dto.response.PaymentMethodsResponseDTO
import es.braratra.elvatec.data.mapper.PaymentMethodMapper
import es.braratra.elvatec.data.ws.UserWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * The cards the signed-in user saved, as payment methods with the addresses and stores each one is
 * trusted for.
 */
class GetWsCardsUC @Inject constructor() :
    UltimateUseCaseWS<GetWsCardsUC.RequestValues, GetWsCardsUC.ResponseValue, PaymentMethodsResponseDTO>() {

    @Inject
    lateinit var userWs: UserWs

    override fun createCall(requestValues: RequestValues): Call<*> = userWs.getCards(requestValues.storeId)

    override fun onSuccess(requestValues: RequestValues, response: Response<PaymentMethodsResponseDTO>, callback: UseCaseCallback<ResponseValue>) {
        // A missing body hands null to the mapper, so what the caller gets in that case is decided
        // by PaymentMethodMapper, not by this line.
        callback.onSuccess(ResponseValue(PaymentMethodMapper.dtoToBO(response.body()?.paymentMethods)))
    }

    /**
     * Has no fields of its own; the store comes from the inherited storeId.
     */
    class RequestValues : UseCase.RequestValues()

    class ResponseValue(val paymentMethods: List<PaymentMethodBO>) : UseCase.ResponseValue
}

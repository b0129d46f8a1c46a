/*
 * Asks the cart service how an amount can be paid with a card of a given payment type. createCall
 * sends the store, the type and a body built from the card's bin, guid and amount. onSuccess
 * copies each returned mode into a PaymentModeBO and wraps the list in a PaymentModeResponseBO for
 * the callback.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.PaymentModeBO
import es.braratra.elvatec.data.bo.PaymentModeRequestBO
import es.braratra.elvatec.data.bo.PaymentModeResponseBO
import es.braratra.elvatec.data.dto.request.PaymentModeRequestDTO
import es.braratra.elvatec.data.dto.response.PaymentModeResponseDTO
import es.braratra.elvatec.data.ws.CartWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * How a card of a payment method type can pay an amount (at once, in instalments...).
 */
class GetWsPaymentModesUC @Inject constructor() :
    UltimateUseCaseWS<GetWsPaymentModesUC.RequestValues, GetWsPaymentModesUC.ResponseValue, PaymentModeResponseDTO>() {

    @Inject
    lateinit var cartWs: CartWs

    override fun createCall(requestValues: RequestValues): Call<*> {
        val request = requestValues.request
        // Only bin, cardGuid and amount of the request go in the body. The type travels as its own
        // argument, and storeId comes from the inherited request values.
        return cartWs.getPaymentModes(requestValues.storeId, requestValues.type, PaymentModeRequestDTO(request.bin, request.cardGuid, request.amount))
    }

    override fun onSuccess(requestValues: RequestValues, response: Response<PaymentModeResponseDTO>, callback: UseCaseCallback<ResponseValue>) {
        // A null body or a null mode list gives an empty list, so the callback still gets a
        // response object, possibly with no modes.
        val modes = response.body()?.paymentModes.orEmpty().map { dto ->
            PaymentModeBO().apply {
                // Only id, name and installments are copied, and other fields of the DTO are
                // dropped.
                id = dto.id
                name = dto.name
                installments = dto.installments
            }
        }
        // The modes are set after the PaymentModeResponseBO is built, so the object carries just
        // this list.
        callback.onSuccess(ResponseValue(PaymentModeResponseBO().apply { paymentModes = modes }))
    }

    /**
     * type selects the payment method, and request carries the card data and amount sent in the
     * body.
     */
    class RequestValues(val type: String, val request: PaymentModeRequestBO) : UseCase.RequestValues()

    class ResponseValue(val paymentModes: PaymentModeResponseBO) : UseCase.ResponseValue
}

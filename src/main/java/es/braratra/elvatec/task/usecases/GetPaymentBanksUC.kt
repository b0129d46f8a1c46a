/*
 * Fetches the banks offered for a payment method, scoped to the request's storeId and the current
 * shopping cart's id. The cart id is read from the app component's cartRepository when the call is
 * created, not passed in RequestValues. onSuccess maps a non-empty banks list to PaymentBankBO
 * objects. A null body, a null list or an empty list all produce the default error.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.PaymentBankBO
import es.braratra.elvatec.data.dto.UseCaseErrorDTO
import es.braratra.elvatec.data.dto.response.PaymentBankResponseDTO
import es.braratra.elvatec.data.mapper.PaymentBankMapper
import es.braratra.elvatec.data.mapper.UseCaseErrorMapper
import es.braratra.elvatec.data.ws.OrderWs
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

class GetPaymentBanksUC @Inject constructor() : UltimateUseCaseWS<GetPaymentBanksUC.RequestValues, GetPaymentBanksUC.ResponseValue, PaymentBankResponseDTO>() {

    @Inject
    lateinit var orderWs: OrderWs

    class RequestValues(val paymentMethodName: String) : UseCase.RequestValues()

    class ResponseValue(val banks : List<PaymentBankBO>) : UseCase.ResponseValue

    override fun createCall(requestValues: RequestValues): Call<PaymentBankResponseDTO> {
        // The cart id comes from whatever cart the repository holds at this moment, so a cart
        // change after this point does not affect the request.
        return orderWs.getBanks(requestValues.storeId, DIManager.getAppComponent().cartRepository.shoppingCartValue.id,requestValues.paymentMethodName)
    }

    override fun onSuccess(requestValues: RequestValues, response: Response<PaymentBankResponseDTO>, callback: UseCaseCallback<ResponseValue>) {
        val banksDTO = response.body()?.banks
        // An empty list counts as failure, so callers get the error path instead of an empty bank
        // list.
        if (banksDTO != null && banksDTO.isNotEmpty()) {
            callback.onSuccess(ResponseValue(PaymentBankMapper.dtoToBo(banksDTO)))
        }
        else {
            callback.onError(UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError()))
        }
    }
}

/*
 * Fetches the invoice list of one order in the request's store from OrderWs and converts it to
 * InvoiceBO objects with InvoiceMapper.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.InvoiceBO
import es.braratra.elvatec.data.dto.response.InvoiceListResponseDTO
import es.braratra.elvatec.data.mapper.InvoiceMapper
import es.braratra.elvatec.data.ws.OrderWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * The invoices of an order (none when the response has no list).
 */
class GetWsInvocesListUC @Inject constructor() :
    UltimateUseCaseWS<GetWsInvocesListUC.RequestValues, GetWsInvocesListUC.ResponseValue, InvoiceListResponseDTO>() {

    @Inject
    lateinit var orderWs: OrderWs

    override fun createCall(requestValues: RequestValues): Call<*> = orderWs.getInvoiceList(requestValues.storeId, requestValues.orderId)

    override fun onSuccess(requestValues: RequestValues, response: Response<InvoiceListResponseDTO>, callback: UseCaseCallback<ResponseValue>) {
        // A missing body and a body without invoices both reach the mapper as null.
        callback.onSuccess(ResponseValue(InvoiceMapper.dtoListToBoList(response.body()?.invoices)))
    }

    /**
     * orderId is a non-null Long here, so callers need an order id before building the request.
     */
    class RequestValues(val orderId: Long) : UseCase.RequestValues()

    class ResponseValue(val invoiceBOList: List<InvoiceBO>) : UseCase.ResponseValue
}

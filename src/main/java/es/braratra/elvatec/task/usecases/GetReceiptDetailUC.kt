/*
 * Fetches the detail of one receipt from the wallet service for the request's store. It maps the
 * reply to a ReceiptDetailBO tagged with the receipt UID and reports either that object or a
 * default error.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.ReceiptDetailBO
import es.braratra.elvatec.data.dto.UseCaseErrorDTO
import es.braratra.elvatec.data.dto.response.ReceiptDetailResponseDTO
import es.braratra.elvatec.data.mapper.ReceiptDetailMapper
import es.braratra.elvatec.data.mapper.UseCaseErrorMapper
import es.braratra.elvatec.data.ws.WalletWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Response

class GetReceiptDetailUC @Inject constructor() : UltimateUseCaseWS<GetReceiptDetailUC.RequestValues, GetReceiptDetailUC.ResponseValue, ReceiptDetailResponseDTO>() {

    @Inject
    lateinit var walletWs: WalletWs

    /**
     * Set in createCall to the last requested UID. onSuccess reads the UID from requestValues and
     * does not use this field.
     */
    lateinit var receiptUID: String

    override fun createCall(requestValues: RequestValues): Call<*> {
        receiptUID = requestValues.receiptUID
        return walletWs.getReceiptDetail(receiptUID, requestValues.storeId)
    }

    public override fun onSuccess(requestValues: RequestValues, response: Response<ReceiptDetailResponseDTO>?,
                                  callback: UseCaseCallback<ResponseValue>?) {

        val receiptDetailResponseDTO = response?.body()
        // When the response or its body is null, the mapper receives null. A null result from the
        // mapper goes to the default error branch below.
        val receiptDetailBO = ReceiptDetailMapper.dtoToBO(receiptDetailResponseDTO, requestValues.receiptUID)

        receiptDetailBO?.let {
            callback?.onSuccess(ResponseValue(it))
        }?: run {
            callback?.onError(UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError()))
        }
    }

    class RequestValues(val receiptUID: String) : UseCase.RequestValues()

    class ResponseValue(var receiptDetailBO: ReceiptDetailBO?) : UseCase.ResponseValue
}

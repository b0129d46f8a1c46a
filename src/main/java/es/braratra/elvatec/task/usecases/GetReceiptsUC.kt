/*
 * Requests one page of a user's receipts between two dates, using offset and limit, from the
 * wallet service. The receipts are mapped to MyPurchaseItem objects and sorted with
 * MyPurchaseItemDateComparator. The callback gets the list together with a total count. A missing
 * or empty receipt list is still a success, reported as an empty list with a total of 0. This use
 * case never calls onError itself.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.contract.MyPurchaseItem
import es.braratra.elvatec.data.comparator.MyPurchaseItemDateComparator
import es.braratra.elvatec.data.dto.response.ReceiptsResponseDTO
import es.braratra.elvatec.data.mapper.ReceiptMapper
import es.braratra.elvatec.data.ws.WalletWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import java.util.ArrayList
import java.util.Collections
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Response

class GetReceiptsUC @Inject constructor() : UltimateUseCaseWS<GetReceiptsUC.RequestValues, GetReceiptsUC.ResponseValue, ReceiptsResponseDTO>() {

    @Inject
    lateinit var walletWs: WalletWs

    public override fun createCall(requestValues: RequestValues): Call<*>{

        val storeId = requestValues.storeId
        return walletWs.getReceipts(storeId, requestValues.userId, requestValues.fromDate, requestValues.toDate, requestValues.offset, requestValues.limit)

    }

    public override fun onSuccess(requestValues: RequestValues,
                                  response: Response<ReceiptsResponseDTO>,
                                  callback: UseCaseCallback<ResponseValue>) {

        val receiptsResponseDTO = response.body()
        // takeIf turns an empty DTO list into null, so the mapper only runs on a non-empty list. A
        // null from the mapper also ends in the empty result.
        val receipts: MutableList<MyPurchaseItem>? =
                receiptsResponseDTO?.receipts?.takeIf { it.isNotEmpty() }?.let { receiptsDTO ->
                    ReceiptMapper.receiptDtoToBO(receiptsDTO)

                }?.apply {

                    // The mapped list is sorted in place before it is returned.
                    Collections.sort(this, MyPurchaseItemDateComparator())
                }

        if (receipts != null) {
            // numberOfElements is preferred as the total. If it is null, the page size is used, so
            // a page of 20 receipts gives a total of 20.
            val totalNumberOfReceipts: Int = receiptsResponseDTO?.numberOfElements ?: receipts.size
            callback.onSuccess(ResponseValue(receipts, totalNumberOfReceipts))
        } else {
            callback.onSuccess(ResponseValue(ArrayList(), 0))
        }
    }

    class RequestValues(val userId: String, val fromDate: String, val toDate: String, val offset: Int, val limit: Int) : UseCase.RequestValues()

    class ResponseValue(val receipts: List<MyPurchaseItem>, val totalNumberOfReceipts: Int) : UseCase.ResponseValue
}

/*
 * Loads the wallet's purchase movements from WalletWs, maps them to MyPurchaseItem objects and
 * returns them sorted by date, together with a total order count. A boolean resource picks between
 * two endpoints. The delta endpoint receives the paging and lastUpdate values from RequestValues,
 * and the plain endpoint receives only the store and device ids. createCall builds the Retrofit
 * call, and onSuccess turns a response of the same DTO type into a ResponseValue through the
 * callback.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.contract.MyPurchaseItem
import es.braratra.elvatec.data.comparator.MyPurchaseItemDateComparator
import es.braratra.elvatec.data.dto.response.WalletMovementDeltaRequestDTO
import es.braratra.elvatec.data.dto.response.WalletMovementListResponseDTO
import es.braratra.elvatec.data.mapper.ReceiptMapper
import es.braratra.elvatec.data.ws.WalletWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.wallet.WalletUtils

import java.util.ArrayList
import java.util.Collections

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

@Suppress("NAME_SHADOWING")
class GetMyPurchaseMovementsUC @Inject constructor() : UltimateUseCaseWS<GetMyPurchaseMovementsUC.RequestValues, GetMyPurchaseMovementsUC.ResponseValue, WalletMovementListResponseDTO>() {

    @Inject
    lateinit var mWalletWs: WalletWs

    override fun createCall(requestValues: RequestValues): Call<WalletMovementListResponseDTO> {
        // The flag is read on every call. When it is false, indexFrom, itemsPerRequest and
        // lastUpdate are never sent, so paging has no effect on the request.
        return if (ResourceUtil.getBoolean(es.braratra.elvatec.R.bool.should_use_new_movement_delta_request)) {
            mWalletWs.getMovementDeltaList(requestValues.storeId, WalletUtils.getDeviceId(), requestValues.requestParams)
        } else {
            mWalletWs.getMovementList(requestValues.storeId, WalletUtils.getDeviceId())
        }
    }

    override fun onSuccess(requestValues: RequestValues, response: Response<WalletMovementListResponseDTO>, callback: UseCase.UseCaseCallback<ResponseValue>) {
        val walletMovementListResponseDTO = response.body()
        // A missing body, or a null or empty movements list, is reported as a success with an
        // empty list and a total of 0, not as an error.
        if (walletMovementListResponseDTO == null || walletMovementListResponseDTO.movements.isNullOrEmpty()) {
            callback.onSuccess(ResponseValue(ArrayList(), 0))
            return
        }

        val mWalletMovementDTOS = ReceiptMapper.dtoToBO(walletMovementListResponseDTO.movements)
        Collections.sort(mWalletMovementDTOS, PURCHASE_COMPARATOR)
        // When the server omits numberOfOrders, the total falls back to the mapped list size. For
        // example, 7 movements and a null numberOfOrders give 7.
        callback.onSuccess(ResponseValue(mWalletMovementDTOS, walletMovementListResponseDTO.numberOfOrders
                ?: mWalletMovementDTOS.size))
    }

    class RequestValues(private val indexFrom: Int, private val itemsPerRequest: Int, private val lastUpdate: String? = null) : UseCase.RequestValues() {

        /**
         * Because it is lazy, the DTO is built on first access and reused for later reads from the
         * same RequestValues instance.
         */
        val requestParams: WalletMovementDeltaRequestDTO by lazy {
            WalletMovementDeltaRequestDTO(indexFrom, itemsPerRequest, this.lastUpdate);
        }

    }

    class ResponseValue(val serverOrders: List<MyPurchaseItem>, val totalNumberOfOrders: Int) : UseCase.ResponseValue

    companion object {
        val PURCHASE_COMPARATOR = MyPurchaseItemDateComparator()
    }
}

package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.dto.`object`.ShopCartDTO
import es.braratra.elvatec.task.usecases.base.ShopCartUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * The cart as it will be ordered: its lines with the shipping and the discounts, priced; it
 * becomes the current cart.
 */
class GetWsOrderPreviewUC @Inject constructor() : ShopCartUseCaseWS<GetWsOrderPreviewUC.RequestValues, ShopCartDTO>() {

    override fun createCall(requestValues: RequestValues): Call<*> = cartWs.getOrderPreview(requestValues.storeId)

    override fun onSuccess(response: Response<ShopCartDTO>, callback: UseCaseCallback<ResponseValue>) {
        onShopCartReceived(response.body(), callback)
    }

    class RequestValues : UseCase.RequestValues()
}

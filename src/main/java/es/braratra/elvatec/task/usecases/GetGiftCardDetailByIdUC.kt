/*
 * Collects virtual gift card details for the gift card items in a cart by calling the gift card
 * service once for each such item. It extends UseCase directly and blocks on each call with
 * execute inside executeUseCase. It reports either the gathered list or a default error.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.GiftCardRequestBO
import es.braratra.elvatec.data.dto.UseCaseErrorDTO
import es.braratra.elvatec.data.mapper.GiftCardDetailMapper
import es.braratra.elvatec.data.mapper.UseCaseErrorMapper
import es.braratra.elvatec.data.ws.GiftCardWs
import es.braratra.elvatec.task.usecases.base.UseCase
import java.io.IOException
import javax.inject.Inject

class GetGiftCardDetailByIdUC @Inject constructor(): UseCase<GetGiftCardDetailByIdUC.RequestValues, GetGiftCardDetailByIdUC.ResponseValue>() {

    @Inject
    lateinit var giftCardWs: GiftCardWs

    class RequestValues (

            var cartItems: List<CartItemBO>?

            ): UseCase.RequestValues()

    class ResponseValue (var response: List<GiftCardRequestBO>?): UseCase.ResponseValue

    /**
     * An IOException from any execute call is not caught here, so it propagates and any cards
     * already gathered are lost.
     */
    @Throws(IOException::class)
    override fun executeUseCase(requestValues: RequestValues?, callback: UseCase.UseCaseCallback<ResponseValue>?) {

        val giftCards = ArrayList<GiftCardRequestBO>()
        // If requestValues or cartItems is null, nothing is fetched and the error branch below
        // runs.
        requestValues?.cartItems?.forEach { item ->
            if(item.isGiftCard) {
                var call = giftCardWs.getVirtualGiftCardDetail(requestValues.storeId,item.getId())
                val response = call.execute()
                // A failed response or a null body is skipped silently, so the result can hold
                // fewer cards than there are gift card items.
                if (response.isSuccessful && response.body() != null) {
                    giftCards.add(GiftCardDetailMapper.dtoToBo(response.body()!!).apply {
                        // The mapped BO's quantity is set from the item's price field.
                        this.quantity = item.price
                    })
                }
            }
        }
        // The error branch runs whenever nothing was collected, for example for a two-item cart
        // with no gift cards, or one whose only gift card call failed.
        if (!giftCards.isNullOrEmpty()) {
            callback?.onSuccess(ResponseValue(giftCards))
        } else {
            callback?.onError(UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError()))
        }
    }
}

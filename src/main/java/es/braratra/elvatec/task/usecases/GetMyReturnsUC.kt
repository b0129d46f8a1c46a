/*
 * Builds shopping carts that describe the user's returns. It fetches all order RMAs for the store.
 * For each RMA with an orderId, it synchronously loads the order detail through
 * GetWsWalletOrderDetailUC and maps that detail to a ShopCartBO with the RMA attached. Each cart
 * is then narrowed to the items named in its RMA, and its totals are recomputed. The detail
 * requests run one after another inside onSuccess, so the callback fires only after every order
 * has been loaded.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.dto.`object`.OrderRmaDTO
import es.braratra.elvatec.data.dto.`object`.OrderRmaListDTO
import es.braratra.elvatec.data.dto.`object`.ShopCartDTO
import es.braratra.elvatec.data.mapper.OrderRmaMapper
import es.braratra.elvatec.data.mapper.ShopCartMapper
import es.braratra.elvatec.data.ws.OrderWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Response

/**
 * Get Returns list.
 */

class GetMyReturnsUC @Inject
constructor() : UltimateUseCaseWS<GetMyReturnsUC.RequestValues, GetMyReturnsUC.ResponseValue, OrderRmaListDTO>() {
    @Inject
    lateinit var orderWs: OrderWs
    @Inject
    lateinit var getWsWalletOrderDetailUC: GetWsWalletOrderDetailUC

    class RequestValues : UseCase.RequestValues()

    class ResponseValue(val shopCartList: List<ShopCartBO>) : UseCase.ResponseValue

    override fun createCall(requestValues: RequestValues): Call<OrderRmaListDTO> {
        return orderWs.getOrderRmaList(storeId = requestValues.storeId, status = STATUS)
    }

    override fun onSuccess(requestValues: RequestValues, response: Response<OrderRmaListDTO?>, callback: UseCaseCallback<ResponseValue>) {
        val rmaList = response.body()?.orderRmas

        var shopCarts:List<ShopCartBO>? = null

        rmaList?.let { rmas ->
            val shopCartItems = rmas.mapNotNull {
                it.orderId?.let {id->
                    val orderResponse = getWsWalletOrderDetailUC.executeSynchronous(GetWsWalletOrderDetailUC.RequestValues(id,false))
                    // Both casts require a ResponseValue whose orderDTO is a ShopCartDTO; any
                    // other type throws ClassCastException here.
                    val orderDTO = (orderResponse.response as GetWsWalletOrderDetailUC.ResponseValue).orderDTO
                    getShopCart(it,orderDTO as ShopCartDTO)
                }
            }

            // The same cart objects are changed in the loop below, so shopCarts ends up holding
            // the narrowed items and totals.
            shopCarts = shopCartItems

            shopCartItems.forEach {
                val items = mutableListOf<CartItemBO>()
                var totalProduct = 0
                
                // Keeps each cart item whose id equals some RMA item's orderItemsId. A cart item
                // that matches two RMA items is added and summed twice.
                it.orderRmaBO.orderRmaItemBOList?.forEach { rmaItem ->
                    
                    it.items.forEach { cartItemBO ->
                        if (cartItemBO.id == rmaItem.orderItemsId){
                            items.add(cartItemBO)
                            // A matched item with a null price throws here.
                            totalProduct += cartItemBO.price!!
                            
                        }
                        
                    }
                }
                
                it.items = items
                it.totalProduct = totalProduct.toLong();
                // For example, kept items priced 1500 and 500 with shippingPrice 300 give
                // totalProduct 2000 and totalOrder 2300.
                it.totalOrder = totalProduct.toLong() + it.shippingPrice

            }
        }

        // shopCarts stays null only when the body or its orderRmas is null. An empty RMA list
        // succeeds with no carts.
        if (shopCarts != null)
            callback.onSuccess(ResponseValue(shopCartList = shopCarts!!))
        else
            callback.onError(UseCaseErrorBO())
    }

   // Attaches the mapped RMA to the cart so that the filtering in onSuccess can read its
   // orderRmaItemBOList.
   private fun getShopCart(rmaItem: OrderRmaDTO, shopCartDTO: ShopCartDTO): ShopCartBO {
        val shopCartBO =  ShopCartMapper.dtoToBO(shopCartDTO)
        shopCartBO.orderRmaBO = OrderRmaMapper.dtoToBo(rmaItem)

        return shopCartBO
    }

    companion object {

        private const val STATUS = "ALL"

    }

}

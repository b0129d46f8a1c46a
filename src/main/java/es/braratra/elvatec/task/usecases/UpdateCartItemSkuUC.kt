/*
 * Changes a cart item's size or quantity on the server and reports the resulting cart.
 * executeUseCase takes one of two paths. When the item carries a previous size with a different
 * sku, it synchronously sends a removal of that old sku to cartWs and, only if that succeeds,
 * hands the item to addWsProductListToCartUC. Otherwise it passes the whole item to
 * updateWsShoppingCartUC. Both delegated calls run through useCaseHandler and forward their result
 * or error to the caller's callback.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.dto.UseCaseErrorDTO
import es.braratra.elvatec.data.dto.`object`.CartItemDTO
import es.braratra.elvatec.data.dto.request.CartRequestDTO
import es.braratra.elvatec.data.mapper.UseCaseErrorMapper
import es.braratra.elvatec.data.ws.CartWs
import es.braratra.elvatec.data.ws.GiftCardWs
import es.braratra.elvatec.task.usecases.base.ShopCartUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.task.usecases.base.UseCaseHandler

import java.io.IOException

import javax.inject.Inject

class UpdateCartItemSkuUC @Inject constructor(val cartWs: CartWs,
                                              private val addWsProductListToCartUC: AddWsProductListToCartUC,
                                              private val updateWsShoppingCartUC: UpdateWsShoppingCartUC,
                                              val useCaseHandler: UseCaseHandler): UseCase<UpdateCartItemSkuUC.RequestValues, UpdateCartItemSkuUC.ResponseValue>() {

    @Inject
    lateinit var giftCardWs: GiftCardWs

    class RequestValues(val cartItem: CartItemBO): UseCase.RequestValues()

    class ResponseValue(val response: ShopCartBO?): UseCase.ResponseValue

    @Throws(IOException::class)
    override fun executeUseCase(requestValues: RequestValues, callback: UseCaseCallback<ResponseValue>) {

        val cartItem = requestValues.cartItem

        val cartRequestDTO = CartRequestDTO()
        // Example: an old size with sku A and a selected sku B takes the remove-then-add path. If
        // oldSizeSelected is null, or its sku is still B, only quantity or colour is updated.
        if (cartItem.oldSizeSelected != null && cartItem.oldSizeSelected.sku != cartItem.sku) {
            // Remove the old size from the cart before adding the new one
            val cartItemRemove = CartItemDTO()
            cartItemRemove.sku = cartItem.oldSizeSelected.sku
            // The removal line reuses the item's existing cart id with quantity zero, so the
            // request targets that existing line rather than adding a new one.
            cartItemRemove.quantity = 0
            cartItemRemove.id = cartItem.id
            val cartItemDTOs = mutableListOf<CartItemDTO>()
            cartItemDTOs.add(cartItemRemove)
            cartRequestDTO.cartItems = cartItemDTOs

            val cartCall = cartWs.updateItemCart(requestValues.storeId, cartRequestDTO)
            // execute() runs the request on the calling thread. An IOException escapes
            // executeUseCase, as declared, and never reaches the callback.
            val response = cartCall.execute()

            // A successful reply with a null body also counts as failure, and in either failure
            // case the new sku is never added.
            if (response.isSuccessful && response.body() != null) {
                addNewSkuToCart(cartItem, callback)
            } else {
                callback.onError(UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError()))
            }
        } else {
            updateQuantityOrColor(cartItem, callback)
        }
    }

    private fun updateQuantityOrColor(cartItemBO: CartItemBO, callback: UseCaseCallback<ResponseValue>) {
        useCaseHandler.execute(updateWsShoppingCartUC,
                UpdateWsShoppingCartUC.RequestValues(listOf(cartItemBO)),
                object : UseCaseCallback<ShopCartUseCaseWS.ResponseValue> {

                    override fun onSuccess(response: ShopCartUseCaseWS.ResponseValue?) {
                        // A null response produces a ResponseValue with a null cart instead of an
                        // error.
                        callback.onSuccess(ResponseValue(response?.shopcart))
                    }

                    override fun onError(error: UseCaseErrorBO) {
                        callback.onError(error)
                    }
                })
    }

    private fun addNewSkuToCart(cartItem: CartItemBO, callback: UseCaseCallback<ResponseValue>) {
        useCaseHandler.execute(addWsProductListToCartUC,
                AddWsProductListToCartUC.RequestValues(listOf(cartItem)),
                object : UseCaseCallback<ShopCartUseCaseWS.ResponseValue> {

                    override fun onSuccess(response: ShopCartUseCaseWS.ResponseValue?) {
                        val shopCartBO = response?.shopcart
                        shopCartBO?.let {
                            // The id of the first returned item with the same sku is copied into
                            // the caller's CartItemBO. If the cart is null or no sku matches, the
                            // old id stays and success is still reported.
                            val cartItemReceivedBO = it.items.firstOrNull { itemBO -> itemBO.sku == cartItem.sku }
                            cartItemReceivedBO?.let {
                                cartItem.id = it.id
                            }
                        }
                        callback.onSuccess(ResponseValue(shopCartBO))
                    }

                    override fun onError(error: UseCaseErrorBO) {
                        callback.onError(error)
                    }
                })
    }
}

package es.braratra.elvatec.data.dto.request

import com.google.gson.annotations.SerializedName
import es.braratra.elvatec.data.dto.`object`.CartItemDTO

/**
 * Body of the cart calls: the lines to add or change (quantity 0 removes a line).
 */
class CartRequestDTO {
    @SerializedName("cartItems")
    var cartItems: List<CartItemDTO>? = null
        @JvmName("assignCartItems") set

    /**
     * Sets the lines and gives back this request.
     */
    fun setCartItems(items: List<CartItemDTO>?): CartRequestDTO {
        cartItems = items
        return this
    }
}

package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * The carts of a user who has not signed in, kept by the server: the shop cart and the wish cart,
 * and when they were last saved (epoch milliseconds).
 */
class SafeCartDTO {
    @SerializedName("timestamp")
    var timestamp: Long? = null
    @SerializedName("shopCart")
    var shopCart: ShopCartDTO = ShopCartDTO()
    @SerializedName("wishCart")
    var wishCart: ShopCartDTO = ShopCartDTO()

    /**
     * Gives empty carts where the server sent none.
     */
    @Suppress("SENSELESS_COMPARISON")
    fun loadDefaultItems() {
        if (shopCart == null) shopCart = ShopCartDTO()
        if (wishCart == null) wishCart = ShopCartDTO()
    }
}

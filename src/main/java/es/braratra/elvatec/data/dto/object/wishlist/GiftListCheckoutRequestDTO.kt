/*
 * Request body for a checkout that bundles the cart items, the event info, the payment bundle and
 * the address id.
 */
package es.braratra.elvatec.data.dto.`object`.wishlist

import com.google.gson.annotations.SerializedName
import es.braratra.elvatec.data.dto.`object`.CartItemDTO
import es.braratra.elvatec.data.dto.`object`.PaymentBundleDTO

/**
 * Gson writes cartItemList under the JSON key cartItems, so renaming the Kotlin property leaves
 * the wire format unchanged.
 */
data class GiftListCheckoutRequestDTO(
    @SerializedName("cartItems")
    val cartItemList: List<CartItemDTO>,
    @SerializedName("eventInfo")
    val eventInfo: EventInfoDTO,
    @SerializedName("paymentBundle")
    val paymentBundle: PaymentBundleDTO,
    @SerializedName("addressId")
    val addressId: String
)

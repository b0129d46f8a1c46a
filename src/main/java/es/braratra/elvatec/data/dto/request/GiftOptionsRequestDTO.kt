package es.braratra.elvatec.data.dto.request

import com.google.gson.annotations.SerializedName

/**
 * Body of the call that sets the cart's gift options: a gift ticket (prices left out) and a
 * message; with "deleteGiftOptions" both are taken off.
 */
data class GiftOptionsRequestDTO(
    @SerializedName("giftTicket")
    var giftTicket: Boolean? = null,
    @SerializedName("giftMessage")
    var giftMessage: String? = null,
    @SerializedName("onlyMessage")
    var onlyMessage: Boolean? = null,
    @SerializedName("deleteGiftOptions")
    var deleteGiftOptions: Boolean? = null
)

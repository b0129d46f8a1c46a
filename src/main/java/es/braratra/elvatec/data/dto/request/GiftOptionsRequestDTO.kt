package es.braratra.elvatec.data.dto.request

import com.google.gson.annotations.SerializedName

/**
 * Body of the call that sets the cart's gift options: a gift ticket (prices left out), a message and
 * gift packing (of the SKUs given, or of every item); with "deleteGiftOptions" they are taken off.
 */
data class GiftOptionsRequestDTO(
    @SerializedName("giftTicket")
    var giftTicket: Boolean? = null,
    @SerializedName("giftMessage")
    var giftMessage: String? = null,
    @SerializedName("onlyMessage")
    var onlyMessage: Boolean? = null,
    @SerializedName("deleteGiftOptions")
    var deleteGiftOptions: Boolean? = null,
    @SerializedName("giftPacking")
    var giftPacking: Boolean? = null,
    @SerializedName("giftPackingSkus")
    var giftPackingSkus: List<Long>? = null
)

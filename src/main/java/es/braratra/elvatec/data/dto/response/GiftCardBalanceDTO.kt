package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * The balance of a gift card, in the currency's minor units, until when it can be used, and the
 * card (its guid and printable number, by which its movements are asked).
 */
data class GiftCardBalanceDTO(
    @SerializedName("balance")
    var balance: Long? = null,
    @SerializedName("expirationDate")
    var expirationDate: String? = null,
    @SerializedName("cardGuid")
    var cardGuid: String? = null,
    @SerializedName("printablePan")
    var printablePan: String? = null
)

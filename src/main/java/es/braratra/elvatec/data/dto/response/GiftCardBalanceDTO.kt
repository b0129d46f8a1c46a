package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * The balance of a gift card, in the currency's minor units, and until when it can be used.
 */
data class GiftCardBalanceDTO(
    @SerializedName("balance")
    var balance: Long? = null,
    @SerializedName("expirationDate")
    var expirationDate: String? = null
)

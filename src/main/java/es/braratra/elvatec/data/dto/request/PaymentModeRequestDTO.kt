package es.braratra.elvatec.data.dto.request

import com.google.gson.annotations.SerializedName

/**
 * Body of the call that asks how a card can pay an amount: the card's first digits (or the saved
 * card's guid) and the amount, in cents.
 */
data class PaymentModeRequestDTO(
    @SerializedName("bin")
    var bin: String? = null,
    @SerializedName("cardGuid")
    var cardGuid: String? = null,
    @SerializedName("amount")
    var amount: Long? = null
)

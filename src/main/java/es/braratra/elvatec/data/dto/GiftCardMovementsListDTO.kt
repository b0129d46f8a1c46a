package es.braratra.elvatec.data.dto

import com.google.gson.annotations.SerializedName

/**
 * The movements of one gift card, newest first.
 */
data class GiftCardMovementsListDTO(
    @SerializedName("giftCardMovements")
    var giftCardMovements: List<GiftCardMovementDTO>? = null
)

/**
 * One movement: its date (yyyyMMdd) and the signed amount, both as the server sends them.
 */
data class GiftCardMovementDTO(
    @SerializedName("date")
    var date: String? = null,
    @SerializedName("amount")
    var amount: String? = null
)

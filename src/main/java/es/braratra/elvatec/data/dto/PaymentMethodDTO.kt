package es.braratra.elvatec.data.dto

import com.google.gson.annotations.SerializedName

/**
 * A payment method of an order: its kind (see PaymentKind), its display name and, for a card,
 * the card holder.
 */
data class PaymentMethodDTO(
    @SerializedName("kind")
    var kind: String? = null,
    @SerializedName("name")
    var name: String = "",
    @SerializedName("cardHolder")
    var cardHolder: String? = null
)

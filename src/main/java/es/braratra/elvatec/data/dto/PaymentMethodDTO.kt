package es.braratra.elvatec.data.dto

import com.google.gson.annotations.SerializedName

/**
 * A payment method of an order: its kind (see PaymentKind) and its display name.
 */
data class PaymentMethodDTO(
    @SerializedName("kind")
    var kind: String? = null,
    @SerializedName("name")
    var name: String = ""
)

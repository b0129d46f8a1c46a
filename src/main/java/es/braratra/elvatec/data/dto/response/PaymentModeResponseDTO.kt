package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * The ways a card can pay an amount (at once, in instalments...).
 */
data class PaymentModeResponseDTO(
    @SerializedName("paymentModes")
    var paymentModes: List<PaymentModeDTO>? = null
)

data class PaymentModeDTO(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("installments")
    var installments: Int? = null
)

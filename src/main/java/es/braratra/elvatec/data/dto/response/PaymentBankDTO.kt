package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * A bank a bank-transfer payment can be made from.
 */
data class PaymentBankDTO(
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("name")
    var name: String? = null
)

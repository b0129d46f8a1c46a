package es.braratra.elvatec.dataobject.rma.dto

import com.google.gson.annotations.SerializedName

/**
 * How a return is refunded, as the server gives it.
 */
data class RmaCreditPostDTO(
    @SerializedName("cardHolder")
    var cardHolder: String? = null,
    @SerializedName("cardType")
    var cardType: String? = null,
    @SerializedName("cardNumber")
    var cardNumber: String? = null,
    @SerializedName("total")
    var total: Int? = null
)

package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * The payments an order is paid with, each written with its own class's fields (a card's number,
 * holder...): a wildcard element type would make Gson write only the base class's.
 */
data class PaymentBundleDTO(
    @SerializedName("paymentData")
    var paymentData: List<@JvmSuppressWildcards PaymentDataDTO>? = null
)

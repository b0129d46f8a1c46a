package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * The payments an order is paid with.
 */
data class PaymentBundleDTO(
    @SerializedName("paymentData")
    var paymentData: List<PaymentDataDTO>? = null
)

package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * How a payment went: the order, its status ("OK", "NOOK", ...), the error when it failed and the
 * page to go on at when the payment needs one.
 */
data class PaymentStatusDTO(
    @SerializedName("orderId")
    var orderId: Long? = null,
    @SerializedName("paymentStatus")
    var paymentStatus: String? = null,
    @SerializedName("errorKey")
    var errorKey: String? = null,
    @SerializedName("errorMessage")
    var errorMessage: String? = null,
    @SerializedName("redirectUrl")
    var redirectUrl: String? = null
)

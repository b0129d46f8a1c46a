package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A way an order is paid: the payment method's kind and type, and what the method's provider gave
 * (its code: a bank's, or the method's; Google Pay's token; Klarna's authorisation). Each kind of
 * payment (card, gift card, PSE) adds its own data.
 */
open class PaymentDataDTO(
    @SerializedName("paymentMethodKind")
    var paymentMethodKind: String? = null,
    @SerializedName("paymentMethodType")
    var paymentMethodType: String? = null
) {
    @SerializedName("paymentCode")
    var paymentCode: String? = null
    @SerializedName("googlePayToken")
    var googlePayToken: String? = null
    @SerializedName("authorizationToken")
    var authorizationToken: String? = null
}

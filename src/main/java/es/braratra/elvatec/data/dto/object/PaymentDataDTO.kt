package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A way an order is paid: the payment method's kind and type. Each kind of payment (card, gift
 * card, PSE) adds its own data.
 */
open class PaymentDataDTO(
    @SerializedName("paymentMethodKind")
    var paymentMethodKind: String? = null,
    @SerializedName("paymentMethodType")
    var paymentMethodType: String? = null
)

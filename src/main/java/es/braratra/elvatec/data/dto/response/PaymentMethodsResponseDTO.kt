package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName
import es.braratra.elvatec.data.dto.PaymentMethodDTO

/**
 * The payment methods a cart can be paid with.
 */
data class PaymentMethodsResponseDTO(
    @SerializedName("paymentMethods")
    var paymentMethods: List<PaymentMethodDTO>? = null
)

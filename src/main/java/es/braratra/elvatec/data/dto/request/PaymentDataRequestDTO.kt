package es.braratra.elvatec.data.dto.request

import com.google.gson.annotations.SerializedName
import es.braratra.elvatec.data.dto.`object`.PaymentDataDTO

/**
 * Body of the call that changes an order's payments (e.g. removes a gift card): the payments
 * left.
 */
class PaymentDataRequestDTO {
    @SerializedName("paymentData")
    var paymentData: List<PaymentDataDTO>? = null
}

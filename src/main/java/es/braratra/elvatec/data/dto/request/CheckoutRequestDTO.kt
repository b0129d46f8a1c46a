package es.braratra.elvatec.data.dto.request

import com.google.gson.annotations.SerializedName
import es.braratra.elvatec.data.dto.`object`.PaymentBundleDTO

/**
 * Body of the checkout call: the payments the order is paid with.
 */
data class CheckoutRequestDTO(
    @SerializedName("paymentBundle")
    var paymentBundle: PaymentBundleDTO? = null
)

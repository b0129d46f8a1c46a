package es.braratra.elvatec.data.dto.request

import com.google.gson.annotations.SerializedName
import es.braratra.elvatec.data.dto.`object`.PaymentBundleDTO

/**
 * Body of the checkout call: the payments the order is paid with and the address it is billed to.
 */
data class CheckoutRequestDTO(
    @SerializedName("paymentBundle")
    var paymentBundle: PaymentBundleDTO? = null,
    @SerializedName("addressId")
    var addressId: String? = null
)

package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.CheckoutRequestBO
import es.braratra.elvatec.data.dto.`object`.PaymentBundleDTO
import es.braratra.elvatec.data.dto.request.CheckoutRequestDTO

object CheckoutRequestMapper {

    /** The payments of the checkout and the address it is billed to, as the checkout call takes them. */
    @JvmStatic
    fun boToDTO(checkoutRequest: CheckoutRequestBO): CheckoutRequestDTO = CheckoutRequestDTO(
        paymentBundle = PaymentBundleDTO(PaymentDataMapper.boToDTO(checkoutRequest.paymentBundle?.paymentData)),
        addressId = checkoutRequest.addressId
    )
}

/*
 * Converts a PSE payment business object into its DTO by copying nine fields by name, with no
 * defaults or checks.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.PaymentPseBO
import es.braratra.elvatec.data.dto.`object`.PaymentPseDTO

class PaymentPseMapper {

    companion object {
        @JvmStatic
        fun boToDto(paymentPSE: PaymentPseBO): PaymentPseDTO {
            // Named arguments tie each value to its DTO parameter, so reordering the DTO's
            // constructor parameters does not change which value lands where.
            return PaymentPseDTO(
                paymentMethodKind = paymentPSE.paymentMethodKind,
                paymentMethodType = paymentPSE.paymentMethodType,
                bankId = paymentPSE.bankId,
                personType = paymentPSE.personType,
                name = paymentPSE.name,
                documentISOCode = paymentPSE.documentISOCode,
                documentNumber = paymentPSE.documentNumber,
                prefixPhoneNumber = paymentPSE.prefixPhoneNumber,
                phoneNumber = paymentPSE.phoneNumber
            )
        }
    }
}

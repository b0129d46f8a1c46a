/*
 * Converts payment method DTOs into business objects, one at a time or as a list. It copies the
 * code, kind, type, name, image, the trusted-address and trusted-store values, and the card guid.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.PaymentMethodBO
import es.braratra.elvatec.data.dto.PaymentMethodDTO

object PaymentMethodMapper {

    @JvmStatic
    fun dtoToBO(dto: PaymentMethodDTO): PaymentMethodBO = PaymentMethodBO().apply {
        code = dto.code
        kind = dto.kind
        type = dto.type
        name = dto.name
        image = dto.image
        trustedAddresses = dto.trustedAddresses
        trustedPhysicalStores = dto.trustedPhysicalStores
        cardGuid = dto.cardGuid
    }

    /** An empty list for a null one. */
    @JvmStatic
    fun dtoToBO(dtos: List<PaymentMethodDTO>?): List<PaymentMethodBO> = dtos.orEmpty().map { dtoToBO(it) }
}

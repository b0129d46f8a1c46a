/*
 * Copies server shipping methods into ShippingMethodBO, singly or as a list, with a new
 * DeliveryInfoMapper for each delivery info.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.ShippingMethodBO
import es.braratra.elvatec.data.dto.`object`.ShippingMethodDTO
import es.braratra.elvatec.dataobject.shippingunique.mapper.DeliveryInfoMapper

object ShippingMethodMapper {

    @JvmStatic
    fun dtoToBO(dto: ShippingMethodDTO): ShippingMethodBO = ShippingMethodBO().apply {
        id = dto.id
        kind = dto.kind
        dbcode = dto.dbcode
        name = dto.name
        description = dto.description
        price = dto.price
        priceWithDiscounts = dto.priceWithDiscounts
        // A missing DDD flag counts as false.
        setDDDAllowed(dto.isDDDAllowed == true)
        reason = dto.reason
        // Any non-null reason disables the method; the reason itself is kept as well.
        isShipMethodEnabled = dto.reason == null
        deliveryInfo = dto.deliveryInfo?.let { DeliveryInfoMapper().dtoToBo(it) }
        // Per-line delivery info keeps the map's keys; only the values are mapped.
        deliveryInfoByOrderItem = dto.deliveryInfoByOrderItem?.mapValues { DeliveryInfoMapper().dtoToBo(it.value) }
    }

    /** An empty list for a null one. */
    @JvmStatic
    fun dtoToBO(dtos: List<ShippingMethodDTO>?): List<ShippingMethodBO> = dtos.orEmpty().map { dtoToBO(it) }
}

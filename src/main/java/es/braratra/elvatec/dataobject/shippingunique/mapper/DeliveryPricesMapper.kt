/*
 * Copies the minimum and maximum shipping price into DeliveryPricesBO; the DTO itself must be
 * non-null, while either price may stay null.
 */
package es.braratra.elvatec.dataobject.shippingunique.mapper

import es.braratra.elvatec.data.mapper.generic.DtoBoMapper
import es.braratra.elvatec.dataobject.shippingunique.bo.DeliveryPricesBO
import es.braratra.elvatec.dataobject.shippingunique.dto.DeliveryPricesDTO

class DeliveryPricesMapper : DtoBoMapper<DeliveryPricesDTO, DeliveryPricesBO>() {
    override fun dtoToBo(dto: DeliveryPricesDTO): DeliveryPricesBO = DeliveryPricesBO(dto.minPrices, dto.maxPrices)
}

/*
 * Copies the four delivery-date strings of the server DTO into DeliveryInfoBO unchanged; unlike
 * the refund mapper, it takes and returns non-null objects.
 */
package es.braratra.elvatec.dataobject.shippingunique.mapper

import es.braratra.elvatec.data.mapper.generic.DtoBoMapper
import es.braratra.elvatec.dataobject.shippingunique.bo.DeliveryInfoBO
import es.braratra.elvatec.dataobject.shippingunique.dto.DeliveryInfoDTO

class DeliveryInfoMapper : DtoBoMapper<DeliveryInfoDTO, DeliveryInfoBO>() {
    override fun dtoToBo(dto: DeliveryInfoDTO): DeliveryInfoBO =
        DeliveryInfoBO(dto.deliveryDate, dto.minimumGlobalDeliveryDate, dto.maximumGlobalDeliveryDate, dto.dateLocalFormat)
}

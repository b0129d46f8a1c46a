/*
 * Builds a shipping method group business object from its DTO. The shipping type fields are copied
 * directly, and nested parts go to other mappers: prices and delivery info each through a newly
 * created mapper, and shipping methods and filtered methods through ShippingMethodMapper and
 * ShippingMethodFilteredMapper.
 */
package es.braratra.elvatec.dataobject.shippingunique.mapper

import es.braratra.elvatec.data.bo.ShippingMethodBO
import es.braratra.elvatec.data.mapper.ShippingMethodFilteredMapper
import es.braratra.elvatec.data.mapper.ShippingMethodMapper
import es.braratra.elvatec.data.mapper.generic.DtoBoMapper
import es.braratra.elvatec.dataobject.shippingunique.bo.DeliveryInfoBO
import es.braratra.elvatec.dataobject.shippingunique.bo.DeliveryPricesBO
import es.braratra.elvatec.dataobject.shippingunique.bo.ShippingMethodGroupBO
import es.braratra.elvatec.dataobject.shippingunique.bo.ShippingMethodsFilteredBO
import es.braratra.elvatec.dataobject.shippingunique.dto.DeliveryInfoDTO
import es.braratra.elvatec.dataobject.shippingunique.dto.DeliveryPricesDTO
import es.braratra.elvatec.dataobject.shippingunique.dto.ShippingMethodGroupDTO

class ShippingMethodGroupMapper :
    DtoBoMapper<ShippingMethodGroupDTO, ShippingMethodGroupBO>() {
    override fun dtoToBo(dto: ShippingMethodGroupDTO): ShippingMethodGroupBO {
        val prices: DeliveryPricesDTO? = dto.prices
        val deliveryInfo: DeliveryInfoDTO? = dto.deliveryInfo
        // A null prices or delivery info DTO gives null in the result, and the nested mapper is
        // only created when a value is present.
        val pricesBo: DeliveryPricesBO? = prices?.let { DeliveryPricesMapper().dtoToBo(it) }
        val deliveryInfoBo: DeliveryInfoBO? = deliveryInfo?.let { DeliveryInfoMapper().dtoToBo(it) }
        val shippingMethods: List<ShippingMethodBO> = ShippingMethodMapper.dtoToBO(dto.shippingMethods)
        val shippingMethodsFiltered: List<ShippingMethodsFilteredBO> =
            ShippingMethodFilteredMapper.dtoToBO(dto.shippingMethodsFiltered)
        // The arguments are positional, so their order must follow the ShippingMethodGroupBO
        // constructor.
        return ShippingMethodGroupBO(
            dto.shippingTypeId,
            dto.shippingTypeName,
            dto.shippingTypeDescription,
            pricesBo,
            deliveryInfoBo,
            shippingMethods,
            shippingMethodsFiltered
        )
    }
}

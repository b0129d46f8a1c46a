package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.dto.`object`.ShippingMethodDTO
import es.braratra.elvatec.dataobject.shippingunique.bo.ShippingMethodsFilteredBO

object ShippingMethodFilteredMapper {

    /** The methods the cart can't use and why; an empty list for a null one. */
    @JvmStatic
    fun dtoToBO(dtos: List<ShippingMethodDTO>?): List<ShippingMethodsFilteredBO> =
        dtos.orEmpty().map { ShippingMethodsFilteredBO(it.id, it.reason) }
}

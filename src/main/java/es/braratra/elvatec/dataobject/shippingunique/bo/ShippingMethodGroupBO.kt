package es.braratra.elvatec.dataobject.shippingunique.bo

import es.braratra.elvatec.data.bo.ShippingMethodBO

/**
 * The shipping methods of one type (delivery, pickup, droppoint): the type, its prices and
 * delivery dates, the methods the cart can use and those it can't.
 */
data class ShippingMethodGroupBO(
    val shippingTypeId: Long?,
    val shippingTypeName: String?,
    val shippingTypeDescription: String?,
    val prices: DeliveryPricesBO?,
    val deliveryInfo: DeliveryInfoBO?,
    val shippingMethods: List<ShippingMethodBO>?,
    val shippingMethodsFiltered: List<ShippingMethodsFilteredBO>?
)

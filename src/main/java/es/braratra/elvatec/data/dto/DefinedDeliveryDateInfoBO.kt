package es.braratra.elvatec.data.dto

import es.braratra.elvatec.data.bo.AllowedDayBO

/**
 * The days (each with its hour ranges) on which a shipping method can deliver.
 */
data class DefinedDeliveryDateInfoBO(
    var shippingMethodId: String?,
    var allowedDays: List<AllowedDayBO>
)

/*
 * Converts order-item shipping DTOs into business objects, one overload per level: an order item
 * maps its exclusion rules, each rule maps its exclusion reasons, and the list overload maps every
 * item. A null rules or reasons list stays null in the result instead of becoming an empty list.
 */
package es.braratra.elvatec.dataobject.shippingunique.mapper

import es.braratra.elvatec.data.dto.`object`.ExclusionReasonDTO
import es.braratra.elvatec.data.dto.`object`.ExclusionRuleDTO
import es.braratra.elvatec.data.dto.`object`.OrderItemShippingDTO
import es.braratra.elvatec.dataobject.shippingunique.bo.ExclusionReasonBO
import es.braratra.elvatec.dataobject.shippingunique.bo.ExclusionRuleBO
import es.braratra.elvatec.dataobject.shippingunique.bo.OrderItemShippingBO

fun dtoToBo(dto: OrderItemShippingDTO) = OrderItemShippingBO(
    orderItemId = dto.orderItemId,
    exclusionRules = dto.exclusionRules?.map { dtoToBo(it) }
)


fun dtoToBo(dto: ExclusionRuleDTO) = ExclusionRuleBO(
    idExclusionRule = dto.idExclusionRule,
    exclusionReasons = dto.exclusionReasons?.map { dtoToBo(it) },
    maxItems = dto.maxItems
)


fun dtoToBo(dto: ExclusionReasonDTO) = ExclusionReasonBO(
    type = dto.type,
    value = dto.value
)

/**
 * The element's static type is OrderItemShippingDTO, so each call goes to the single-item overload
 * rather than back into this one.
 */
fun dtoToBo(dto: List<OrderItemShippingDTO>) = dto.map { singleOrderItemShippingDto ->
    dtoToBo(singleOrderItemShippingDto)
}

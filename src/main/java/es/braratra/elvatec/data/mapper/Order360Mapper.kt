/*
 * Converts order DTOs into business objects: the list-level dtoToBo sends each order through the
 * single-order overload, which converts that order's items one by one.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.Order360BO
import es.braratra.elvatec.data.bo.OrderItemBO
import es.braratra.elvatec.data.bo.Orders360BO
import es.braratra.elvatec.data.dto.`object`.Order360DTO
import es.braratra.elvatec.data.dto.`object`.OrderItemDTO
import es.braratra.elvatec.data.dto.`object`.Orders360DTO

object Order360Mapper {

    fun dtoToBo(order360DTO: Orders360DTO): Orders360BO {
        // A null orders list stays null in the result rather than becoming an empty list.
        return Orders360BO(order360DTO.orders?.map { dtoToBo(it) })
    }

    fun dtoToBo(order360DTO: Order360DTO): Order360BO {
        // Missing items become an empty item list, so each converted order holds a non-null item
        // list.
        return Order360BO(
            order360DTO.idBox,
            order360DTO.stlocId,
            order360DTO.numberOperation,
            order360DTO.totalOrderEuro,
            order360DTO.totalOrder,
            listOrderItemDtoToBo(order360DTO.items ?: emptyList()),
            order360DTO.date
        )
    }

    private fun listOrderItemDtoToBo(items: List<OrderItemDTO>): List<OrderItemBO> {
        // Items keep the order in which the DTO lists them.
        return items.mapNotNull { orderItemDTO -> orderItemDtoToBo(orderItemDTO) }
    }

    private fun orderItemDtoToBo(item: OrderItemDTO): OrderItemBO {
        return OrderItemBO(
            item.amount,
            item.description,
            item.reference,
            item.color,
            item.imageUrl
        )
    }
}

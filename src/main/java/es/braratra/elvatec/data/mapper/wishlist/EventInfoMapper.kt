/*
 * Copies an event's token and total free amount between the DTO and BO forms, in either direction,
 * with no checks or conversion.
 */
package es.braratra.elvatec.data.mapper.wishlist

import es.braratra.elvatec.data.bo.wishlist.EventInfoBO
import es.braratra.elvatec.data.dto.`object`.wishlist.EventInfoDTO

object EventInfoMapper {

    fun dtoToBO(itemDTO: EventInfoDTO): EventInfoBO = EventInfoBO(
        itemDTO.eventToken,
        itemDTO.eventTotalFreeAmount
    )

    fun boToDTO(itemBO: EventInfoBO): EventInfoDTO = EventInfoDTO(
        itemBO.eventToken,
        itemBO.eventTotalFreeAmount
    )
}

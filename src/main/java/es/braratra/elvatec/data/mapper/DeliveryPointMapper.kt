package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.DeliveryPointBO
import es.braratra.elvatec.data.dto.`object`.DeliveryPointDTO

object DeliveryPointMapper {

    /** Missing flags are false: a point allows pickup only when the server says so. */
    @JvmStatic
    fun dtoToBO(dto: DeliveryPointDTO): DeliveryPointBO = DeliveryPointBO().apply {
        id = dto.id
        pickUpType = dto.pickUpType ?: 0
        name = dto.name
        addressBO = AddressMapper.dtoToBO(dto.address)
        setBlocked(dto.blocked == true)
        setPickUpAllowed(dto.pickUpAllowed == true)
        setFavourite(dto.favourite == true)
    }

    /** An empty list for a null one. */
    @JvmStatic
    fun dtoToBO(dtos: List<DeliveryPointDTO>?): List<DeliveryPointBO> = dtos.orEmpty().map { dtoToBO(it) }
}

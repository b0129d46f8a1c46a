/*
 * Maps attribute DTOs to new BOs: the single form copies id, name, value and type; the list form
 * applies it to each element, giving a mutable list.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.data.dto.`object`.AttributeDTO

object AttributeMapper {

    @JvmStatic
    fun dtoToBO(dto: AttributeDTO): AttributeBO = AttributeBO().apply {
        id = dto.id
        name = dto.name
        value = dto.value
        type = dto.type
    }

    /**
     * A null list gives an empty one.
     */
    @JvmStatic
    fun dtoToBO(dtos: List<AttributeDTO>?): MutableList<AttributeBO> =
        dtos.orEmpty().map { dtoToBO(it) }.toMutableList()
}

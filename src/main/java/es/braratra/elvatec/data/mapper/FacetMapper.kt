package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.FacetBO
import es.braratra.elvatec.data.dto.`object`.FacetDTO

object FacetMapper {

    /** The search facets in order, numbered from 0; an empty list for a null one. */
    @JvmStatic
    fun dtoToBO(dtos: List<FacetDTO>?): MutableList<FacetBO> = dtos.orEmpty().mapIndexed { index, dto ->
        FacetBO().apply {
            identifier = dto.id
            value = dto.value
            count = dto.count
            filter = dto.id
            sequence = index.toFloat()
        }
    }.toMutableList()
}

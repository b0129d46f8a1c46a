package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.FacetBO
import es.braratra.elvatec.data.dto.`object`.FacetDTO

/**
 * The facets of a search: id (the filter that selects the facet), value and count, in their
 * order (sequence).
 */
object FacetMapper {

    @JvmStatic
    fun dtoToBO(dto: FacetDTO?, sequence: Int): FacetBO? {
        if (dto == null) return null
        return FacetBO().apply {
            identifier = dto.id
            value = dto.value
            count = dto.count
            filter = dto.id
            this.sequence = sequence
        }
    }

    /**
     * An empty list for a null one.
     */
    @JvmStatic
    fun dtoToBO(dtos: List<FacetDTO>?): List<FacetBO> =
        dtos.orEmpty().mapIndexedNotNull { index, dto -> dtoToBO(dto, index + 1) }
}

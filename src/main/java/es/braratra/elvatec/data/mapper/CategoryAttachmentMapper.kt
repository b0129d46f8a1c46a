/*
 * Converts category attachment DTOs into business objects, one at a time or as a list.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.CategoryAttachmentBO
import es.braratra.elvatec.data.dto.`object`.CategoryAttachmentDTO

object CategoryAttachmentMapper {

    @JvmStatic
    fun dtoToBo(dto: CategoryAttachmentDTO): CategoryAttachmentBO =
        CategoryAttachmentBO(dto.ids.orEmpty(), dto.action, dto.value, dto.emails, dto.startDate, dto.endDate)

    /** An empty list for a null one. */
    @JvmStatic
    fun dtoListToBoList(dtos: List<CategoryAttachmentDTO>?): List<CategoryAttachmentBO> = dtos.orEmpty().map { dtoToBo(it) }
}

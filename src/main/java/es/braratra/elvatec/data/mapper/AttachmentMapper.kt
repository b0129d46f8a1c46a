/*
 * Copies each attachment DTO into a new BO, field by field and in order; the result is a new
 * mutable list, so callers can change it freely.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.AttachmentBO
import es.braratra.elvatec.data.dto.`object`.AttachmentDTO

object AttachmentMapper {

    /**
     * A null list gives an empty one.
     */
    @JvmStatic
    fun dtoToBO(dtos: List<AttachmentDTO>?): MutableList<AttachmentBO> = dtos.orEmpty().map {
        AttachmentBO().apply {
            id = it.id
            name = it.name
            type = it.type
            path = it.path
            timestamp = it.timestamp
            codes = it.codes
        }
    }.toMutableList()
}

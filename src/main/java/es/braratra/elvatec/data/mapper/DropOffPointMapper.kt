package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.DropOffPointBO
import es.braratra.elvatec.data.dto.response.DropOffPointDTO

object DropOffPointMapper {

    /** A drop-off provider: its id, description and page. An empty list for a null one. */
    @JvmStatic
    fun dtoListToBoList(dtos: List<DropOffPointDTO>?): List<DropOffPointBO> = dtos.orEmpty().map {
        DropOffPointBO().apply {
            id = it.id
            description = it.description
            url = it.url
        }
    }
}

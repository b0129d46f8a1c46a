package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.product.ImageBO
import es.braratra.elvatec.data.dto.`object`.ImageDTO

object ImageMapper {

    /**
     * Null for a null DTO. The url is kept as the original url too; missing lists become empty.
     */
    @JvmStatic
    fun dtoToBO(dto: ImageDTO?): ImageBO? = dto?.let {
        ImageBO().apply {
            url = it.url
            originalUrl = it.url
            timestamp = it.timestamp
            aux = it.aux.orEmpty().toMutableList()
            type = it.type.orEmpty().toMutableList()
            style = it.style.orEmpty().toMutableList()
        }
    }
}

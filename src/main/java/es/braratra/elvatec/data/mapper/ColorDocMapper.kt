package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.product.ColorBO
import es.braratra.elvatec.data.dto.`object`.DocColorDTO

object ColorDocMapper {

    /** The colour a search result shows, without sizes; null for a null one. */
    @JvmStatic
    fun dtoToBO(dto: DocColorDTO?): ColorBO? = dto?.let {
        ColorBO().apply {
            id = it.id
            name = it.name
            defaultName = it.name
            image = ImageMapper.dtoToBO(it.img)
        }
    }
}

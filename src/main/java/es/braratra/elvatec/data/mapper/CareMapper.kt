package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.product.CareBO
import es.braratra.elvatec.data.dto.`object`.CareDTO
import es.braratra.elvatec.data.vo.InfoVO

object CareMapper {

    @JvmStatic
    fun dtoToBO(dtos: List<CareDTO>?): MutableList<CareBO> = dtos.orEmpty().map {
        CareBO().apply {
            id = it.id
            name = it.name
            description = it.description
            icon = it.icon
        }
    }.toMutableList()

    /**
     * One care row per instruction: its description and, as second text, its icon name.
     */
    @JvmStatic
    fun boToVO(care: List<CareBO>?): List<InfoVO> =
        care.orEmpty().map { InfoVO(InfoVO.TYPE_CARE, it.description, it.icon) }
}

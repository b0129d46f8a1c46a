package es.braratra.elvatec.data.mapper.composition

import es.braratra.elvatec.data.bo.composition.CompositionBO
import es.braratra.elvatec.data.bo.composition.CompositionDataBO
import es.braratra.elvatec.data.dto.`object`.CompositionDTO
import es.braratra.elvatec.data.dto.`object`.CompositionDataDTO
import es.braratra.elvatec.data.vo.CompositionVO

object CompositionDataMapper {

    @JvmStatic
    fun dtoToBO(dtos: List<CompositionDataDTO>?): MutableList<CompositionDataBO> =
        dtos.orEmpty().map { dtoToBO(it) }.toMutableList()

    @JvmStatic
    fun dtoToBO(dto: CompositionDataDTO): CompositionDataBO = CompositionDataBO().apply {
        part = dto.part
        description = dto.description
        composition = compositionDtoToBO(dto.composition)
    }

    @JvmStatic
    fun compositionDtoToBO(dtos: List<CompositionDTO>?): MutableList<CompositionBO> = dtos.orEmpty().map {
        CompositionBO().apply {
            name = it.name
            percentage = it.percentage
            description = it.description
        }
    }.toMutableList()

    /**
     * One row per part: the part's name and its materials ("60% cotton, 40% wool"). Null for a
     * null list.
     */
    @JvmStatic
    fun boToVO(compositionData: List<CompositionDataBO>?): MutableList<CompositionVO>? =
        compositionData?.map { CompositionVO(it.part, materialsText(it.composition)) }?.toMutableList()

    /**
     * The materials of a part as one text: "60% cotton, 40% wool"; a material without share is
     * just its name.
     */
    @JvmStatic
    fun materialsText(composition: List<CompositionBO>?): String =
        composition.orEmpty().joinToString(", ") {
            listOfNotNull(it.percentage?.takeIf { p -> p.isNotBlank() }, it.name).joinToString(" ")
        }
}

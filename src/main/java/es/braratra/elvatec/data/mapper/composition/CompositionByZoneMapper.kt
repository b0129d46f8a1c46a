package es.braratra.elvatec.data.mapper.composition

import es.braratra.elvatec.data.bo.composition.CompositionByZoneBO
import es.braratra.elvatec.data.dto.`object`.CompositionByZoneDTO
import es.braratra.elvatec.data.vo.CompositionByZoneVO

class CompositionByZoneMapper {

    fun dtoToBO(dtos: List<CompositionByZoneDTO>?): MutableList<CompositionByZoneBO> = dtos.orEmpty().map {
        CompositionByZoneBO().apply {
            zoneName = it.zoneName
            parts = CompositionDataMapper.dtoToBO(it.parts)
        }
    }.toMutableList()

    /**
     * One row per part of every zone: the part's name and, after the zone's name, its materials
     * ("Outer: 60% cotton, 40% wool").
     */
    fun boToVo(compositionByZone: List<CompositionByZoneBO>?): List<CompositionByZoneVO> =
        compositionByZone.orEmpty().flatMap { zone ->
            zone.parts.orEmpty().map { part ->
                val materials = CompositionDataMapper.materialsText(part.composition)
                CompositionByZoneVO(part.part, zone.zoneName?.let { "$it: $materials" } ?: materials)
            }
        }
}

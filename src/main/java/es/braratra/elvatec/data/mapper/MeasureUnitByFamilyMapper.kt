/*
 * Turns the server's family and measure-unit pairs into business objects, one per pair, in the
 * same order.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.MeasureUnitByFamilyBO
import es.braratra.elvatec.data.dto.`object`.MeasureUnitByFamilyDTO

object MeasureUnitByFamilyMapper {

    /** An empty list for a null one. */
    @JvmStatic
    fun dtoToBo(dtos: List<MeasureUnitByFamilyDTO>?): List<MeasureUnitByFamilyBO> =
        dtos.orEmpty().map { MeasureUnitByFamilyBO(it.family, it.measureUnit) }
}

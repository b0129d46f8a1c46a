/*
 * Builds a SodItemBO from orderItemId, catentryId, quantity and amount, in that order. Lists are
 * mapped in order by the inherited DtoBoMapper method.
 */
package es.braratra.elvatec.data.mapper.rmareq

import es.braratra.elvatec.data.mapper.generic.DtoBoMapper
import es.braratra.elvatec.dataobject.rmareq.bo.SodItemBO
import es.braratra.elvatec.dataobject.rmareq.dto.SodItemDTO

class SodItemMapper : DtoBoMapper<SodItemDTO, SodItemBO>() {

    override fun dtoToBo(dto: SodItemDTO): SodItemBO = SodItemBO(dto.orderItemId, dto.catentryId, dto.quantity, dto.amount)
}

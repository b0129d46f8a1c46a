/*
 * Builds a SodSubStatusBO from a sub-status's code and description. A null DTO gives null, which
 * the inherited list mapping keeps as a null entry.
 */
package es.braratra.elvatec.data.mapper.rmareq

import es.braratra.elvatec.data.mapper.generic.DtoBoMapper
import es.braratra.elvatec.dataobject.rmareq.bo.SodSubStatusBO
import es.braratra.elvatec.dataobject.rmareq.dto.RmaRequestSubstatusDTO

class RmaRequestSubstatusMapper : DtoBoMapper<RmaRequestSubstatusDTO, SodSubStatusBO?>() {

    override fun dtoToBo(dto: RmaRequestSubstatusDTO?): SodSubStatusBO? = dto?.let { SodSubStatusBO(it.code, it.description) }
}

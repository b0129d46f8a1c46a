/*
 * Copies the server's refund data into RmaCreditPostBO field by field; a null DTO yields null, and
 * null fields carry over as null.
 */
package es.braratra.elvatec.dataobject.rma.mapper

import es.braratra.elvatec.data.mapper.generic.DtoBoMapper
import es.braratra.elvatec.dataobject.rma.bo.RmaCreditPostBO
import es.braratra.elvatec.dataobject.rma.dto.RmaCreditPostDTO

class RmaCreditPostMapper : DtoBoMapper<RmaCreditPostDTO, RmaCreditPostBO?>() {

    override fun dtoToBo(dto: RmaCreditPostDTO?): RmaCreditPostBO? =
        dto?.let { RmaCreditPostBO(it.cardHolder, it.cardType, it.cardNumber, it.total) }
}

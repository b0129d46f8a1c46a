/*
 * Builds return-request business objects from DTOs, one at a time through dtoToBo or from a whole
 * response through map. Each field is copied onto a new SodBO, and items, status history and
 * credit data go through their own mappers.
 */
package es.braratra.elvatec.data.mapper.rmareq

import es.braratra.elvatec.data.mapper.generic.DtoBoMapper
import es.braratra.elvatec.dataobject.rma.mapper.RmaCreditPostMapper
import es.braratra.elvatec.dataobject.rmareq.bo.ReturnStatus
import es.braratra.elvatec.dataobject.rmareq.bo.SodBO
import es.braratra.elvatec.dataobject.rmareq.dto.SodDTO
import es.braratra.elvatec.dataobject.rmareq.dto.SodResponseDTO
import es.braratra.elvatec.util.DateFormatterUtil
import es.braratra.elvatec.util.Template

class SodMapper : DtoBoMapper<SodDTO, SodBO?>() {

    override fun dtoToBo(rmaRequestsDTO: SodDTO?): SodBO? {
        return rmaRequestsDTO?.run {
            SodBO().apply {
                // this@run is needed because inside apply bare names resolve to SodBO's own
                // properties, so id = id would assign the object to itself.
                id = this@run.id
                orderId = this@run.orderId
                sodStatus = ReturnStatus.SodStatus.getByIdentifier(this@run.rmaReqStatus)
                // Without items, sodItems keeps its initial SodBO value.
                this@run.rmaReqItems?.let {
                    sodItems = SodItemMapper().dtoToBo(it)
                }

                val rmaRequestStatusMapper = RmaRequestStatusMapper()
                // One mapper serves every entry, and map keeps any null results in the list.
                rmaReqChronos = this@run.rmaReqChronos?.map { rmaRequestStatusMapper.dtoToBo(it) }
                name = this@run.name
                lastName = this@run.lastName
                address = this@run.address
                country = this@run.country
                city = this@run.city
                colony = this@run.colony
                postCode = this@run.postCode
                province = this@run.province
                comments = this@run.comments
                creditType = this@run.creditType
                numBoxes = this@run.numBoxes
                phone = this@run.phone
                returnType = this@run.returnType
                createdAt = DateFormatterUtil.parseOrNull(this@run.createdAt, Template.STRING_FULL_DATE_WITH_HOUR_MINUTES_SECONDS)
                rmaCreditPost = RmaCreditPostMapper().dtoToBo(this@run.rmaCreditPost)
            }
        }
    }

    /**
     * A null response, null sods or an empty list all give an empty list; otherwise the whole list
     * goes to the list form of dtoToBo.
     */
    fun map(responseDTO: SodResponseDTO?): List<SodBO?> = responseDTO?.sods?.takeIf { it.isNotEmpty() }?.let { dtoToBo(it) } ?: emptyList()
}

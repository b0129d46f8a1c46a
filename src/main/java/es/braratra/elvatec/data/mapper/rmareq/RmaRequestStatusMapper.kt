/*
 * Maps one return-request status DTO to a status business object and returns null for a null DTO.
 * The status is looked up by its identifier, and the creation date is parsed with the full
 * date-and-time template. The substatus goes through a new substatus mapper, and the URL becomes a
 * Uri only when present.
 */
package es.braratra.elvatec.data.mapper.rmareq

import android.net.Uri
import es.braratra.elvatec.data.mapper.generic.DtoBoMapper
import es.braratra.elvatec.dataobject.rmareq.bo.ReturnStatus
import es.braratra.elvatec.dataobject.rmareq.bo.SodStatusBO
import es.braratra.elvatec.dataobject.rmareq.dto.RmaRequestStatusDTO
import es.braratra.elvatec.util.DateFormatterUtil
import es.braratra.elvatec.util.Template

class RmaRequestStatusMapper : DtoBoMapper<RmaRequestStatusDTO, SodStatusBO?>() {

    override fun dtoToBo(rmaRequestsStatusDTO: RmaRequestStatusDTO?): SodStatusBO? {
        return rmaRequestsStatusDTO?.run {
            SodStatusBO(
                ReturnStatus.SodStatus.getByIdentifier(rmaReqStatus),
                DateFormatterUtil.parseOrNull(createdAt, Template.STRING_FULL_DATE_WITH_HOUR_MINUTES_SECONDS),
                RmaRequestSubstatusMapper().dtoToBo(rmaReqSubStatus),
                trackingCode,
                url?.let { Uri.parse(it) }
            )
        }
    }
}

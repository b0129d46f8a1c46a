/*
 * Turns the server's delivery-date answer into business objects. For each shipping method it keeps
 * the days allowed and, for each day, the time ranges offered. Every nested null list becomes
 * empty, so callers can iterate without null checks.
 */
package es.braratra.elvatec.data.mapper

import es.braratra.elvatec.data.bo.AllowedDayBO
import es.braratra.elvatec.data.dto.AllowedDateRangeBO
import es.braratra.elvatec.data.dto.DefinedDeliveryDateInfoBO
import es.braratra.elvatec.data.dto.DefinedDeliveryDateInfoRootDTO

object DefinedDeliveryDateMapper {

    /** One entry per shipping method; an empty list for a null answer. */
    @JvmStatic
    fun dtoToBO(root: DefinedDeliveryDateInfoRootDTO?): List<DefinedDeliveryDateInfoBO> =
        root?.definedDeliveryDateInfo.orEmpty().map { info ->
            DefinedDeliveryDateInfoBO(info.shippingMethodId, info.allowedDays.orEmpty().map { day ->
                AllowedDayBO(
                    day.dateTime,
                    day.weekDayDescription,
                    day.dateTimeFormat,
                    day.allowedRanges.orEmpty().map { AllowedDateRangeBO(it.rangeCode, it.rangeDescription) }
                )
            })
        }
}

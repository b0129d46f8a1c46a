package es.braratra.elvatec.ui.chat.presentation_utils

import es.braratra.elvatec.dataobject.chat.bo.workgroup_config.ChatOpenHour
import es.braratra.elvatec.dataobject.chat.bo.workgroup_config.WorkGroupConfigurationBO
import java.util.Calendar

/**
 * The formatter of the chat's opening hours: one Monday to Friday line when the chat opens the
 * same hours every weekday and not at the weekend, the day by day text otherwise.
 */
object ChatScheduleFormatterFactory {

    @JvmStatic
    fun create(workGroupConfigurationBO: WorkGroupConfigurationBO): ChatScheduleFormatter {
        val weekday = workGroupConfigurationBO.getScheduleGivenAday(Calendar.TUESDAY)
        val sameWeekdays = (Calendar.MONDAY..Calendar.FRIDAY).all { workGroupConfigurationBO.getScheduleGivenAday(it) == weekday }
        val closedWeekend = listOf(Calendar.SATURDAY, Calendar.SUNDAY).all {
            workGroupConfigurationBO.getScheduleGivenAday(it) == ChatOpenHour.EMPTY_HOUR
        }
        return if (sameWeekdays && closedWeekend) CommonChatScheduleFormmatter(workGroupConfigurationBO)
        else DaylyChatScheduleFormatter(workGroupConfigurationBO)
    }
}

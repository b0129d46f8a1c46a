/*
 * Builds one schedule line from the work group's hours for Calendar.TUESDAY. It fills the
 * monday-to-friday string resource with the converted start and end times.
 */
package es.braratra.elvatec.ui.chat.presentation_utils

import es.braratra.elvatec.R
import es.braratra.elvatec.dataobject.chat.bo.workgroup_config.ChatOpenHour
import es.braratra.elvatec.dataobject.chat.bo.workgroup_config.WorkGroupConfigurationBO
import es.braratra.elvatec.util.ResourceUtil

import java.util.Calendar

class CommonChatScheduleFormmatter(workGroupConfigurationBO: WorkGroupConfigurationBO) :
    ChatScheduleFormatter(workGroupConfigurationBO) {

    override fun getScheduleText(): String {
        return when (val mondayChatSchedule = workGroupConfigurationBO.getScheduleGivenAday(Calendar.TUESDAY)) {
            // The EMPTY_HOUR sentinel gives an empty string, so no text is shown when that day has
            // no hours.
            ChatOpenHour.EMPTY_HOUR -> ""
            else -> {
                val parsedFromHour = parseTimeFromUTC(mondayChatSchedule.fromTime)
                return ResourceUtil.getString(R.string.chat__schedule__monday_friday, parsedFromHour, parseTimeFromUTC(mondayChatSchedule.toTime))
            }
        }
    }
}

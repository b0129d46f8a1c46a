package es.braratra.elvatec.dataobject.chat.bo.workgroup_config

import android.os.Parcel
import android.os.Parcelable

/**
 * The chat's settings for the user's language: the hours it is open on each day of the week
 * (keyed by the Calendar day constant, Sunday 1 to Saturday 7).
 */
class WorkGroupConfigurationBO(
    val workgroupMatchingLanguage: ChatWorkGroupBO?
) : Parcelable {

    /** The hours of this day (a Calendar day constant); EMPTY_HOUR when the chat is closed. */
    fun getScheduleGivenAday(dayOfWeek: Int): ChatOpenHour =
        workgroupMatchingLanguage?.weeklySchedule?.get(dayOfWeek) ?: ChatOpenHour.EMPTY_HOUR

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val group = workgroupMatchingLanguage
        dest.writeInt(if (group == null) 0 else 1)
        if (group != null) {
            dest.writeString(group.language)
            val schedule = group.weeklySchedule.orEmpty()
            dest.writeInt(schedule.size)
            schedule.forEach { (day, hours) ->
                dest.writeInt(day)
                dest.writeString(hours.fromTime)
                dest.writeString(hours.toTime)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<WorkGroupConfigurationBO> {

        /** No chat settings: the chat is closed every day. */
        @JvmField
        val EMPTY_WORKGROUP_CONFIG = WorkGroupConfigurationBO(null)

        override fun createFromParcel(source: Parcel): WorkGroupConfigurationBO {
            if (source.readInt() == 0) return WorkGroupConfigurationBO(null)
            val language = source.readString()
            val schedule = (0 until source.readInt()).associate {
                source.readInt() to ChatOpenHour(source.readString().orEmpty(), source.readString().orEmpty())
            }
            return WorkGroupConfigurationBO(ChatWorkGroupBO(language, schedule))
        }

        override fun newArray(size: Int): Array<WorkGroupConfigurationBO?> = arrayOfNulls(size)
    }
}

/**
 * The chat work group of one language and its weekly hours.
 */
data class ChatWorkGroupBO(
    val language: String?,
    val weeklySchedule: Map<Int, ChatOpenHour>?
)

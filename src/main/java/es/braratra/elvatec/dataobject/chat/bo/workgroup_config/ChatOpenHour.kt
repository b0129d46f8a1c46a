package es.braratra.elvatec.dataobject.chat.bo.workgroup_config

/**
 * The hours the chat is open on a day, as UTC times ("HH:mm:ss"). EMPTY_HOUR is a closed day.
 */
data class ChatOpenHour(
    val fromTime: String,
    val toTime: String
) {
    companion object {
        @JvmField
        val EMPTY_HOUR = ChatOpenHour("", "")
    }
}

package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A chat work group of the chat server: its language and the hours it is open.
 */
data class ChatWorkGroupDTO(
    @SerializedName("language")
    var language: String? = null,
    @SerializedName("schedule")
    var schedule: List<ChatOpenHourDTO>? = null
)

/**
 * The hours of a day of the week (a Calendar day constant, Sunday 1 to Saturday 7), as UTC times
 * ("HH:mm:ss").
 */
data class ChatOpenHourDTO(
    @SerializedName("dayOfWeek")
    var dayOfWeek: Int? = null,
    @SerializedName("from")
    var from: String? = null,
    @SerializedName("to")
    var to: String? = null
)

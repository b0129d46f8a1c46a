/*
 * Pairs an event token with the event's total free amount, kept as a whole number.
 */
package es.braratra.elvatec.data.dto.`object`.wishlist

import com.google.gson.annotations.SerializedName

data class EventInfoDTO(
    @SerializedName("eventToken")
    val eventToken: String,
    @SerializedName("eventTotalFreeAmount")
    val eventTotalFreeAmount: Int
)

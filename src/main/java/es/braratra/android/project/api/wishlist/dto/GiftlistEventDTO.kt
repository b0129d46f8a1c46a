/*
 * Gift-list event read from JSON by Gson, holding per-user inputs that each carry a list of items.
 */
package es.braratra.android.project.api.wishlist.dto

import com.google.gson.annotations.SerializedName

data class GiftlistEventDTO(
    @SerializedName("eventId") val id: Long,
    @SerializedName("eventToken") val token: String,
    @SerializedName("eventDate") val date: String,
    @SerializedName("eventInputs") val inputs: List<GiftlistEventInputDTO>?,
    @SerializedName("eventTotalAmount") val totalAmount: Long,
    @SerializedName("eventTotalItemsAmount") val totalItemsAmount: Long,
    @SerializedName("eventTotalFreeAmount") val totalFreeAmount: Long,
    @SerializedName("eventTotalAvailableAmount") val totalAvailableAmount: Long
)

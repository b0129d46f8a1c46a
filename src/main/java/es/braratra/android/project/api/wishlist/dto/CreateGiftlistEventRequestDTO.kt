/*
 * Request body for creating a gift-list event, which Gson serializes with each field under its
 * annotated JSON key.
 */
package es.braratra.android.project.api.wishlist.dto

import com.google.gson.annotations.SerializedName

data class CreateGiftlistEventRequestDTO(
    @SerializedName("eventToken") val eventToken: String,
    @SerializedName("eventDate") val eventDate: String,
    @SerializedName("eventName") val eventName: String,
    @SerializedName("eventAccessCode") val eventAccessCode: String
)

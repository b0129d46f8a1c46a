/*
 * One user's entry in an event: a username and that user's items.
 */
package es.braratra.android.project.api.wishlist.dto

import com.google.gson.annotations.SerializedName

data class GiftlistEventInputDTO(
    @SerializedName("userName") val username: String,
    @SerializedName("eventItems") val items: List<GiftlistEventItemDTO>
)

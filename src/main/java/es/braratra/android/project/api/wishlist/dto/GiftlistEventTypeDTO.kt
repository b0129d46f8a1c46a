/*
 * Named event type with optional texts and a default flag; as a plain class it gets no generated
 * value equality.
 */
package es.braratra.android.project.api.wishlist.dto

import com.google.gson.annotations.SerializedName

class GiftlistEventTypeDTO(
    @SerializedName("name") val name: String,
    @SerializedName("texts") val texts: GiftlistEventTypeTextsDTO?,
    @SerializedName("default") val default: Boolean
)

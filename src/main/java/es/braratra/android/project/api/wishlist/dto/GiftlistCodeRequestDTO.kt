/*
 * Request body that Gson serializes, pairing a pin with a shared token.
 */
package es.braratra.android.project.api.wishlist.dto

import com.google.gson.annotations.SerializedName

class GiftlistCodeRequestDTO(
    @SerializedName("pin") val pin: String,
    @SerializedName("sharedToken") val sharedToken: String
)

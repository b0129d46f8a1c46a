/*
 * A single item in a user's event entry, where only the part number and quantity are declared
 * nullable.
 */
package es.braratra.android.project.api.wishlist.dto

import com.google.gson.annotations.SerializedName

data class GiftlistEventItemDTO(
    @SerializedName("description") val description: String,
    @SerializedName("partNumber") val partnumber: String?,
    @SerializedName("quantity") val quantity: Int?,
    @SerializedName("amount") val amount: Long
)

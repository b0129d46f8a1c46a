package es.braratra.android.project.api.wishlist.dto

import com.google.gson.annotations.SerializedName

/**
 * Asks the server to e-mail a wishlist to a list of addresses on behalf of its owner.
 */
class WishlistRequestShareDTO(
    @SerializedName("emailOfSender") val emailOfSender: String?,
    @SerializedName("firstNameOfSender") val firstNameOfSender: String?,
    @SerializedName("mailRecipientList") var listEmailOfAddressedUsers: List<String>?,
    @SerializedName("language") val language: Boolean,
    @SerializedName("name") val name: String
)

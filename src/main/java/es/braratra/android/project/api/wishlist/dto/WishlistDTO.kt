package es.braratra.android.project.api.wishlist.dto

import com.google.gson.annotations.SerializedName

/**
 * A wishlist as servcart reads and writes it. Dates travel as "dd-MM-yyyy" strings; the kind is a
 * one-letter code (G public, S shared by link, P private) and the type a name ("Lista de deseos",
 * "Lista de regalos"). sharedToken and pin are given by the server.
 */
data class WishlistDTO(
    @SerializedName("creationDate") val creationDate: String? = null,
    @SerializedName("items") var items: List<WishlistItemDTO>,
    @SerializedName("modificationDate") val modificationDate: String? = null,
    @SerializedName("name") var name: String,
    @SerializedName("sharedToken") val sharedToken: String? = null,
    @SerializedName("isPublic") val shared: Boolean = false,
    @SerializedName("wishlistTypeCode") val wishlistKind: String? = null,
    @SerializedName("wishlistTypeName") val wishlistType: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("eventDate") var eventDate: String? = null,
    @SerializedName("userName") val userName: String? = null,
    @SerializedName("userLastName") val userLastName: String? = null,
    @SerializedName("wishlistSubtype") var wishlistSubtype: String? = null,
    @SerializedName("validationCode") val validationCode: String? = null,
    @SerializedName("pin") val pin: String? = null
) {
    /**
     * A new wishlist under the server's names of its visibility and type.
     */
    constructor(
        items: List<WishlistItemDTO>,
        name: String,
        isPublic: Boolean,
        wishlistTypeCode: String,
        wishlistTypeName: String
    ) : this(
        items = items,
        name = name,
        shared = isPublic,
        wishlistKind = wishlistTypeCode,
        wishlistType = wishlistTypeName
    )
}

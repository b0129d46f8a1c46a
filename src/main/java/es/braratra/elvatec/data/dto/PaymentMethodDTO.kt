package es.braratra.elvatec.data.dto

import com.google.gson.annotations.SerializedName

/**
 * A payment method of an order: its kind (see PaymentKind), its display name and, for a card,
 * the card holder; in the list of methods a cart can be paid with, also its code, type and image.
 */
data class PaymentMethodDTO(
    @SerializedName("kind")
    var kind: String? = null,
    @SerializedName("name")
    var name: String = "",
    @SerializedName("cardHolder")
    var cardHolder: String? = null,
    @SerializedName("code")
    var code: Int? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("image")
    var image: String? = null,
    /** For a saved card: the addresses and the stores it is trusted for, and its id. */
    @SerializedName("trustedAddresses")
    var trustedAddresses: List<Long>? = null,
    @SerializedName("trustedPhysicalStores")
    var trustedPhysicalStores: List<Long>? = null,
    @SerializedName("cardGuid")
    var cardGuid: String? = null
)

package es.braratra.elvatec.data.dto

import com.google.gson.annotations.SerializedName

/**
<<<<<<< HEAD
 * A payment method of an order: its kind (see PaymentKind) and its display name; in the list of
 * methods a cart can be paid with, also its code, type and image.
=======
 * A payment method of an order: its kind (see PaymentKind), its display name and, for a card,
 * the card holder.
>>>>>>> main
 */
data class PaymentMethodDTO(
    @SerializedName("kind")
    var kind: String? = null,
    @SerializedName("name")
    var name: String = "",
<<<<<<< HEAD
    @SerializedName("code")
    var code: Int? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("image")
    var image: String? = null
=======
    @SerializedName("cardHolder")
    var cardHolder: String? = null
>>>>>>> main
)

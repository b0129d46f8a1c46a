package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * A product of a look: its id and uid ("<productId>-<colorId>").
 */
data class FlorenDTO(
    @SerializedName("idProduct")
    var idProduct: Long? = null,
    @SerializedName("uid")
    var uid: String? = null
)

package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * Answer of the order annulment check: whether the order has been annulled.
 */
data class AnnulmentDTO(
    @SerializedName("annulled")
    var isAnnulled: Boolean? = null
)

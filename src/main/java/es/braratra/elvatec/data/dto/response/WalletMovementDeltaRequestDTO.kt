package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * Body of the call for the purchases changed since lastUpdate, a page at a time.
 */
data class WalletMovementDeltaRequestDTO(
    @SerializedName("indexFrom")
    val indexFrom: Int,
    @SerializedName("itemsPerRequest")
    val itemsPerRequest: Int,
    @SerializedName("lastUpdate")
    val lastUpdate: String?
)

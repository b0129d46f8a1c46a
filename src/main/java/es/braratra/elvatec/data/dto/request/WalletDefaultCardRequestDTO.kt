package es.braratra.elvatec.data.dto.request

import com.google.gson.annotations.SerializedName

/**
 * Body of the call that makes a wallet card the default one.
 */
data class WalletDefaultCardRequestDTO(
    @SerializedName("hash")
    val hash: String?
)

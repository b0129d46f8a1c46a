package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * The wallet's movements: the user's purchases in stores.
 */
data class WalletMovementListResponseDTO(
    @SerializedName("movements")
    var movements: List<WalletMovementDTO>? = null,
    @SerializedName("numberOfOrders")
    var numberOfOrders: Int? = null
)

/**
 * A purchase in a store: its receipt.
 */
data class WalletMovementDTO(
    @SerializedName("receipt")
    var receipt: ReceiptDTO? = null
)

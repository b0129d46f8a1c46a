package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName
import es.braratra.elvatec.data.dto.`object`.OrderDTO

/**
 * The user's purchases of every kind (movements): each is an online order or a store receipt.
 */
data class WalletMovementListResponseDTO(
    @SerializedName("movements")
    var movements: List<WalletMovementDTO>? = null,
    @SerializedName("numberOfOrders")
    var numberOfOrders: Int? = null
)

/**
 * A purchase: an online order (type "ORDER") or a store receipt (type "RECEIPT").
 */
data class WalletMovementDTO(
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("order")
    var order: OrderDTO? = null,
    @SerializedName("receipt")
    var receipt: ReceiptDTO? = null
)

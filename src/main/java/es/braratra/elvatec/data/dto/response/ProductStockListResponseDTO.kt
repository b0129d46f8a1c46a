package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * The stock of some products: for each product, the stock of each of its sizes (skus).
 */
data class ProductStockListResponseDTO(
    @SerializedName("stocks")
    var stocks: List<StockDTO>? = null
)

data class StockDTO(
    @SerializedName("productId")
    var productId: Long? = null,
    @SerializedName("sequence")
    var sequence: Double? = null,
    @SerializedName("stocks")
    var stocks: List<StockUnitDTO>? = null
)

/**
 * The stock of one size: its availability ("in_stock", "out_of_stock", "back_soon",
 * "coming_soon", ...) and, when low, the threshold it is under.
 */
data class StockUnitDTO(
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("availability")
    var availability: String? = null,
    @SerializedName("typeThreshold")
    var typeThreshold: String? = null
)

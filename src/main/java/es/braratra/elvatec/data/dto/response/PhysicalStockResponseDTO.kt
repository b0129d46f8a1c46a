/*
 * Nests stock at two levels under the response: it holds one entry per physical store, and each
 * store entry holds one entry per size with that size's sku and quantity.
 */
package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * The stock of a product in some physical stores, by size.
 */
data class PhysicalStockResponseDTO(
    @SerializedName("stocks")
    var stocks: List<PhysicalStockDTO>? = null
)

data class PhysicalStockDTO(
    @SerializedName("physicalStoreId")
    var physicalStoreId: Long? = null,
    @SerializedName("sizeStocks")
    var sizeStocks: List<SizeStockDTO>? = null
)

/**
 * quantity is nullable, so a size with no count reported is null rather than 0.
 */
data class SizeStockDTO(
    @SerializedName("size")
    var size: String? = null,
    @SerializedName("sku")
    var sku: Long? = null,
    @SerializedName("quantity")
    var quantity: Int? = null
)

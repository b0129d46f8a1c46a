package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName
import es.braratra.elvatec.data.dto.`object`.ProductBundleDTO

/**
 * A list of products of the catalogue.
 */
data class ProductListResponseDTO(
    @SerializedName("products")
    var products: List<ProductBundleDTO>? = null
)

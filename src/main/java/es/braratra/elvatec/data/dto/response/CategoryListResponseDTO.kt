package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName
import es.braratra.elvatec.data.dto.`object`.CategoryDTO

/**
 * The top categories of a catalog, with their subcategories.
 */
data class CategoryListResponseDTO(
    @SerializedName("categories")
    var categories: List<CategoryDTO>? = null
)

package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A related-product group: the translation key of its title, whether it shows, and the kinds of
 * relation it draws from.
 */
data class RelatedProductsDTO(
    @SerializedName("titleKey")
    var titleKey: String? = null,
    @SerializedName("visible")
    var visible: Boolean? = null,
    @SerializedName("items")
    var items: List<RelatedProductsTypeDTO>? = null
)

package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A category of the catalogue and its subcategories.
 */
data class CategoryDTO(
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("key")
    var key: String? = null,
    @SerializedName("identifier")
    var identifier: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("nameEn")
    var nameEn: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("contentHtml")
    var contentHtml: String? = null,
    @SerializedName("viewCategoryId")
    var viewCategoryId: Long? = null,
    @SerializedName("subcategories")
    var subcategories: List<CategoryDTO>? = null,
    @SerializedName("attachments")
    var attachments: List<AttachmentDTO>? = null,
    @SerializedName("filteringSizes")
    var filteringSizes: List<String>? = null
)

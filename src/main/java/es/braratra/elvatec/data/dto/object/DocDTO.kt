package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A product as the search engine gives it. Prices are decimal strings ("29.95"); "0.0" means no
 * price. The Vip prices apply to VIP users.
 */
data class DocDTO(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("names")
    var names: List<String>? = null,
    @SerializedName("reference")
    var reference: String? = null,
    @SerializedName("internalReference")
    var internalReference: String? = null,
    @SerializedName("family")
    var family: String? = null,
    @SerializedName("familyName")
    var familyName: String? = null,
    @SerializedName("familyNameEN")
    var familyNameEN: String? = null,
    @SerializedName("subFamily")
    var subFamily: String? = null,
    @SerializedName("subFamilyNameEN")
    var subFamilyNameEN: String? = null,
    @SerializedName("section")
    var section: String? = null,
    @SerializedName("sectionNameEN")
    var sectionNameEN: String? = null,
    @SerializedName("attributes")
    var attributes: List<AttributeDTO>? = null,
    @SerializedName("img")
    var img: ImageDTO? = null,
    @SerializedName("colorId")
    var colorId: String? = null,
    @SerializedName("color")
    var color: DocColorDTO? = null,
    @SerializedName("categoriesId")
    var categoriesId: List<DocCategoryDTO>? = null,
    @SerializedName("minPrice")
    var minPrice: String? = null,
    @SerializedName("maxPrice")
    var maxPrice: String? = null,
    @SerializedName("minOldPrice")
    var minOldPrice: String? = null,
    @SerializedName("maxOldPrice")
    var maxOldPrice: String? = null,
    @SerializedName("minPriceVip")
    var minPriceVip: String? = null,
    @SerializedName("maxPriceVip")
    var maxPriceVip: String? = null,
    @SerializedName("minOldPriceVip")
    var minOldPriceVip: String? = null,
    @SerializedName("maxOldPriceVip")
    var maxOldPriceVip: String? = null,
    @SerializedName("longDescription")
    var longDescription: String? = null,
    @SerializedName("ebTagging")
    var ebTaggingDTO: EbTaggingDTO? = null
)

/**
 * The colour a search document shows: its id, name and swatch image.
 */
data class DocColorDTO(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("img")
    var img: ImageDTO? = null
)

/**
 * A category a search document belongs to.
 */
data class DocCategoryDTO(
    @SerializedName("id")
    var id: Long? = null
)

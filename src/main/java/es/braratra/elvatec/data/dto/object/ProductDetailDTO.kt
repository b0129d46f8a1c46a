package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName
import es.braratra.elvatec.data.dto.`object`.composition.CompositionDetailDTO

/**
 * The detail of a product: texts, references, colours (with their sizes and prices), pictures
 * (xmedia), care and composition, size measurements, related products and the family it belongs
 * to.
 */
data class ProductDetailDTO(
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("longDescription")
    var longDescription: String? = null,
    @SerializedName("reference")
    var reference: String? = null,
    @SerializedName("displayReference")
    var displayReference: String? = null,
    @SerializedName("isSales")
    var isSales: Boolean? = null,
    @SerializedName("capacity")
    var capacity: String? = null,
    @SerializedName("pack")
    var pack: Int? = null,
    @SerializedName("colors")
    var colors: List<ColorDTO>? = null,
    @SerializedName("xmedia")
    var xmedia: List<XMediaInfoDTO>? = null,
    @SerializedName("xmediaDefaultSet")
    var xmediaDefaultSet: Int? = null,
    @SerializedName("defaultImageType")
    var defaultImageType: String? = null,
    @SerializedName("care")
    var care: List<CareDTO>? = null,
    @SerializedName("composition")
    var composition: List<CompositionDataDTO>? = null,
    @SerializedName("compositionByZone")
    var compositionByZone: List<CompositionByZoneDTO>? = null,
    @SerializedName("compositionDetail")
    var compositionDetail: CompositionDetailDTO? = null,
    @SerializedName("ingredients")
    var ingredients: List<CompositionDTO>? = null,
    @SerializedName("warnings")
    var warnings: List<CompositionDTO>? = null,
    @SerializedName("pao")
    var pao: Int? = null,
    @SerializedName("dimensions")
    var dimensions: List<SizeDimensionDTO>? = null,
    @SerializedName("relatedProducts")
    var relatedProducts: List<ProductBundleDTO>? = null,
    @SerializedName("relatedElements")
    var relatedElements: List<RelatedElementDTO>? = null,
    @SerializedName("familyInfo")
    var familyInfo: FamilyInfoDTO? = null,
    @SerializedName("subfamilyInfo")
    var subfamilyInfo: SubFamilyInfoDTO? = null,
    @SerializedName("measurementUnit")
    var measurementUnit: MeasurementUnitDTO? = null,
    @SerializedName("joinLife")
    var joinLife: String? = null,
    @SerializedName("additionalInfo")
    var additionalInfo: String? = null
)

/**
 * The measurements of one size.
 */
data class SizeDimensionDTO(
    @SerializedName("sizeName")
    var sizeName: String? = null,
    @SerializedName("dimensions")
    var dimensions: List<DimensionDTO>? = null
)

/**
 * One measurement: its id, name and value.
 */
data class DimensionDTO(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("value")
    var value: String? = null
)

/**
 * Products related to a product by one kind of relation: the default ones and, for some colours,
 * specific ones.
 */
data class RelatedElementDTO(
    @SerializedName("relType")
    var relType: String? = null,
    @SerializedName("specificItems")
    var specificItems: List<RelatedElementSpecificItemDTO>? = null,
    @SerializedName("defaultItems")
    var defaultItems: List<RelatedElementItemDTO>? = null
)

data class RelatedElementSpecificItemDTO(
    @SerializedName("color")
    var color: String? = null,
    @SerializedName("relatedItems")
    var relatedItems: List<RelatedElementItemDTO>? = null
)

/**
 * A related product (catentry) in a colour.
 */
data class RelatedElementItemDTO(
    @SerializedName("catentryId")
    var catentryId: Long? = null,
    @SerializedName("color")
    var color: String? = null
)

data class FamilyInfoDTO(
    @SerializedName("familyId")
    var familyId: Long? = null,
    @SerializedName("familyCode")
    var familyCode: Int? = null,
    @SerializedName("familyName")
    var familyName: String? = null
)

data class SubFamilyInfoDTO(
    @SerializedName("subFamilyId")
    var subFamilyId: Long? = null,
    @SerializedName("subFamilyCode")
    var subFamilyCode: Int? = null,
    @SerializedName("subFamilyName")
    var subFamilyName: String? = null
)

/**
 * The unit a product's price is also shown per (type is the amount, e.g. 100 for "100 ml").
 */
data class MeasurementUnitDTO(
    @SerializedName("type")
    var type: Int? = null,
    @SerializedName("description")
    var description: String? = null
)

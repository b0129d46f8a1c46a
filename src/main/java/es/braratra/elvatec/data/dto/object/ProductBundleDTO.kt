/*
 * Models catalogue entries as Gson-mapped Kotlin data classes in which every property is nullable
 * with a null default, so a missing key leaves null. ProductBundleDTO is recursive: a bundle lists
 * its products as more ProductBundleDTO in bundleProductSummaries, and ProductDetailDTO's
 * relatedProducts does the same. As a result, the generated equals, hashCode and toString walk the
 * whole nested tree. Section, family and subfamily each come as a code plus a local and an English
 * name. Dates such as availabilityDate and startDate stay strings and are not parsed here.
 */
package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A product or a bundle of products as the catalogue gives it. type is "ProductBean" for a
 * product and "BundleBean" for a bundle, whose products are in bundleProductSummaries.
 */
data class ProductBundleDTO(
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("nameEn")
    var nameEn: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("kind")
    var kind: String? = null,
    @SerializedName("productType")
    var productType: String? = null,
    @SerializedName("bundleType")
    var bundleType: String? = null,
    @SerializedName("gridElemType")
    var gridElemType: String? = null,
    @SerializedName("section")
    var section: String? = null,
    @SerializedName("sectionName")
    var sectionName: String? = null,
    @SerializedName("sectionNameEN")
    var sectionNameEN: String? = null,
    @SerializedName("family")
    var family: String? = null,
    @SerializedName("familyName")
    var familyName: String? = null,
    @SerializedName("familyNameEN")
    var familyNameEN: String? = null,
    @SerializedName("subFamily")
    var subFamily: String? = null,
    @SerializedName("subFamilyName")
    var subFamilyName: String? = null,
    @SerializedName("subFamilyNameEN")
    var subFamilyNameEN: String? = null,
    @SerializedName("season")
    var season: String? = null,
    @SerializedName("availabilityDate")
    var availabilityDate: String? = null,
    @SerializedName("startDate")
    var startDate: String? = null,
    @SerializedName("onSpecial")
    var onSpecial: Boolean? = null,
    @SerializedName("backSoon")
    var backSoon: Boolean? = null,
    @SerializedName("isCustomizable")
    var isCustomizable: Boolean? = null,
    @SerializedName("categoryId")
    var categoryId: Long? = null,
    @SerializedName("detail")
    var detail: ProductDetailDTO? = null,
    @SerializedName("attributes")
    var attributes: List<AttributeDTO>? = null,
    @SerializedName("image")
    var image: ImageDTO? = null,
    @SerializedName("tags")
    var tags: List<TagDTO>? = null,
    @SerializedName("bundleProductSummaries")
    var bundleProductSummaries: List<ProductBundleDTO>? = null
)

/**
 * A tag shown on a product (new, sustainable, ...): its id, name, category and attachments.
 */
data class TagDTO(
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("category")
    var category: TagCategoryDTO? = null,
    @SerializedName("attachments")
    var attachments: List<AttachmentDTO>? = null
)

/**
 * Only the category's id, identifier and name are carried. identifier and name are separate
 * strings, and nothing here ties one to the other.
 */
data class TagCategoryDTO(
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("identifier")
    var identifier: String? = null,
    @SerializedName("name")
    var name: String? = null
)

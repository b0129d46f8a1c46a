package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A line of a cart or an order: the product and size (sku) bought, how many, its prices (minor
 * units), picture and customizations; for a gift card, its message and receiver.
 */
data class CartItemDTO(
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("sku")
    var sku: Long? = null,
    @SerializedName("parentId")
    var parentId: Long? = null,
    @SerializedName("categoryId")
    var categoryId: Long? = null,
    @SerializedName("bundleId")
    var bundleId: Long? = null,
    @SerializedName("quantity")
    var quantity: Long? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("style")
    var style: String? = null,
    @SerializedName("reference")
    var reference: String? = null,
    @SerializedName("displayReference")
    var displayReference: String? = null,
    @SerializedName("partNumber")
    var partNumber: String? = null,
    @SerializedName("colorId")
    var colorId: String? = null,
    @SerializedName("color")
    var color: String? = null,
    @SerializedName("size")
    var size: String? = null,
    @SerializedName("sizeType")
    var sizeType: String? = null,
    @SerializedName("productType")
    var productType: String? = null,
    @SerializedName("price")
    var price: Int? = null,
    @SerializedName("comparePrice")
    var comparePrice: Int? = null,
    @SerializedName("oldPrice")
    var oldPrice: String? = null,
    @SerializedName("image")
    var image: ImageDTO? = null,
    @SerializedName("onSpecial")
    var onSpecial: Boolean? = null,
    @SerializedName("isAutoAdd")
    var isAutoAdd: Boolean? = null,
    @SerializedName("isReturnable")
    var isReturnable: Boolean? = null,
    @SerializedName("returnableRequestQuantity")
    var returnableRequestQuantity: Int? = null,
    @SerializedName("section")
    var section: String? = null,
    @SerializedName("family")
    var family: String? = null,
    @SerializedName("subFamily")
    var subFamily: String? = null,
    @SerializedName("senderName")
    var senderName: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("receiverPhone")
    var receiverPhone: String? = null,
    @SerializedName("receiverName")
    var receiverName: String? = null,
    @SerializedName("receiverEmail")
    var receiverEmail: String? = null,
    @SerializedName("day")
    var day: String? = null,
    @SerializedName("month")
    var month: String? = null,
    @SerializedName("year")
    var year: String? = null,
    @SerializedName("hour")
    var hour: String? = null,
    @SerializedName("minute")
    var minute: String? = null,
    @SerializedName("customizations")
    var customizations: List<CustomizationDTO>? = null
)

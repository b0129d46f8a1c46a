package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A size of a colour: its sku, name and prices (minor units, "1999"; oldPrice only when
 * reduced), its part number and the size's type.
 */
data class SizeDTO(
    @SerializedName("sku")
    var sku: Long? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("price")
    var price: String? = null,
    @SerializedName("oldPrice")
    var oldPrice: String? = null,
    @SerializedName("mastersSizeId")
    var mastersSizeId: String? = null,
    @SerializedName("partnumber")
    var partnumber: String? = null,
    @SerializedName("sizeType")
    var sizeType: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("equivalence")
    var equivalence: String? = null,
    @SerializedName("isBuyable")
    var isBuyable: Boolean? = null
)

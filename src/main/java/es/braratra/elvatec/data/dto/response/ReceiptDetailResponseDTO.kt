package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * A store receipt in detail: its QR code, date, articles, totals (minor units) and store.
 */
data class ReceiptDetailResponseDTO(
    @SerializedName("qrCode")
    var qrCode: String? = null,
    @SerializedName("date")
    var date: String? = null,
    @SerializedName("articles")
    var articles: List<ReceiptArticleDTO>? = null,
    @SerializedName("totalPrice")
    var totalPrice: Int? = null,
    @SerializedName("totalArticlesPrice")
    var totalArticlesPrice: Int? = null,
    @SerializedName("totalQuantity")
    var totalQuantity: Int? = null,
    @SerializedName("storeInfo")
    var storeInfo: ReceiptStoreInfoDTO? = null
)

/**
 * An article of a receipt.
 */
data class ReceiptArticleDTO(
    @SerializedName("reference")
    var reference: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("color")
    var color: String? = null,
    @SerializedName("size")
    var size: String? = null,
    @SerializedName("quantity")
    var quantity: Int? = null,
    @SerializedName("price")
    var price: Int? = null
)

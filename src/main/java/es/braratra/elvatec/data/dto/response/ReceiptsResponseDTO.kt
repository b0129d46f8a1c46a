package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * A page of the user's store receipts and how many there are in all.
 */
data class ReceiptsResponseDTO(
    @SerializedName("receipts")
    var receipts: List<ReceiptDTO>? = null,
    @SerializedName("numberOfElements")
    var numberOfElements: Int? = null
)

/**
 * A store receipt: its id and ticket number, date, status, totals (minor units) and store.
 */
data class ReceiptDTO(
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("ticketNumber")
    var ticketNumber: String? = null,
    @SerializedName("date")
    var date: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("totalPrice")
    var totalPrice: Int? = null,
    @SerializedName("totalQuantity")
    var totalQuantity: Int? = null,
    @SerializedName("storeInfo")
    var storeInfo: ReceiptStoreInfoDTO? = null,
    @SerializedName("teen")
    var teen: Long? = null
)

/**
 * The store a receipt was issued in.
 */
data class ReceiptStoreInfoDTO(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("address")
    var address: String? = null,
    @SerializedName("zipCode")
    var zipCode: String? = null,
    @SerializedName("city")
    var city: String? = null,
    @SerializedName("phone")
    var phone: String? = null
)

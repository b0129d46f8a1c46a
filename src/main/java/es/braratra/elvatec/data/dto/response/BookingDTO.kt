package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * A booking to make: a size of a product, in a physical store, for a customer.
 */
data class BookingRequestDTO(
    @SerializedName("physicalStoreId")
    var physicalStoreId: Long? = null,
    @SerializedName("sku")
    var sku: Long? = null,
    @SerializedName("partNumber")
    var partNumber: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("phone")
    var phone: String? = null
)

/**
 * A booking: its locator, when it can be collected, its status and the products booked in a store.
 */
data class BookingDTO(
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("locator")
    var locator: String? = null,
    @SerializedName("startDate")
    var startDate: String? = null,
    @SerializedName("endDate")
    var endDate: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("physicalStoreId")
    var physicalStoreId: Long? = null,
    @SerializedName("items")
    var items: List<BookingItemDTO>? = null
)

/**
 * The user's bookings.
 */
data class BookingListDTO(
    @SerializedName("bookings")
    var bookings: List<BookingDTO>? = null
)

/**
 * A product of a booking: the size booked and the status of its booking (a BookingUtils code).
 */
data class BookingItemDTO(
    @SerializedName("sku")
    var sku: Long? = null,
    @SerializedName("partNumber")
    var partNumber: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("size")
    var size: String? = null,
    @SerializedName("colorId")
    var colorId: String? = null,
    @SerializedName("price")
    var price: Int? = null,
    @SerializedName("bookingStatus")
    var bookingStatus: Int? = null
)

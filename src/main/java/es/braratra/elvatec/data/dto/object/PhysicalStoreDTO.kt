package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A physical store: where it is, its phones and opening hours, the sections it sells (codes "1"
 * woman, "2" man, "3" boys and girls, comma separated) and what it allows (pickup, bookings).
 */
data class PhysicalStoreDTO(
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("addressLines")
    var addressLines: List<String>? = null,
    @SerializedName("city")
    var city: String? = null,
    @SerializedName("state")
    var state: String? = null,
    @SerializedName("stateCode")
    var stateCode: String? = null,
    @SerializedName("countryCode")
    var countryCode: String? = null,
    @SerializedName("zipCode")
    var zipCode: String? = null,
    @SerializedName("phones")
    var phones: List<String>? = null,
    @SerializedName("latitude")
    var latitude: Double = 0.0,
    @SerializedName("longitude")
    var longitude: Double = 0.0,
    @SerializedName("openingHours")
    var openingHours: List<StoreOpeningHoursDTO>? = null,
    @SerializedName("sections")
    var sections: String? = null,
    @SerializedName("idStoreType")
    var idStoreType: Long? = null,
    @SerializedName("blocked")
    var blocked: Boolean = false,
    @SerializedName("onlyEmployees")
    var onlyEmployees: Boolean? = null,
    @SerializedName("pickupAllowed")
    var pickupAllowed: Boolean? = null,
    @SerializedName("receiveBooking")
    var receiveBooking: Boolean? = null,
    @SerializedName("isStorePersonalTailoring")
    var isStorePersonalTailoring: Boolean? = null
)

/**
 * The hours a store opens on a day of the week (1 Monday to 7 Sunday), "HH:mm".
 */
data class StoreOpeningHoursDTO(
    @SerializedName("weekDay")
    var weekDay: Int? = null,
    @SerializedName("openingHour")
    var openingHour: String? = null,
    @SerializedName("closingHour")
    var closingHour: String? = null
)

/*
 * Gson data classes mirroring the JSON answer of the defined-delivery-date call. The root holds
 * one entry per shipping method, each entry holds its allowed days, and each day holds its hour
 * ranges. Every property defaults to null, so a key missing from the JSON leaves that property
 * null.
 */
package es.braratra.elvatec.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Answer of the defined-delivery-date call: one entry per shipping method asked for.
 */
data class DefinedDeliveryDateInfoRootDTO(
    @SerializedName("definedDeliveryDateInfo")
    var definedDeliveryDateInfo: List<DefinedDeliveryDateInfoDTO>? = null
)

data class DefinedDeliveryDateInfoDTO(
    @SerializedName("shippingMethodId")
    var shippingMethodId: String? = null,
    @SerializedName("allowedDays")
    var allowedDays: List<AllowedDayDTO>? = null
)

/**
 * The day's date arrives as text, with its format in a separate text field; nothing here parses
 * it.
 */
data class AllowedDayDTO(
    @SerializedName("dateTime")
    var dateTime: String? = null,
    @SerializedName("weekDayDescription")
    var weekDayDescription: String? = null,
    @SerializedName("dateTimeFormat")
    var dateTimeFormat: String? = null,
    @SerializedName("allowedRanges")
    var allowedRanges: List<AllowedDateRangeDTO>? = null
)

/**
 * Has the same two fields as AllowedDateRangeBO.
 */
data class AllowedDateRangeDTO(
    @SerializedName("rangeCode")
    var rangeCode: String? = null,
    @SerializedName("rangeDescription")
    var rangeDescription: String? = null
)

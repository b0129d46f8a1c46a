/*
 * Gson fills these delivery-date strings from the JSON keys named in each @SerializedName; a key
 * absent from the response leaves its field null.
 */
package es.braratra.elvatec.dataobject.shippingunique.dto

import com.google.gson.annotations.SerializedName

data class DeliveryInfoDTO(
    @SerializedName("deliveryDate")
    var deliveryDate: String? = null,
    @SerializedName("minimumGlobalDeliveryDate")
    var minimumGlobalDeliveryDate: String? = null,
    @SerializedName("maximumGlobalDeliveryDate")
    var maximumGlobalDeliveryDate: String? = null,
    @SerializedName("dateLocalFormat")
    var dateLocalFormat: String? = null
)
